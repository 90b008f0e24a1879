/*
 * At construction, queues a priority 8 notification for the channel, with the channel's logo as
 * the description and its uid as the key. A channel with an empty logo gets none, so performTask
 * shows nothing.
 */
package com.galnonix.oip.dataprovider.processor.task.notification;

import android.text.TextUtils;

import com.galnonix.oip.database.entity.Channel;

/**
 * Task to add a notification about a channel
 */

public class TaskAddChannelWelcomeNotification extends TaskAddNotifications {

    public TaskAddChannelWelcomeNotification(Channel channel) {
        if (!TextUtils.isEmpty(channel.getLogo())) {
            addNotificationForChannelId(channel.getDatabaseId(), channel.getLogo(), null, channel.getUid(), 8);
        }
    }
}
