/*
 * Loads chat engagements for the given ids and runs them through the shared engagement
 * notification pipeline, replacing its location test with a filter on engagement type.
 */
package com.galnonix.oip.dataprovider.processor.task.notification.engagement;

import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.database.entity.custom.NumberedEngagement;
import com.galnonix.oip.dataprovider.DataProvider;

import java.util.List;

public class TaskAddLocationTriggeredEngagementsToChat extends TaskSetupEngagementNotifications
{
	public static TaskAddLocationTriggeredEngagementsToChat getTask(List<Integer> engagementIds)
	{
		return new TaskAddLocationTriggeredEngagementsToChat(getEngagements(engagementIds));
	}

	private TaskAddLocationTriggeredEngagementsToChat(List<NumberedEngagement> engagementList)
	{
		super(engagementList);
	}

	private static List<NumberedEngagement> getEngagements(List<Integer> engagementIds)
	{
		return DataProvider.getInstance().getDatabase().getEngagementDao().getChatEngagementsByIds(engagementIds);
	}

	/**
	 * Passes every engagement except stickers, wallpapers and type code 5, and never looks at
	 * quantity or the checked flag as the base check does.
	 */
	@Override protected boolean locationCheck(NumberedEngagement engagement)
	{
		return engagement.getType().getCode() != EngagementType.TYPE_STICKER &&
				!(engagement.getType().getCode() == EngagementType.TYPE_WALLPAPER) &&
				!(engagement.getType().getCode() == 5);
	}
}
