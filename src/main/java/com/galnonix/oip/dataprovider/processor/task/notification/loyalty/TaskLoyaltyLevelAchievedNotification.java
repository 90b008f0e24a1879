/*
 * Adds a type 6 notification when a loyalty whose tier type is 3 or 4 moves to a new level. For
 * each loyalty, the current level is computed from the program's points, compared with the level
 * id stored on the loyalty, and then saved back. The new level's terms become the description and
 * are kept in a field between the add check and the description call.
 */
package com.galnonix.oip.dataprovider.processor.task.notification.loyalty;

import android.text.TextUtils;

import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.level.LevelStateManager;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskInsertFromList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 * This task adds a notification to the channel when a loyalty of a level tier reaches a new level.
 *
 */
public class TaskLoyaltyLevelAchievedNotification extends TaskInsertFromList<Loyalty>
{
	/**
	 * Set by shouldAddNotification and read by getNotificationDescription, so it only holds the
	 * right text for the loyalty most recently accepted.
	 */
	private String messageBody;

	private TaskLoyaltyLevelAchievedNotification(List<Loyalty> loyalties)
	{
		super(loyalties);
	}

	public static TaskLoyaltyLevelAchievedNotification getTask(Collection<Loyalty> loyalties)
	{
		List<Loyalty> loyaltiesWithLevels = getLoyaltiesWithLevels(loyalties);

		return new TaskLoyaltyLevelAchievedNotification(loyaltiesWithLevels);
	}

	private static List<Loyalty> getLoyaltiesWithLevels(Collection<Loyalty> loyalties)
	{
		List<Loyalty> loyaltiesOfTypeLevel = new ArrayList<>();

		for(Loyalty loyalty : loyalties)
		{
			if(loyalty.getTier().getType() == 3 || loyalty.getTier().getType() == 4)
			{
				loyaltiesOfTypeLevel.add(loyalty);
			}
		}

		return loyaltiesOfTypeLevel;
	}

	@Override protected int getChannelId(Loyalty loyalty)
	{
		return loyalty.getLevel();
	}

	@Override protected boolean shouldAddNotification(Loyalty loyalty)
	{
		LoyaltyProgram program = DataProvider.getInstance().getDatabase().getLoyaltyDao().getLoyaltyDetails(loyalty.getId());

		if(program != null && program.getRelatedPoints() != null && !program.getRelatedPoints().isEmpty())
		{
			LevelStateManager levelManager = new LevelStateManager();
			levelManager.calculateCurrentAndNextLevel(program.getMaxPoints(), program.getRelatedPoints());

			// The last notified level id is kept in the max redemptions field. A null value means
			// no level was recorded yet, which counts as a new level.
			Integer currentId = loyalty.getMaxRedemptions();
			PointOffer oldLevel = currentId != null ? DataProvider.getInstance().getDatabase().getLevelDao().findById(
					currentId) : null;
			PointOffer currentLevel = levelManager.getCurrentLevel();

			if(currentLevel != null && isNewLevel(oldLevel, currentLevel))
			{
				messageBody = currentLevel.getTerms();
				boolean textExists = !TextUtils.isEmpty(messageBody);
				// The new level is saved even when its terms are empty, so that level is not
				// reported again later, yet no notification is added for it.
				loyalty.setMaxRedemptions(currentLevel.getId());
				DataProvider.getInstance().getDatabase().getLoyaltyDao().updateLoyalty(loyalty);

				return textExists;
			}
		}

		return false;
	}

	@Override protected String getNotificationDescription(Loyalty loyalty)
	{
		return messageBody;
	}

	/**
	 * Levels are compared by key, not by id.
	 */
	private boolean isNewLevel(PointOffer oldLevel, PointOffer current)
	{
		return oldLevel == null || !TextUtils.equals(current.getKey(), oldLevel.getKey());
	}

	@Override protected int getNotificationType(Loyalty loyalty)
	{
		return 6;
	}
}
