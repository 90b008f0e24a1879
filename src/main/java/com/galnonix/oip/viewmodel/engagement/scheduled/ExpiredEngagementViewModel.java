/*
 * Opens a scheduled engagement from a background task. Once the activity behind the context is
 * found, it launches the engagement with request code 1001 if the end date is still ahead, and
 * otherwise shows a not-valid dialog.
 */
package com.galnonix.oip.viewmodel.engagement.scheduled;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.engagement.EngagementNotValidDialog;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

import java.lang.ref.WeakReference;
import java.util.Date;

public class ExpiredEngagementViewModel extends BaseViewModel<ScheduledEngagement> {

	public ExpiredEngagementViewModel(ScheduledEngagement item) {
		super(item);
	}

	public void openEngagement(Context context) {
		final ScheduledEngagement data = getValue();
		// The value is read before the task is queued, so checkAndOpen works on that snapshot.
		TaskExecutor.execute(() -> checkAndOpen(context, data));
	}

	private void checkAndOpen(Context context, ScheduledEngagement data) {
		final WeakReference<FragmentActivity> weakRef = ViewUtils.getActivityRef(context);
		final FragmentActivity activity = (FragmentActivity) weakRef.get();
		// The lookup happens on the background thread; if no activity remains, nothing is launched
		// or shown.
		if (activity == null)
			return;

		EngagementLauncher launcher = new EngagementLauncher(data.getEngagementId(), 1);
		Date now = new Date();
		// after is strict, so an end date equal to the current instant counts as expired.
		if (data.getEndDate().after(now)) {
			launcher.launch(activity, 1001);
		} else {
			showNotValidDialog(activity);
		}
	}

	private void showNotValidDialog(FragmentActivity activity) {
		EngagementNotValidDialog.getInstance(activity, 6)
				.show(activity.getSupportFragmentManager(), "EngagementNotValidDialog");
	}
}
