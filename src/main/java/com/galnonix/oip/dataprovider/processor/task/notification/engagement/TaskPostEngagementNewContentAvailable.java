package com.galnonix.oip.dataprovider.processor.task.notification.engagement;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddNotifications;

/**
 * This task adds a notification message to a channel as a reminder that new posts or new personalized tips are available for the user.
 */
public class TaskPostEngagementNewContentAvailable extends TaskAddNotifications
{
	/**
	 * Constructs this task for the given channel. The message and notification type depend on the engagement type value.
	 *
	 * @param channel     the channel the message should be added to
	 * @param engagementTypeValue engagements type value
	 */
	public TaskPostEngagementNewContentAvailable(Channel channel, int engagementTypeValue)
	{
		String message;
		int notificationType;

		// Only engagement type 16 gives the new-posts text with type 10. Every other value,
		// unknown ones included, falls back to personalized tips with type 11.
		if(engagementTypeValue == 16) {
			message = DataProvider.getInstance().getApplicationContext().getString(com.galnonix.oip.AppResources.StringResources.notification_new_posts);
			notificationType = 10;
		}else{
			message = DataProvider.getInstance().getApplicationContext().getString(com.galnonix.oip.AppResources.StringResources.notification_new_personalized_tips);
			notificationType = 11;
		}

		// Uses the channel's database id, name and uid, not its group as the other tasks here do.
		addNotificationForChannelId(channel.getDatabaseId(), message, channel.getName(), channel.getUid(), notificationType);
	}
}
