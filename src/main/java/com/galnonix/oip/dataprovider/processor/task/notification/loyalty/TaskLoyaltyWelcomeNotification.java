/*
 * Adds a type 5 notification carrying the loyalty's name to the channel given by its level, once
 * per uid and name.
 */
package com.galnonix.oip.dataprovider.processor.task.notification.loyalty;

import android.text.TextUtils;

import com.galnonix.oip.database.dao.NotificationDao;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskInsertFromList;

import java.util.Collection;

/**
 *
 * This task adds a notification with the loyalty's text to the channel unless such a notification already exists.
 *
 */
public class TaskLoyaltyWelcomeNotification extends TaskInsertFromList<Loyalty>
{
	public TaskLoyaltyWelcomeNotification(Collection<Loyalty> loyalties)
	{
		super(loyalties);
	}

	@Override protected int getChannelId(Loyalty loyalty)
	{
		return loyalty.getLevel();
	}

	/**
	 * Returns false for an empty name, or when a notification with this uid, type 5 and the same
	 * name is already stored, so a changed name yields a new notification.
	 */
	@Override protected boolean shouldAddNotification(Loyalty loyalty)
	{
		NotificationDao notificationDao = DataProvider.getInstance().getDatabase().getNotificationDao();

		return !TextUtils.isEmpty(loyalty.getName()) && !notificationDao.existsByUidTypeAndDescription(loyalty.getUid(),
				5, loyalty.getName());
	}

	@Override protected String getNotificationDescription(Loyalty loyalty)
	{
		return loyalty.getName();
	}

	@Override protected int getNotificationType(Loyalty loyalty)
	{
		return 5;
	}
}
