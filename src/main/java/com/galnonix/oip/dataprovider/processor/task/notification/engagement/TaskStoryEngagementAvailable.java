package com.galnonix.oip.dataprovider.processor.task.notification.engagement;

import android.content.Context;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddNotifications;

/**
 * This task adds a notification message to a channel as a reminder that a new story is available for the user.
 */
public class TaskStoryEngagementAvailable extends TaskAddNotifications
{
	/**
	 * Constructs this task. The given channel and description are used.
	 *
	 * @param channel     the channel the message should be added to
	 * @param description the notifications description
	 */
	public TaskStoryEngagementAvailable(Channel channel, String description)
	{
		// Posts the fixed new-story text with the channel group and notification type 16. The
		// channel must not be null.
		Context appContext = DataProvider.getInstance().getApplicationContext();
		String message = appContext.getString(AppResources.StringResources.notification_new_story);
		String group = channel.getGroup();

		addNotificationForChannel(channel, message, group, description, 16);
	}
}
