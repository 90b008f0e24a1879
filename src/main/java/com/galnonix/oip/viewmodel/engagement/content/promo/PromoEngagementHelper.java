/*
 * Opens a promo engagement. With no uid it goes straight to the promo details screen. Otherwise it
 * shows a loading dialog and branches on the channel's flags: a hidden channel is activated over
 * the network, a subscribed one opens its details, and any other channel is followed first.
 * Network results reach one callback, which opens promo details on success or shows an error
 * dialog on failure, and dismisses the loading dialog in both cases. loadingDialog is shared by
 * showLoading, hideLoading and the subscribed branch, so it must be set before handleOpen runs.
 */
package com.galnonix.oip.viewmodel.engagement.content.promo;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.EngagementDetail;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.display.promo.PromoDetailsActivity;
import com.galnonix.oip.utility.ContentTypeMapper;
import com.galnonix.oip.utility.LoadingBarDialogFragment;
import com.galnonix.oip.viewmodel.engagement.ChannelFollowHandler;
import com.fenrania.android.core.engagements.preview.promo.PromoModel;
import com.fenrania.androidgallery.preview.PreviewGalleryModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PromoEngagementHelper {
	final PromoModel promo;
	private final String uid;
	/**
	 * Used as the key for getChannelByEngagementId, as the id sent to activateEngagementForUid and
	 * clearChannel, and in the promo details intent.
	 */
	final int channelId;
	/**
	 * When true, a successful network result also clears this channel's stored data on a
	 * background task.
	 */
	final boolean dismissLoadingOnSuccess;
	/**
	 * Replaced on each openPromo that has a uid; it stays null until then, which hideLoading
	 * checks for.
	 */
	private LoadingBarDialogFragment loadingDialog;

	public PromoEngagementHelper(PromoModel promo, String uid, int channelId, boolean dismissLoadingOnSuccess) {
		this.promo = promo;
		this.uid = uid;
		this.channelId = channelId;
		this.dismissLoadingOnSuccess = dismissLoadingOnSuccess;
	}

	@NonNull
	public static ArrayList<PreviewGalleryModel> toGalleryModels(@NonNull List<EngagementDetail> sidecars) {
		ArrayList<PreviewGalleryModel> galleryModels = new ArrayList<>();
		for (EngagementDetail sidecar : sidecars) {
			// The label wins; a null or empty label falls back to the code, so label "" with code
			// "c1" yields "c1".
			String url = TextUtils.isEmpty(sidecar.getLabel()) ? sidecar.getCode() : sidecar.getLabel();
			galleryModels.add(new PreviewGalleryModel(
					url,
					sidecar.getTitle(),
					sidecar.getNotes(),
					sidecar.getName(),
					ContentTypeMapper.normalizeContentType(sidecar.getType())
			));
		}
		return galleryModels;
	}

	@MainThread
	public void openPromo(FragmentActivity activity, int position) {
		// A null or empty uid skips the loading dialog and all network work.
		if (TextUtils.isEmpty(uid)) {
			activity.startActivity(PromoDetailsActivity.createIntentWithId(activity, promo, position, channelId));
			return;
		}

		// showLoading must run first, because it assigns loadingDialog, which the subscribed
		// branch dismisses directly.
		showLoading(activity);
		handleOpen(activity, position);
	}

	private void handleOpen(FragmentActivity activity, int position) {
		// both launchers hand in the promo engagement's row id: its channel
		Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByEngagementId(channelId);

		NetworkActionWithStatusCallback callback = createCallback(activity, position);

		// Hidden takes precedence over subscribed; the activation result goes to the shared
		// callback.
		if (channel.getHidden()) {
			new EngagementActionNetworkCall(activity)
					.activateEngagementForUid(channelId, uid, callback);
		} else if (channel.getSubscribed()) {
			openChannelDetails(activity, channel);
			// The dialog's show is still pending here, so hideLoading would find it not visible.
			if (!activity.isFinishing())
				loadingDialog.dismissAllowingStateLoss();
		} else {
			EngagementActionNetworkCall networkCall = new EngagementActionNetworkCall(activity);
			// Handed to ChannelFollowHandler.follow; when run, it calls
			// followChannelAndActivateEngagement with the channel's uid and this helper's uid, and
			// reports to the same callback.
			Runnable errorCallback = () -> followAndActivate(networkCall, channel, callback);
			ChannelFollowHandler followHandler = new ChannelFollowHandler(channel, 1, uid);
			followHandler.setListener(this::hideLoading);
			followHandler.follow(new WeakReference<FragmentActivity>(activity), AppResources.StringResources.cant_view_promo, errorCallback);
		}
	}

	private void followAndActivate(EngagementActionNetworkCall networkCall, Channel channel, NetworkActionWithStatusCallback callback) {
		networkCall.followChannelAndActivateEngagement(channel.getUid(), uid, callback);
	}

	@NonNull
	private NetworkActionWithStatusCallback createCallback(FragmentActivity activity, int position) {
		return new NetworkActionWithStatusCallback() {
			@Override
			public void operationFinished(boolean success) {
				if (success) {
					if (dismissLoadingOnSuccess)
						TaskExecutor.execute(this::clearChannel);
					activity.startActivity(PromoDetailsActivity.createIntentWithId(activity, promo, position, channelId));
					// Dismissed only after the next screen has been requested, and only if the
					// dialog is visible.
					hideLoading();
				} else {
					// Fragment dialogs cannot be shown after the activity's state is saved, so on
					// failure the error dialog only runs while the activity is at least STARTED.
					if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
						showNetworkError(activity.getSupportFragmentManager());
					}
					// Runs whether or not the error dialog was shown.
					hideLoading();
				}
			}

			private void clearChannel() {
				DataProvider.getInstance().getDatabase().getChannelDao().clearChannel(channelId);
			}
		};
	}

	private void showLoading(@NonNull FragmentActivity activity) {
		loadingDialog = LoadingBarDialogFragment.newInstance();
		// When the activity is finishing, the dialog is created but never shown, so hideLoading
		// later finds it not visible and skips it.
		if (!activity.isFinishing())
			loadingDialog.show(activity.getSupportFragmentManager(), "LoadingBarDialogFragment");
	}

	void hideLoading() {
		// Skips a dialog that was never created or is not visible.
		if (loadingDialog != null && loadingDialog.isVisible())
			loadingDialog.dismissAllowingStateLoss();
	}

	void showNetworkError(@NonNull FragmentManager manager) {
		NetworkErrorDialogFragment.getInstance(AppResources.StringResources.cant_view_promo)
				.show(manager, "NetworkErrorDialogFragment");
	}

	private void openChannelDetails(@NonNull FragmentActivity activity, @NonNull Channel channel) {
		// The result returns to this activity's onActivityResult with request code 1.
		activity.startActivityForResult(ChannelDetailsActivity.createIntent(activity, channel, false), 1);
	}
}
