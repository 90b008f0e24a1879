package com.galnonix.oip.dataprovider.processor.task.notification.engagement;

import android.content.Context;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddNotifications;

/**
 * This task adds a notification message to a channel as a reminder that new personalized tips are available for the user.
 */
public class TaskBotEngagementAvailable extends TaskAddNotifications
{
	/**
	 * Constructs this task. The given channel and description are used.
	 *
	 * @param channel the channel the message should be added to
	 * @param description the notifications description
	 */
	public TaskBotEngagementAvailable(Channel channel, String description)
	{
		// Posts the fixed new-personalized-tips text with the channel group and notification type
		// 11. That is the same type TaskPostEngagementNewContentAvailable uses for engagement
		// types other than 16. The channel must not be null.
		Context appContext = DataProvider.getInstance().getApplicationContext();
		String message = appContext.getString(com.galnonix.oip.AppResources.StringResources.notification_new_personalized_tips);
		String group = channel.getGroup();

		addNotificationForChannel(channel, message, group, description, 11);
	}
}
