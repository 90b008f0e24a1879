/*
 * Queues a priority 12 notification for a reply to the user's comment, after looking up the
 * channel by uid. The message uid, content, message URL and url are passed on as the article uid,
 * image URL, action label and action URL. The overrides replace the title with the sender's name
 * and the icon with the sender's icon.
 */
package com.galnonix.oip.dataprovider.processor.task.notification;

import android.content.Context;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;

/**
 * Task to insert comment replay notifications
 */

public class TaskAddCommentWallNotification extends TaskAddNotifications {

    private String senderName;
    private String senderIcon;

    public TaskAddCommentWallNotification(Context context, String senderName, String senderIcon, String channelUid, String messageUid, String messageContent, String messageUrl, String url) {

        // These fields are set before the notification is added, because getTitle and getIcon are
        // called during that add and read them.
        this.senderName = senderName;
        this.senderIcon = senderIcon;

        String description = context.getString(AppResources.StringResources.replied_to_your_comment);
        // The channel must exist for channelUid, since its database id and uid are read right
        // after.
        Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(channelUid);

        addNotificationForChannelId(channel.getDatabaseId(), description, senderName, channel.getUid(), 12, messageUid, messageContent, messageUrl, url);
    }

    @Override
    protected String getTitle(String title, int priority) {
        return senderName;
    }

    @Override
    protected String getIcon(String channelTitle, int priority) {
        return senderIcon;
    }
}
