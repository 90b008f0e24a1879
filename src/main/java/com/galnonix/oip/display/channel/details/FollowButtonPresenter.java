/*
 * Runs the follow button of a channel card together with its progress bar. create binds the
 * activity-scoped ChannelEngagementViewModel to the given ids and pending sync. It keeps the
 * activity only through a weak reference, so each action that needs the activity returns early
 * once it is gone. A click goes to a terms dialog when the query has a terms URL, then to
 * followChannel; on success a background lookup may open the comment wall on the main thread,
 * delete the stored follow entry and finish the activity. Separately, ids from an observed
 * LiveData launch a loyalty engagement off the main thread, while bindData mirrors the following
 * flag and replays a pending follow.
 */
package com.galnonix.oip.display.channel.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.Screen;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.Community;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.display.qrcode.LoyaltyEngagementLauncher;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.viewmodel.channel.ChannelEngagementViewModel;
import com.galnonix.oip.viewmodel.engagement.PendingSync;
import com.galnonix.oip.viewmodel.profile.DialogListenerViewModel;

import java.lang.ref.WeakReference;

class FollowButtonPresenter extends ViewModelItemHolder<Community, ChannelEngagementViewModel> {
	Button followButton;
	ProgressBar progressBar;
	private WeakReference<FragmentActivity> activityRef;

	public static FollowButtonPresenter create(FragmentActivity activity, int loyaltyId, String channelId, PendingSync pendingSync) {
		FollowButtonPresenter viewHolder = new FollowButtonPresenter();
		ChannelEngagementViewModel viewModel = ViewModelProviders.of(activity).get(ChannelEngagementViewModel.class);
		viewModel.bind(loyaltyId, channelId, pendingSync);
		viewHolder.setViewModel(viewModel);
		viewHolder.activityRef = new WeakReference<>(activity);

		return viewHolder;
	}

	public int getLayoutId() {
		return AppResources.Layout2.follow_chat_item;
	}

