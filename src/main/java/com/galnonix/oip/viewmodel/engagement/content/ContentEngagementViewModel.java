/*
 * Wraps one engagement with its messages, decides whether it can be shown, and launches it from a
 * background task. The constructor rejects a message list that is null.
 */
package com.galnonix.oip.viewmodel.engagement.content;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.database.entity.EngagementDetail;
import com.galnonix.oip.database.entity.custom.EngagementWithMessages;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

import java.util.Date;
import java.util.List;

public class ContentEngagementViewModel extends BaseViewModel<EngagementWithMessages> {

	public ContentEngagementViewModel(@NonNull EngagementWithMessages item) {
		super(item);
		// Only a null list is rejected; an empty list passes, and hasContents then returns false.
		if (item.getMessages() == null)
			throw new IllegalStateException("There mustn't be content engagement without contents");
	}

	public void play(FragmentActivity activity) {
		final EngagementWithMessages data = getValue();
		// The value is read on the calling thread before the task is queued, so the launch uses
		// that snapshot.
		TaskExecutor.execute(() -> launchEngagement(data, activity));
	}

	private static void launchEngagement(EngagementWithMessages data, FragmentActivity activity) {
		EngagementLauncher launcher = new EngagementLauncher(data.getEngagementId(), 1);
		launcher.launch(activity);
	}

	// Available when the first content is present, or when the engagement has not yet ended
	public boolean isAvailable(@NonNull EngagementWithMessages data) {
		// && binds before ||, so without contents both the sum and the end date must pass:
		// duration 10 with offset -20 gives -10 and is unavailable even if the end date lies
		// ahead.
		return hasContents(data)
				|| (data.getDuration() + data.getOffset()) >= 0L && data.getEndDate().after(new Date());
	}

	public boolean hasContents(@NonNull EngagementWithMessages data) {
		List<EngagementDetail> messages = data.getMessages();
		// Only the first message's label is passed to ViewUtils.fileExists; later messages are not
		// checked.
		return messages != null && !messages.isEmpty()
				&& ViewUtils.fileExists(messages.get(0).getLabel());
	}
}
