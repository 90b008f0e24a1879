/*
 * Turns a tap on one how-to-earn item into an action chosen by the model's sort order: an action
 * dialog, an engagement launch, a follow dialog or the channel's comment wall. Database reads and
 * network calls run through TaskExecutor.execute, and each dialog or activity start is posted back
 * to the main thread. The engagement path may first download channel details when a promoted
 * channel is missing from the local database. A confirmed follow posts true into the followStatus
 * LiveData the caller passed in, so any screen observing it can update.
 */
package com.galnonix.oip.viewmodel.loyalty;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.Screen;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.HowToEarnModel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChannelActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.ChannelDetailsNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.display.channel.details.FollowChannelDialog;
import com.galnonix.oip.display.channel.details.FollowChannelModel;
import com.galnonix.oip.display.view.OipInfoDialog;
import com.galnonix.oip.utility.LoadingBarDialogFragment;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.galnonix.oip.viewmodel.profile.DialogListenerViewModel;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

public class HowToEarnItemViewModel extends BaseViewModel<HowToEarnModel> {

    /**
     * Supplied by the creator and shared with it; this class only ever posts true into it, after a
     * follow request succeeds.
     */
    MutableLiveData<Boolean> followStatus;

    public HowToEarnItemViewModel(HowToEarnModel model, MutableLiveData<Boolean> followStatus) {
        super(model);
        this.followStatus = followStatus;
    }

    public void onClick(final Context context) {
        // The context may wrap an activity, so the reference is resolved first; a cleared
        // reference makes the tap do nothing.
        final FragmentActivity activity = (FragmentActivity) ViewUtils.getActivityRef(context).get();
        if (activity != null) {
            dispatchAction(activity);
        }
    }

    private void dispatchAction(FragmentActivity activity) {
        // Mapping: 4 opens the action dialog, 5 to 7 launch an engagement, 8 asks to follow, 9
        // opens the comment wall; any other value ignores the tap.
        switch (getValue().getSortOrder()) {
            case 4:
                showActionDialog(activity);
                break;
            case 5:
            case 6:
            case 7:
                resolveChannel(activity);
                break;
            case 8:
                showFollowDialog(activity);
                break;
            case 9:
                openCommentWall(activity);
                break;
            default:
                break;
        }
    }

    //--- Resolve Channel
    private void resolveChannel(FragmentActivity activity) {
        // The follow-state check reads the database, so it is moved off the main thread.
        TaskExecutor.execute(() -> resolveFollowState(activity));
    }

    private void resolveFollowState(FragmentActivity activity) {
        // Only a promoted channel missing from the local database needs its details downloaded
        // before launch; every other case launches at once.
        if (getValue().isPromoted() && !isChannelInDatabase(getValue().getTitle())) {
            fetchChannelDetails(activity);
        } else {
            validateEngagement(activity);
        }
    }

    private boolean isChannelInDatabase(String channelUID) {
        return DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(channelUID) != null;
    }

    private void fetchChannelDetails(final FragmentActivity activity) {
        final LoadingBarDialogFragment loadingBarDialogFragment = LoadingBarDialogFragment.newInstance(true);
        // Showing a dialog must happen on the main thread, while this method is reached from a
        // background task.
        TaskExecutor.executeOnMain(() -> loadingBarDialogFragment.show(activity.getSupportFragmentManager(), "LoadingBarDialogFragment"));
        new ChannelDetailsNetworkCall(activity, getValue().getTitle())
                .execute(false, new NetworkActionWithStatusCallback() {
                    @Override
                    public void operationFinished(boolean success) {
                        loadingBarDialogFragment.dismiss();
                        // On failure the loading bar is dismissed and nothing is launched.
                        if (success) {
                            // This call resolves to the anonymous class's private helper below,
                            // which forwards to the outer class's method.
                            TaskExecutor.execute(() -> validateEngagement(activity));
                        }
                    }

                    private void validateEngagement(FragmentActivity activity) {
                        HowToEarnItemViewModel.this.validateEngagement(activity);
                    }
                });
    }

