package com.galnonix.oip.dataprovider.processor.task.notification.engagement;

import android.text.TextUtils;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.database.entity.custom.NumberedEngagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.TaskAutoActive;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskInsertFromList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Turns engagements into channel notifications. Side lists collected while filtering are written
 * out after the base pass.
 */
public class TaskSetupEngagementNotifications extends TaskInsertFromList<NumberedEngagement>
{
	/**
	 * Filled only by shouldAddNotification. Both lists are empty until the base pass has checked
	 * engagements.
	 */
	private List<Engagement> validitySetupList;
	private List<NumberedEngagement> autoActivateList;

	public TaskSetupEngagementNotifications(Collection<NumberedEngagement> engagementList)
	{
		super(engagementList);

		validitySetupList = new ArrayList<>();
		autoActivateList = new ArrayList<>();
	}

	@Override protected int getChannelId(NumberedEngagement engagement)
	{
		return engagement.getChannelId();
	}

	@Override protected int getNotificationType(NumberedEngagement engagement)
	{
		// Type 17 maps to notification type 14; every other type maps to 1.
		if(engagement.getType().getCode() == EngagementType.TYPE_LIVE_STREAM)
		{
			return 14;
		}

		return 1;
	}

	@Override protected void performTask()
	{
		// The side lists are filled only during filtering, so they are read after the base pass.
		// Empty lists cause no extra task or update.
		super.performTask();

		if(!autoActivateList.isEmpty())
		{
			new TaskAutoActive(autoActivateList).execute();
		}

		if(!validitySetupList.isEmpty())
		{
			DataProvider.getInstance().getDatabase().getEngagementDao().updateEngagements(validitySetupList);
		}
	}

	/**
	 * Checks location and archive state, collects engagements for auto activation, checks points, collects engagements whose
	 * validity should be set and finally skips engagements that already have a notification.
	 *
	 * @param engagement the engagement to be added
	 * @return whether to add this engagement
	 */
	@Override protected boolean shouldAddNotification(NumberedEngagement engagement)
	{
		if(!locationCheck(engagement) || engagement.isArchived())
			return false;

		// Collected before the points and duplicate checks, so an engagement can be auto-activated
		// even when no notification is added.
		if(engagement.isAutoActivate())
			autoActivateList.add(engagement);

		if(!pointsCheck(engagement))
			return false;

		if(shouldSetValidity(engagement))
		{
			// The date is set in memory and persisted in one batch by performTask. Engagements
			// failing the points check are not stamped.
			engagement.setValidFrom(new Date());
			validitySetupList.add(engagement);
		}

		return !doesNotificationAlreadyExist(engagement);
	}

	/**
	 * This returns true if the engagement passes the location condition.
	 *
	 * @param engagement particular engagement
	 * @return if notification should be created
	 */
	protected boolean locationCheck(NumberedEngagement engagement)
	{
		return engagement.getQuantity() == 0 || engagement.isChecked();
	}

	/**
	 * Engagements without points always pass; otherwise current number plus reward points must not be negative.
	 *
	 * @param engagement engagement to test
	 * @return whether the points condition is met
	 */
	private boolean pointsCheck(NumberedEngagement engagement)
	{
		if(engagement.getPoints() == null)
			return true;
		
		// Example: current 10 with reward -15 gives -5 and fails; 10 with -10 gives 0 and passes.
		long expectedPoints = engagement.getCurrentNumber() + engagement.getRewardPoints();
		return expectedPoints >= 0;
	}

	/**
	 * Subclasses may override this to avoid adding duplicated entries.
	 * <p>
	 * Default implementation: true for fixed reminders without summary, otherwise whether a notification with the same uid, type
	 * and description is stored
	 *
	 * @param engagement the engagement to be added
	 * @return whether notification for this channel and description already exists
	 */
	protected boolean doesNotificationAlreadyExist(NumberedEngagement engagement)
	{
		// Type 6 without a summary counts as existing, so it never gets a notification here.
		if(engagement.getType().getCode() == EngagementType.TYPE_COUPON && TextUtils.isEmpty(engagement.getSummary()))
		{
			return true;
		}
		else
		{
			return DataProvider.getInstance().getDatabase().getNotificationDao().existsByUidTypeAndDescription(engagement.getKey(),
					getNotificationType(engagement), getNotificationDescription(engagement));
		}
	}

	/**
	 * This determines whether the engagement's valid from date should be set.
	 * <p>
	 * Default implementation: return if {@link Engagement#getDate()} is null
	 *
	 * @param engagement the engagement to be added
	 * @return whether valid from should be set
	 */
	protected boolean shouldSetValidity(NumberedEngagement engagement)
	{
		return engagement.getDate() == null;
	}

	@Override protected String getNotificationDescription(NumberedEngagement engagement)
	{
		if(engagement.getType().getCode() == EngagementType.TYPE_LIVE_STREAM)
		{
			// For type 17 the description is the live-stream text built from the group of the
			// channel found by the engagement key. The duplicate check compares against that text.
			Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(engagement.getKey());
			return DataProvider.getInstance().getApplicationContext().getString(com.galnonix.oip.AppResources.StringResources.local_live_stream_notification_text,
					channel.getGroup());
		}

		// A null or empty summary falls back to the description.
		if(!TextUtils.isEmpty(engagement.getSummary()))
		{
			return engagement.getSummary();
		}
		else
		{
			return engagement.getHeadline();
		}

	}
}
