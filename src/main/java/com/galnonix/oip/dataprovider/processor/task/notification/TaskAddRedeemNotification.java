/*
 * Queues a redeem notification, either from an engagement or from a group, description and channel
 * id given directly. When the image or text inputs are empty, nothing is queued.
 */
package com.galnonix.oip.dataprovider.processor.task.notification;

import android.text.TextUtils;

import com.galnonix.oip.database.entity.Engagement;

/**
 * Task to add a notification for redeeming a trigger
 */
public class TaskAddRedeemNotification extends TaskAddNotifications {

    public TaskAddRedeemNotification(Engagement engagement) {
        if (engagement != null && !TextUtils.isEmpty(engagement.getImageUrl5())) {
            // An owner id of 15 gives priority 15; any other owner gives priority 2.
            int priority = engagement.getOwnerName().getId() == 15 ? 15 : 2;
            // The engagement's description is parsed as the channel id, so Integer.valueOf throws
            // NumberFormatException unless it holds a number. The image URL is passed as the
            // notification description.
            addNotificationForChannelId(Integer.valueOf(engagement.getDescription()), engagement.getImageUrl5(), null, engagement.getKey(), priority);
        }
    }

    public TaskAddRedeemNotification(String group, String description, int channelId) {
        if (!TextUtils.isEmpty(group) && !TextUtils.isEmpty(description)) {
            addNotificationForChannelId(channelId, description, null, group, 2);
        }
    }
}
