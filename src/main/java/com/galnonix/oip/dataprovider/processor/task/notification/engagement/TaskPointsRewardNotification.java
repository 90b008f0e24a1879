/*
 * Adds one type 15 notification to a channel, worded as a reward or as a deduction depending on
 * the sign of the point value.
 */
package com.galnonix.oip.dataprovider.processor.task.notification.engagement;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddNotifications;

/**
 * Task adds a new point reward or point deduction notification
 */
public final class TaskPointsRewardNotification extends TaskAddNotifications
{

	public TaskPointsRewardNotification(Channel channel, String uid, Integer pointValue)
	{
		super();

		String message;
		// Zero counts as a reward. The absolute value keeps the shown number positive, so -20
		// produces the deduction text with 20.
		if(pointValue >= 0) {
			message = DataProvider.getInstance().getApplicationContext().getString(AppResources.StringResources.point_reward_push_text, Math.abs(pointValue));
		}else{
			message = DataProvider.getInstance().getApplicationContext().getString(AppResources.StringResources.point_deducted_push_text, Math.abs(pointValue));
		}

		addNotificationForChannel(channel, message, channel.getGroup(), uid, 15);
	}

}
