/*
 * Fetches a channel's details from the network and, on success, reads the stored channel from the
 * database on a background thread, then, back on the main thread, either shows a follow dialog or
 * runs the caller's success action directly. On failure it shows a network error dialog whose
 * message comes from the server error code, or from the caller's default when no code was set. The
 * activity is passed through every step only as a WeakReference, and each step that needs it reads
 * it again and stops when it is gone. A click routed through the activity's
 * DialogListenerViewModel dismisses the follow dialog and then runs the success action.
 */
package com.galnonix.oip.viewmodel.engagement;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChannelDetailsNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.channel.details.FollowChannelDialog;
import com.galnonix.oip.display.channel.details.FollowChannelModel;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.utility.ErrorCodeMapper;
import com.galnonix.oip.viewmodel.profile.DialogListenerViewModel;

import java.lang.ref.WeakReference;

/**
 * Handler for unfollowed channel.
 */
public class ChannelFollowHandler {
    /**
     * Notified on the main thread after the follow check finishes while the activity is still
     * present, whether the dialog was shown or the success action ran directly.
     */
    public interface FollowDialogListener {
        void onFollowDialogShown();
    }
    private FollowDialogListener listener;

    /**
     * Only its uid is read: once to request the details, and once to reload the stored row after
     * the request succeeds.
     */
    private Channel channel;

    /**
     * Passed to the follow model as the engagement-for-activation uid; it stays null when the
     * handler is built with the boolean constructor.
     */
    private String source;

    private OctopusDatabase database;

    /**
     * The value 1 marks the dialog model as a coupon and 6 marks it as a promo; any other value
     * sets neither flag.
     */
    private final int followMode;

    /**
     * When true, the dialog is wanted regardless of the channel's number or icon.
     */
    private boolean forceFollow;

    /**
     * Delegates with forceFollow set to true, so a handler built with a source always asks for the
     * dialog.
     */
    public ChannelFollowHandler(@NonNull Channel channel, int followMode, String source) {
        this(channel, followMode, true);
        this.source = source;
    }

    public ChannelFollowHandler(@NonNull Channel channel, int followMode, boolean forceFollow) {
        this.channel = channel;
        this.database = DataProvider.getInstance().getDatabase();
        this.followMode = followMode;
        this.forceFollow = forceFollow;
    }

    /**
     * Returns without doing anything if the activity is already gone. The network call receives
     * only the application context, while the activity stays behind the weak reference that is
     * handed to the callback.
     */
    public void follow(WeakReference<FragmentActivity> source, int errorMessageId, final Runnable onSuccess) {
        final FragmentActivity activity = source.get();
        if (activity == null) {
            return;
        }
        final Context applicationContext = activity.getApplicationContext();
        final NetworkActionWithStatusCallback callback = createFollowCallback(source, errorMessageId, onSuccess);

        new ChannelDetailsNetworkCall(applicationContext, channel.getUid()).execute(false, callback);
    }

    @NonNull
    private NetworkActionWithStatusCallback createFollowCallback(final WeakReference<FragmentActivity> source, final int errorMessageId, final Runnable onSuccess) {
        return new NetworkActionWithStatusCallback() {
            /** The server's error code, set by the call just before operationFinished(false). */
            private Integer errorCode;

            @Override
            public void setErrorCode(int errorCode) {
                this.errorCode = errorCode;
            }

            private Integer getErrorCode() {
                return errorCode;
            }

            @Override
            public void operationFinished(boolean success) {
                if (success) {
                    // The stored channel is reloaded off the main thread, because a Room-style DAO
                    // query must not run on it.
                    runOnBackground(source, onSuccess);
                } else {
                    FragmentActivity activity = source.get();
                    if (activity == null) {
                        return;
                    }

                    // Example: with no code reported, errorMessageId is shown; with code 404
                    // reported, whatever resource ErrorCodeMapper returns for 404 replaces it.
                    int messageId = errorMessageId;
                    Integer statusCode = getErrorCode();
                    if (statusCode != null) {
                        messageId = new ErrorCodeMapper().getErrorMessageRes(statusCode);
                    }
                    showNetworkError(activity.getSupportFragmentManager(), messageId);
                }
            }
        };
    }