	@Override
	public void bind(@NonNull View view, LifecycleOwner owner) {
		progressBar = view.findViewById(AppResources.Id.progressBar);
		int color = view.getResources().getColor(AppResources.Color.primary_oip);
		// Tints the indeterminate spinner with the primary colour; SRC_ATOP keeps the drawable's
		// shape and replaces its colour.
		progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		followButton = view.findViewById(AppResources.Id.buttonFollow);

		followButton.setOnClickListener(new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				onFollowClicked();
			}
		});

		observeViewModel(owner);
		observeFollowState(owner);
	}

	void onFollowClicked() {
		FollowChannelModel model = getViewModel().getQuery();

		if (model.hasTermsUrl()) {
			showFollowDialog(model);
		} else {
			startFollow();
		}
	}

	private void showFollowDialog(FollowChannelModel model) {
		FollowChannelDialog dialog = FollowChannelDialog.newInstance(model);
		FragmentActivity activity = activityRef.get();

		if (activity == null) {
			return;
		}

		DialogListenerViewModel dialogListener = ViewModelProviders.of(activity).get(DialogListenerViewModel.class);
		// The listeners are stored on the activity-scoped DialogListenerViewModel rather than on
		// the dialog; confirming dismisses the dialog and starts the follow, while cancelling only
		// clears the view model's holder.
		dialogListener.setClickListener((dialogInterface, which) -> onFollowConfirmed(dialogInterface, which));
		dialogListener.setCancelListener(dialogInterface -> onFollowCancelled(dialogInterface));
		showDialog(dialog);
	}

	private void onFollowConfirmed(DialogInterface dialog, int which) {
		dialog.dismiss();
		startFollow();
	}

	private void onFollowCancelled(DialogInterface dialog) {
		getViewModel().clearHolder();
	}

	private void showDialog(FollowChannelDialog dialog) {
		FragmentActivity activity = activityRef.get();

		if (activity == null) {
			return;
		}

		dialog.show(activity.getSupportFragmentManager(), "FollowChannelDialog");
	}

	private void startFollow() {
		FragmentActivity activity = activityRef.get();

		if (activity == null) {
			return;
		}

		// The button stays hidden while the request runs, so it cannot be pressed again
		// mid-request.
		followButton.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		getViewModel().followChannel(activity, new NetworkActionWithStatusCallback() {
			@Override
			public void operationFinished(boolean success) {
				// onFollowResult runs first, so a failure dialog is shown before the button
				// reappears; the callback holds the activity strongly so it can pass it to
				// refreshAfterFollow.
				onFollowResult(success);
				progressBar.setVisibility(View.GONE);

				if (success) {
					followButton.setVisibility(View.INVISIBLE);
					refreshAfterFollow(activity);
				} else {
					followButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * After a successful follow, looks up the stored channel in the background and opens its comment wall
	 * when it qualifies.
	 *
	 * @param activity
	 */
	void refreshAfterFollow(FragmentActivity activity) {
		TaskExecutor.execute(() -> openChannelIfReady(activity));
	}

	/**
	 * Open the appropriate screen once the channel is saved and available.
	 */
	private void openChannelIfReady(FragmentActivity activity) {
		String channelId = getViewModel().getChannelId();
		// This database read runs on a TaskExecutor worker; if the channel is not stored yet or
		// getOrder is not 2, nothing happens and the current screen stays open.
		Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(channelId);

		if (channel != null && channel.getOrder() == 2) {
			// Starting an activity is moved back to the main thread.
			TaskExecutor.executeOnMain(() -> finishWithCommentWall(activity, channel));
		}
	}

	/**
	 * Open the comment wall screen and finish the current screen.
	 */
	private void finishWithCommentWall(FragmentActivity activity, Channel channel) {
		// An activity that is already finishing is left alone, so no comment wall opens from a
		// closing screen.
		if (!activity.isFinishing()) {
			startCommentWall(activity, channel);
			deleteChannelAsync(channel.getId());
			// The comment wall is started and the follow entry deletion is queued before this
			// screen finishes.
			activity.finish();
		}
	}

	/**
	 * Deletes the channel's stored entry in the background.
	 */
	void deleteChannelAsync(int id) {
		TaskExecutor.execute(() -> deleteChannel(id));
	}

	private static void deleteChannel(int id) {
		DataProvider.getInstance().getDatabase().channelFollowDao().deleteByChannelId(id);
	}

	private void startCommentWall(FragmentActivity activity, Channel channel) {
		Intent intent = CommentWallActivity.CommentWallIntentBuilder.build(
				activity, Screen.POST, channel.getKey(), channel.getSubtitle());
		activity.startActivity(intent);
	}

	void onFollowResult(boolean success) {
		FragmentActivity activity = activityRef.get();

		if (!success && activity != null) {
			// only show dialog for failures if the activity is at least started
			Lifecycle.State state = activity.getLifecycle().getCurrentState();

			// An activity below STARTED gets no dialog, and on that path clearHolder is skipped as
			// well.
			if (!state.isAtLeast(Lifecycle.State.STARTED)) {
				return;
			}

			NetworkErrorDialogFragment errorDialogFragment = NetworkErrorDialogFragment.getInstance(getErrorMessageId());

			// Retry is offered only when a selected id exists; for example, an empty id gives the
			// channel_unavailable_at_this_moment message and no retry action.
			if (!TextUtils.isEmpty(getViewModel().getSelectedId())) {
				errorDialogFragment.setOnUserActionCallback(this::startFollow);
			}

			errorDialogFragment.show(activity.getSupportFragmentManager(), "NetworkErrorDialogFragment");
			getViewModel().clearHolder();
		}
	}

	@Override
	public void bindData(@NonNull Community model) {
		if (model.isFollowing()) {
			followButton.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.GONE);
		} else {
			followButton.setVisibility(View.VISIBLE);
			followButton.setEnabled(true);
		}

		followIfPending(model);
	}

	/**
	 * Runs a pending follow request once the channel is known not to be followed yet.
	 *
	 * @param model
	 */
	private void followIfPending(Community model) {
		// The loading flag is cleared before onFollowClicked, so a later bindData with the same
		// unfollowed state does not start the follow again.
		if (!model.isFollowing() && getViewModel().getLoading()) {
			getViewModel().setLoading(false);
			onFollowClicked();
		}
	}

	void observeFollowState(LifecycleOwner owner) {
		getViewModel().getEnabled().observe(owner, this::loadQrCode);
	}

	private void loadQrCode(String id) {
		// A null or empty id does nothing and leaves the progress bar as it is.
		if (TextUtils.isEmpty(id)) {
			return;
		}

		FragmentActivity activity = activityRef.get();

		if (activity == null) {
			return;
		}

		progressBar.setVisibility(View.VISIBLE);
		TaskExecutor.execute(() -> launchQrCode(id, activity));
	}

	private void launchQrCode(String id, FragmentActivity activity) {
		// The launcher starts on a TaskExecutor worker; hiding the spinner is posted to the
		// progress bar so that the view change runs on the UI thread.
		new LoyaltyEngagementLauncher(id, getViewModel().getChannelId()).start(activity);
		progressBar.post(() -> hideProgress());
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	int getErrorMessageId() {
		// The message depends only on whether getSelectedId is empty.
		if (!TextUtils.isEmpty(getViewModel().getSelectedId())) {
			return AppResources.StringResources.engagement_not_available;
		} else {
			return AppResources.StringResources.channel_unavailable_at_this_moment;
		}
	}

	@Override
	public int getLayoutRes() {
		return 5;
	}
}