    //--- Launch Engagement
    void validateEngagement(FragmentActivity activity) {
        new EngagementLauncher(getValue().getOverrideTitle(), getValue().getTitle())
                .launch(activity, 1, success -> showUnavailableDialog(activity, success));
    }

    /**
     * Static so the callback holds no reference to the view model, only to the activity.
     */
    private static void showUnavailableDialog(FragmentActivity activity, boolean success) {
        // Only a failed launch shows the dialog. A successful launch stays silent. The launch runs
        // on a background thread, so the dialog is shown on the main thread.
        if (!success) {
            TaskExecutor.executeOnMain(() -> new OipInfoDialog.OipInfoDialogBuilder()
                    .setTitle(AppResources.StringResources.error_dialog_title)
                    .setMessage(AppResources.StringResources.error_code_not_available)
                    .setHasNegativeButton(true)
                    .build().show(activity.getSupportFragmentManager(), "UNAVAILABLE_DIALOG_TAG"));
        }
    }

    //--- Action Dialog
    private void showActionDialog(FragmentActivity activity) {
        HowToEarnActionDialog.Companion.newInstance(getValue()).show(activity.getSupportFragmentManager(), "ActionDialog");
    }

    //--- Comment Wall
    private void openCommentWall(FragmentActivity activity) {
        // The model is read now, on the main thread, and handed to the background task.
        HowToEarnModel model = getValue();
        TaskExecutor.execute(() -> openCommentWallForChannel(model, activity));
    }

    private static void openCommentWallForChannel(HowToEarnModel model, FragmentActivity activity) {
        Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(model.getTitle());
        // The channel's subtitle is passed as the image URL; when the channel is not stored
        // locally the comment wall gets null.
        final String channelImageUrl = channel != null ? channel.getSubtitle() : null;
        TaskExecutor.executeOnMain(() -> startCommentWall(activity, model, channelImageUrl));
    }

    private static void startCommentWall(FragmentActivity activity, HowToEarnModel model, String channelImageUrl) {
        // The lookup ran on another thread, so the activity may have finished meanwhile; starting
        // an activity from it is skipped then.
        if (!activity.isFinishing()) {
            activity.startActivity(
                    CommentWallActivity.CommentWallIntentBuilder.createIntent(
                            activity, Screen.POST, model.getTitle(), channelImageUrl
                    ));
        }
    }

    //--- Follow Dialog
    private void showFollowDialog(FragmentActivity activity) {
        FollowChannelModel followChannelModel = new FollowChannelModel();
        followChannelModel.setOfferText(getValue().getName());
        followChannelModel.setDefaultTextRes(
                AppResources.StringResources.you_have_to_follow_this_channel_to_earn);
        followChannelModel.setMinimumAge(getValue().getFollowerCount());
        followChannelModel.setTermsUrl(getValue().getImageUrl());

        // The listener lives in an activity-scoped view model so the dialog can find it through
        // the same activity; it is set before the dialog is shown.
        ViewModelProviders.of(activity).get(DialogListenerViewModel.class).setClickListener(
                (dialog, which) -> onFollowConfirmed(activity, dialog, which)
        );

        FollowChannelDialog.newInstance(followChannelModel).show(
                activity.getSupportFragmentManager(),
                "FollowChannelDialog"
        );
    }

    /**
     * The button index is ignored: any click routed to this listener dismisses the dialog and
     * follows.
     */
    private void onFollowConfirmed(FragmentActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The application context is used because the request outlives this dialog and may outlive
        // the activity.
        followChannel(activity.getApplicationContext());
    }

    private void followChannel(final Context context) {
        TaskExecutor.execute(() -> sendFollowRequest(context));
    }

    private void sendFollowRequest(Context context) {
        new ChannelActionNetworkCall().follow(context, getValue().getTitle(), new NetworkActionWithStatusCallback() {
            @Override
            public void operationFinished(boolean success) {
                if (success) {
                    // postValue is used because the callback may arrive off the main thread; a
                    // failed request leaves the value unchanged.
                    followStatus.postValue(true);
                }
            }
        });
    }
}
