package com.galnonix.oip.dataprovider.processor.task.notification.engagement;

import android.content.Context;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.future.FutureScheduler;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddNotifications;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;

import java.util.Date;

/**
 * This task adds a notification message to a channel as a reminder that a live stream has been scheduled.
 */
public class TaskLiveStreamEngagementAvailable extends TaskAddNotifications
{
	/**
	 * Constructs this task. The given channel and description are used.
	 *
	 * @param channel     the channel the message should be added to
	 * @param description the notifications description
	 * @param isOnInitialPlan whether the plan specific notification text is used
	 */
	public TaskLiveStreamEngagementAvailable(Channel channel, String description, Boolean  isOnInitialPlan)
	{
		Context appContext = DataProvider.getInstance().getApplicationContext();

		String group = channel.getGroup();
		String message;
		// A null isOnInitialPlan is treated as false. Both texts take the channel group as their
		// format argument.
		if(isOnInitialPlan != null && isOnInitialPlan){
			message = appContext.getString(com.galnonix.oip.AppResources.StringResources.local_plan_live_stream_notification_text, group);
		}else{
			message = appContext.getString(com.galnonix.oip.AppResources.StringResources.local_live_stream_notification_text, group);
		}

		// Type 14 is also the type TaskSetupEngagementNotifications assigns to engagement type 17.
		addNotificationForChannel(channel, message, group, description, 14);

		scheduleLiveStream(description);
	}

	private void scheduleLiveStream(final String description)
	{
		// The lookup and scheduling run on TaskExecutor, so the constructor returns without
		// waiting for the database.
		TaskExecutor.execute(() -> {
			// The description is used as the engagement uid. An unknown uid does nothing.
			Engagement engagement = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid(description);

			if(engagement != null)
			{
				Date liveNotificationDate = new Date();

				// getMaxCount holds the live stream date here. A future date schedules a trigger
				// at its epoch milliseconds; a date not in the future clears the stored date
				// instead.
				if(liveNotificationDate.before(engagement.getMaxCount()))
				{
					FutureScheduler scheduler = new FutureScheduler();
					scheduler.scheduleLiveStream(engagement.getMaxCount().getTime(), description);
				}
				else
				{
					DataProvider.getInstance().getDatabase().getEngagementDao().clearLiveStreamDate(description);
				}
			}
		});
	}

}