    void runOnBackground(WeakReference<FragmentActivity> source, final Runnable onSuccess) {
        // Runs the DAO lookup on TaskExecutor's background thread; loadChannel then posts the
        // result back to the main thread.
        TaskExecutor.execute(() -> loadChannel(source, onSuccess));
    }

    private void loadChannel(WeakReference source, Runnable onSuccess) {
        final Channel loadedChannel = database.getChannelDao().getChannelByUid(channel.getUid());
        // Dialogs and fragment transactions must run on the main thread, so the decision is posted
        // there.
        TaskExecutor.executeOnMain(() -> showFollowIfNeeded(source, loadedChannel, onSuccess));
    }

    private void showFollowIfNeeded(WeakReference source, Channel loadedChannel, Runnable onSuccess) {
        FragmentActivity activity = (FragmentActivity) source.get();
        if (activity != null) {
            // If needsFollowDialog returns false, onSuccess runs here at once. Otherwise it runs
            // only after the user answers the dialog.
            if (needsFollowDialog(loadedChannel)) {
                showFollowDialog(activity, loadedChannel, onSuccess);
            } else {
                onSuccess.run();
            }
            if (listener != null) {
                listener.onFollowDialogShown();
            }
        }
    }
    
    void showNetworkError(FragmentManager fragmentManager, int message) {
        // DialogFragment.show commits a fragment transaction, and a commit after
        // onSaveInstanceState throws IllegalStateException, so the error is skipped instead.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        NetworkErrorDialogFragment
                .getInstance(message)
                .show(
                        fragmentManager,
                        "NetworkErrorDialogFragment"
                );
    }

    private void showFollowDialog(FragmentActivity activity, Channel channel, Runnable onSuccess) {
        // Below RESUMED nothing is shown and onSuccess is not run, so the whole follow flow ends
        // silently.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // The tag check keeps a second dialog from stacking on one that is already present;
            // onSuccess is not run in that case either.
            if (fragmentManager.findFragmentByTag("FollowChannelDialog") == null) {
                FollowChannelDialog dialog = FollowChannelDialog.newInstance(buildFollowModel(channel));
                // The click listener is kept in the activity-scoped ViewModel, which outlives
                // configuration changes, and not in the dialog itself.
                DialogListenerViewModel listenerVM = ViewModelProviders.of(activity).get(DialogListenerViewModel.class);
                listenerVM.setClickListener((dialogInterface, which) -> onFollowDialogResult(onSuccess, dialogInterface, which));
                dialog.show(fragmentManager, "FollowChannelDialog");
            }
        }
    }

    /**
     * The button index is ignored: every click routed here dismisses the dialog and runs the
     * success action.
     */
    private static void onFollowDialogResult(Runnable onSuccess, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        onSuccess.run();
    }

    public void setListener(FollowDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Example: with forceFollow false, number 0 and an empty icon URL, this returns false and the
     * caller runs onSuccess directly; with number 3 or any non-empty icon URL, it returns true.
     */
    private boolean needsFollowDialog(@NonNull Channel channel) {
        if (forceFollow) {
            return true;
        }
        return channel.getNumber() > 0 || !TextUtils.isEmpty(channel.getIconUrl());
    }
    
    @NonNull
    private FollowChannelModel buildFollowModel(Channel channel) {
        FollowChannelModel model = new FollowChannelModel(channel);
        if (followMode == 1) {
            model.setCoupon(true);
        } else if (followMode == 6) {
            model.setPromo(true);
        }

        // source may be null here when the boolean constructor was used.
        model.setEngagementForActivationUid(source);
        return model;
    }
}
