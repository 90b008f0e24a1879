/*
 * Builds a notification task for engagements whose reminder falls due. It keeps only engagements
 * that have a non-empty reminder text, a positive reminder day count and an end date reached by
 * today plus that count, then hands them to the shared engagement notification pipeline. The
 * reminder text serves as the description, notifications use type 3, and the valid-from date is
 * never set.
 */
package com.galnonix.oip.dataprovider.processor.task.notification.engagement;

import android.text.TextUtils;

import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.database.entity.custom.NumberedEngagement;
import com.galnonix.oip.dataprovider.DataProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class TaskAddEngagementsReminderNotification extends TaskSetupEngagementNotifications
{
	private TaskAddEngagementsReminderNotification(List<NumberedEngagement> engagementsWithReminderMessage)
	{
		super(engagementsWithReminderMessage);
	}

	public static TaskAddEngagementsReminderNotification getTask(Collection<NumberedEngagement> engagements)
	{
		List<NumberedEngagement> engagementsWithReminderMessages = getEngagementsWithReminderMessage(engagements);

		return new TaskAddEngagementsReminderNotification(engagementsWithReminderMessages);
	}

	@Override protected String getNotificationDescription(NumberedEngagement engagement)
	{
		return engagement.getReminderText();
	}

	private static List<NumberedEngagement> getEngagementsWithReminderMessage(Collection<NumberedEngagement> engagements)
	{
		List<NumberedEngagement> engagementsWithReminder = new ArrayList<>();

		for(NumberedEngagement engagement : engagements)
		{
			// Entries with no reminder text, or with null, zero or negative reminder days, are
			// dropped before any date math runs.
			if(!TextUtils.isEmpty(engagement.getReminderText()) && engagement.getReminderDays() != null && engagement.getReminderDays() > 0)
			{
				if(shouldReminderMessageBeAdded(engagement))
				{
					engagementsWithReminder.add(engagement);
				}
			}
		}

		return engagementsWithReminder;
	}

	/**
	 * Moves today forward by the reminder days and compares year and day of year with the end
	 * date. For example, today day 100 plus 3 gives 103, so an end date on day 102 of the same
	 * year passes, while an end date in any other year fails.
	 */
	private static boolean shouldReminderMessageBeAdded(Engagement engagement)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, engagement.getReminderDays());

		int thisYear = calendar.get(Calendar.YEAR);
		int currentDayOfTheCurrentYear = calendar.get(Calendar.DAY_OF_YEAR);

		calendar.setTime(engagement.getEndDate());
		int engagementYear = calendar.get(Calendar.YEAR);
		int engagementDayOfTheYear = calendar.get(Calendar.DAY_OF_YEAR);

		return thisYear == engagementYear && currentDayOfTheCurrentYear >= engagementDayOfTheYear;
	}

	@Override protected boolean doesNotificationAlreadyExist(NumberedEngagement engagement)
	{
		String description = engagement.getReminderText();

		// Uses the same type 3 as getNotificationType, so the duplicate lookup matches the type
		// this task stores.
		if(engagement.getType().getCode() == EngagementType.TYPE_COUPON && TextUtils.isEmpty(description))
		{
			return false;
		}
		else
		{
			return DataProvider.getInstance().getDatabase().getNotificationDao().existsByUidTypeAndDescription(engagement.getKey(),
					3, description);
		}
	}

	@Override protected int getNotificationType(NumberedEngagement engagement)
	{
		return 3;
	}

	@Override protected boolean shouldSetValidity(NumberedEngagement engagement)
	{
		return false;
	}
}
