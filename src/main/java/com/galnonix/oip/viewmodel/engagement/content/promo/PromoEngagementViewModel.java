/*
 * Holds one promo engagement with its messages and launches it from a background task. The
 * constructor rejects a null message list, and play rejects a missing value before anything is
 * queued.
 */
package com.galnonix.oip.viewmodel.engagement.content.promo;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.database.entity.custom.EngagementWithMessages;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

public class PromoEngagementViewModel extends BaseViewModel<EngagementWithMessages> {

	public PromoEngagementViewModel(EngagementWithMessages item) {
		super(item);
		if (item.getMessages() == null)
			throw new IllegalStateException("There mustn't be promo engagement without contents");
	}

	public void play(FragmentActivity activity) {
		final EngagementWithMessages data = getValue();
		// Checked on the calling thread, so a missing value fails at the call site rather than
		// inside the task.
		if (data == null)
			throw new IllegalStateException("Data in ChannelCardViewModel not initialized");

		// The launch runs on a TaskExecutor thread, using the value read above.
		TaskExecutor.execute(() -> launchEngagement(data, activity));
	}

	private static void launchEngagement(EngagementWithMessages data, FragmentActivity activity) {
		EngagementLauncher launcher = new EngagementLauncher(data.getEngagementId(), 1);
		launcher.launch(activity);
	}
}
