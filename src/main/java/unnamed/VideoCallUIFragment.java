/*
 * Drives the caller and status screen for a video call. Callers invoke the show* and on* methods,
 * which change a shared CallUiState and fixed views and then push the state through updateUi into
 * four VideoCallUIInfo headers, one for each rotation of 0, 90, 180 and 270 degrees. At most one
 * header is made visible, and only while video is enabled. A Handler timer started by onInCall and
 * stopped by showCallEnded or onDestroy ticks once a second, recomputing the elapsed time from the
 * active call's start. bindViews, run from onViewCreated, must finish before any other method
 * touches the views.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.signature.ObjectKey;
import com.galnonix.android.videocalling.ui.CallerInfo;
import com.galnonix.android.videocalling.ui.VideoCallUIInfo;
import com.galnonix.call.library.configuration.DelegatingUserInfoProvider;
import com.galnonix.callinitializer.IconResources;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.views.AvatarView;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.call.DisconnectCause;
import com.eldetor.pro.callstatepresenter.fsm.video.VideoStateHolder;

import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the swap listener on each header and forwards swap requests to the listener
 * found in onCreateView.
 */
public class VideoCallUIFragment extends Fragment implements VideoCallUIInfo.SwapCallsListener{

    private AvatarView avatar;
    private TextView nameText;
    private TextView numberText;
    private TextView callingInfoText;
    private ImageView backgroundDim;
    private VideoCallUIInfo infoVertical;
    private VideoCallUIInfo infoVerticalReverse;
    private VideoCallUIInfo infoHorizontalRight;
    private VideoCallUIInfo infoHorizontalLeft;
    /**
     * Stays null when neither the target nor the parent fragment implements the listener; swap
     * requests are then dropped.
     */
    private VideoCallUIInfo.SwapCallsListener swapCallsListener;

    /**
     * Degrees. Only 0, 90, 180 and 270 pick a header in onRotationChanged; getInfoForRotation maps
     * any other value to the vertical header.
     */
    private int rotation = 0;

    /**
     * One state object is shared by all four headers; the show and on methods write its fields and
     * then call updateUi.
     */
    private CallUiState uiState = new CallUiState();
    /**
     * Written by the timer. showCallEnded reads callDuration to append the elapsed time, and it
     * stays 0 if the timer never ticked.
     */
    private long callStartTime, callDuration;

    /**
     * Non-null only while a timer loop exists; it also serves as the guard that stops
     * startDurationTimer from scheduling a second loop.
     */
    private Handler handler;

    public VideoCallUIFragment() {
        // Required empty public constructor
    }

    public static VideoCallUIFragment newInstance() {
        Bundle args = new Bundle();
        VideoCallUIFragment fragment = new VideoCallUIFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = inflater.inflate(IconResources.layout.fragment_ui_video_call, container, false);
        Fragment targetFragment = getTargetFragment();
        Fragment parentFragment = getParentFragment();

        // The target fragment is checked first, so when both the target and the parent implement
        // the listener, the target wins.
        if (targetFragment instanceof VideoCallUIInfo.SwapCallsListener){
            swapCallsListener = (VideoCallUIInfo.SwapCallsListener) targetFragment;
        }else if (parentFragment instanceof VideoCallUIInfo.SwapCallsListener){
            swapCallsListener = (VideoCallUIInfo.SwapCallsListener) parentFragment;
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any show or on method, because those use the view fields without null
        // checks.
        bindViews(view);

    }

    /**
     * Binds every header, hidden ones included, so whichever header becomes visible after a
     * rotation already shows current data.
     */
    private void updateUi(){
        callingInfoText.setText(uiState.statusText);
        callingInfoText.setVisibility(uiState.statusVisible ? View.VISIBLE : View.GONE);

        infoVertical.bindCallInfo(uiState);
        infoVerticalReverse.bindCallInfo(uiState);
        infoHorizontalRight.bindCallInfo(uiState);
        infoHorizontalLeft.bindCallInfo(uiState);
    }

    /**
     * Updates all four headers for the same reason as updateUi.
     */
    private void updateDurationText(String callDuration){
        infoVertical.setElapsedText(callDuration);
        infoVerticalReverse.setElapsedText(callDuration);
        infoHorizontalRight.setElapsedText(callDuration);
        infoHorizontalLeft.setElapsedText(callDuration);
    }

    private void bindViews(View view){
        backgroundDim = view.findViewById(IconResources.id.background_dim_image);
        avatar = view.findViewById(IconResources.id.video_incoming_call_person_avatar);
        nameText = view.findViewById(IconResources.id.video_incoming_call_person_name);
        numberText = view.findViewById(IconResources.id.video_incoming_call_person_number);
        callingInfoText = view.findViewById(IconResources.id.video_incoming_call_calling_info);
        infoVertical = view.findViewById(IconResources.id.video_call_info_vertical);
        infoVerticalReverse = view.findViewById(IconResources.id.video_call_info_vertical_reverse);
        infoHorizontalRight = view.findViewById(IconResources.id.video_call_info_horizontal_right);
        infoHorizontalLeft = view.findViewById(IconResources.id.video_call_info_horizontal_left);

        infoVertical.setOnSwapCallsListener(this);
        infoVerticalReverse.setOnSwapCallsListener(this);
        infoHorizontalRight.setOnSwapCallsListener(this);
        infoHorizontalLeft.setOnSwapCallsListener(this);
    }

    @Override
    public void onDestroy() {
        // Pending ticks are removed before the fragment is destroyed, so none runs against
        // released views.
        stopDurationTimer();
        super.onDestroy();
    }

    protected void updateCallInfo(CallerInfo callerInfo) {
        // Only the name and number rows change here; the avatar is set by applyCallerInfo.
        updateCallerName(callerInfo);
    }

    /**
     * statusVisible is left unchanged, so the status line keeps its earlier visibility (true by
     * default).
     */
    protected void showIncomingCall(CallerInfo callerInfo) {
        avatar.setVisibility(View.VISIBLE);
        uiState.statusText = getResources().getString(IconResources.string.video_call_type_incoming_video_call);
        updateUi();

        applyCallerInfo(callerInfo);
        updateCallInfo(callerInfo);
    }

    /**
     * Forces video off and the status line on, so the requesting text shows and onRotationChanged
     * keeps the headers hidden.
     */
    protected void showRequestingCall(CallerInfo callerInfo) {
        avatar.setVisibility(View.VISIBLE);
        uiState.statusText = getResources().getString(IconResources.string.video_call_type_requesting_video_call);
        uiState.videoEnabled = false;
        uiState.statusVisible = true;
        updateUi();

        applyCallerInfo(callerInfo);
        updateCallInfo(callerInfo);
    }

    protected void showConnectedCall(Call2 call, CallerInfo callerInfo) {
        boolean isConferenceCall = call.isConference();

        // The conference flag doubles as the animate flag for the header avatars.
        applyCallerInfoAnimated(callerInfo, isConferenceCall);

        // A conference shows a fixed title; otherwise the title is the caller's subtitle.
        uiState.titleText = isConferenceCall ? getResources().getString(IconResources.string.conference_call_title) : callerInfo.getSubtitle();
        uiState.inCall = true;
        uiState.statusCode = call.getStatusCode();
        updateUi();
    }

    /**
     * Clears only inCall; the other state fields keep their values.
     */
    protected void onCallResumed() {
        uiState.inCall = false;
        updateUi();
    }

    protected void showCallEnded(DisconnectCause cause, CallerInfo callerInfo) {
        // The timer stops first, even when cause is null, so the elapsed time freezes; with a null
        // cause nothing else changes.
        stopDurationTimer();

        if (cause == null) {
            return;
        }

        switch (cause.getCode()) {
            case 7: // busy
                uiState.statusText = getResources().getString(IconResources.string.call_ended_busy);
                uiState.statusVisible = true;
                break;
            case 11: // no answer
                uiState.statusText = getResources().getString(IconResources.string.call_ended_no_answer);
                uiState.statusVisible = true;
                break;
            default:
                uiState.statusVisible = true;
                // callDuration comes from the last tick; for example, 65,000 ms is formatted by
                // DateTimeUtility and appended in parentheses after the ended text. If the timer
                // never ticked, it is 0 and the plain text is used.
                if (callDuration > 0) {
                    String durationString = DateTimeUtility.formatTimeUnit(TimeUnit.MILLISECONDS, callDuration);
                    uiState.statusText = getResources().getString(IconResources.string.call_ended).concat(" (").concat(durationString).concat(")");
                } else {
                    uiState.statusText = getResources().getString(IconResources.string.call_ended);
                }
                break;
        }

        updateUi();

        applyCallerInfo(callerInfo);
        updateCallInfo(callerInfo);
    }

    private void applyCallerInfo(CallerInfo callerInfo) {
        // The large avatar is set without animation, unlike the header avatars in
        // applyCallerInfoAnimated.
        setAvatar(callerInfo.getAvatarKey(), callerInfo.getAvatarUri(), callerInfo.getSubtitle());
    }

    private void applyCallerInfoAnimated(CallerInfo callerInfo, boolean isConferenceCall) {
        setInfoAvatar(callerInfo.getAvatarKey(), callerInfo.getAvatarUri(), callerInfo.getSubtitle(), isConferenceCall);
    }

    public void setAvatar(ObjectKey avatarKey, Uri uri, String name) {
        avatar.setupAvatar(false, uri, avatarKey, name, false);
    }

    private void setInfoAvatar(ObjectKey avatarKey, Uri uri, String name, boolean animate) {
        infoVertical.setAvatar(avatarKey, uri, name, animate);
        infoVerticalReverse.setAvatar(avatarKey, uri, name, animate);
        infoHorizontalRight.setAvatar(avatarKey, uri, name, animate);
        infoHorizontalLeft.setAvatar(avatarKey, uri, name, animate);
    }

    private void startDurationTimer() {
        // A running loop is kept; a second call does nothing until stopDurationTimer clears
        // handler.
        if (handler == null) {

            //Update active call duration every second - we run this once per second regardless of whether the call info header is visible.
            handler = new Handler();
            final Runnable r = new Runnable() {

                @Override
                public void run() {
                    // The start time is re-read each tick, so the shown time follows whichever
                    // call is active at that tick; with no active call, the previous start time is
                    // kept.
                    Call2 activeCall = CallManager.getInstance().getActiveCall();
                    if (activeCall != null) {
                        callStartTime = activeCall.getStartTime();
                    }

                    if (callStartTime == 0) {
                        //If no start time is known, fall back to the current time.
                        callStartTime = System.currentTimeMillis();
                    }

                    // For example, a start of 10,000 ms and a current time of 75,000 ms give
                    // 65,000 ms.
                    callDuration = System.currentTimeMillis() - callStartTime;
                    CharSequence value = DateTimeUtility.formatTimeUnit(TimeUnit.MILLISECONDS, callDuration);
                    uiState.durationText = value.toString();
                    updateDurationText(value.toString());

                    // Once the call state is disconnected, the loop stops rescheduling and the
                    // last text stays. handler stays non-null, so the timer cannot restart until
                    // stopDurationTimer runs.
                    if (CallStateManager.getInstance().isDisconnected()) {
                        return;
                    }

                    handler.postDelayed(this, 1000);
                }
            };

            //Start Poll Runnable for getting information about current Call
            handler.postDelayed(r, 1000);
        }
    }

    private void stopDurationTimer() {
        if (handler != null) {
            // A null token removes every pending runnable and message on this handler. Clearing
            // the field lets a later onInCall start a fresh loop.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void updateCallerName(CallerInfo callerInfo) {
        // With an avatar, the name row shows the subtitle and the number row is GONE. It becomes
        // INVISIBLE for user-id configurations; otherwise it only gets the title text, which shows
        // once something, such as showCalling, makes it visible.
        if (callerInfo.isShowAvatar()) {
            nameText.setText(callerInfo.getSubtitle());
            numberText.setVisibility(View.GONE);
            if (DelegatingUserInfoProvider.getInstance().isUserIdConfiguration()) {
                numberText.setVisibility(View.INVISIBLE);
            } else {
                numberText.setText(callerInfo.getTitle());
            }

            uiState.displayName = callerInfo.getSubtitle();
        } else {
            nameText.setVisibility(View.GONE);
            numberText.setText(callerInfo.getTitle());
            // displayName follows whichever text is shown as the primary label.
            uiState.displayName = callerInfo.getTitle();
        }
        updateUi();
    }

    protected void showCalling() {
        // Video is still enabled at this call, so if it was on, onRotationChanged shows the
        // vertical header; videoEnabled is cleared on the next line.
        onRotationChanged(0);
        uiState.videoEnabled = false;
        avatar.setVisibility(View.VISIBLE);
        numberText.setVisibility(View.VISIBLE);

        backgroundDim.setVisibility(View.GONE);

        // The name row is hidden when it has no text, such as when updateCallerName took the path
        // without an avatar.
        nameText.setVisibility(TextUtils.isEmpty(nameText.getText()) ? View.GONE : View.VISIBLE);
        updateUi();
    }

    public void onRotationChanged(int rotation) {
        // The rotation is stored even while video is disabled, so a later setVideoEnabled picks
        // the header for the current orientation.
        this.rotation = rotation;
        if (!uiState.videoEnabled) {
            infoVertical.setVisibility(View.GONE);
            infoHorizontalLeft.setVisibility(View.GONE);
            infoVerticalReverse.setVisibility(View.GONE);
            infoHorizontalRight.setVisibility(View.GONE);
            return;
        }

        this.rotation = rotation;

        // Any other rotation leaves the headers as they were.
        if (this.rotation == 90) {
            animateInfo(infoHorizontalRight, true);
        } else if (this.rotation == 0) {
            animateInfo(infoVertical, true);
        } else if (this.rotation == 270) {
            animateInfo(infoHorizontalLeft, true);
        } else if (this.rotation == 180) {
            animateInfo(infoVerticalReverse, true);
        }
    }

    private void animateInfo(final VideoCallUIInfo videoCallInfo, final boolean fadeIn) {
        TaskExecutor2.runOnMainThread(() -> fadeInfo(videoCallInfo, fadeIn));
    }

    private void fadeInfo(final VideoCallUIInfo videoCallInfo, final boolean fadeIn) {
        // Every header is hidden first, so at most one ends up visible; the chosen header is then
        // shown again so its fade can play.
        hideAllInfo();

        FragmentActivity activity = getActivity();
        // Without an activity, the animation cannot be loaded, so all headers stay hidden and only
        // the data is refreshed.
        if (activity == null) {
            updateUi();
            return;
        }
        if (videoCallInfo.getVisibility() == View.GONE) {
            videoCallInfo.setVisibility(View.VISIBLE);
        }

        Animation fadeAnimation;

        if (fadeIn) {
            fadeAnimation = AnimationUtils.loadAnimation(activity, IconResources.anim.fadein);
            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Refreshing at the start means the header appears with current content.
                    updateUi();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            fadeAnimation = AnimationUtils.loadAnimation(activity, IconResources.anim.fadeout);
            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After a fade-out, the finished animation is cleared before the final
                    // refresh.
                    videoCallInfo.clearAnimation();
                    updateUi();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        videoCallInfo.startHeaderAnimation(fadeAnimation);
    }

    private void hideAllInfo() {
        // Clearing animations cancels any fade still running from an earlier rotation before the
        // headers are hidden.
        infoVertical.clearAnimation();
        infoVerticalReverse.clearAnimation();
        infoHorizontalRight.clearAnimation();
        infoHorizontalLeft.clearAnimation();
        infoVertical.setVisibility(View.GONE);
        infoVerticalReverse.setVisibility(View.GONE);
        infoHorizontalRight.setVisibility(View.GONE);
        infoHorizontalLeft.setVisibility(View.GONE);
    }

    public void setVideoEnabled(boolean enabled) {
        // The header comes from the last stored rotation; enabling fades it in and disabling fades
        // it out.
        VideoCallUIInfo videoCallInfo = getInfoForRotation(rotation);
        uiState.videoEnabled = enabled;
        animateInfo(videoCallInfo, enabled);
    }

    private VideoCallUIInfo getInfoForRotation(int rotation){
        switch (rotation){
            // default sits above case 0, so any unexpected rotation returns the vertical header.
            default:
            case 0:
                return infoVertical;
            case 90:
                return infoHorizontalRight;
            case 180:
                return infoVerticalReverse;
            case 270:
                return infoHorizontalLeft;
        }
    }

    @Override
    public void onSwapRequested() {
        if (swapCallsListener != null){
            swapCallsListener.onSwapRequested();
        }
    }

    /**
     * Mutable state read by VideoCallUIInfo.bindCallInfo; the default values give empty texts, a
     * visible status line and video off.
     */
    public class CallUiState {
        public String displayName = "";
        protected String durationText = "";
        String statusText = "";

        public String titleText = "";
        public int statusCode;
        public boolean inCall = false;
        public boolean videoEnabled = false;
        boolean statusVisible = true;

        CallUiState() {
        }
    }

    protected void onInCall() {
        Logger.logDebug("VideoCallUIFragment", "OnInCall called.");
        // Does nothing if the timer is already running.
        startDurationTimer();
        numberText.setVisibility(View.INVISIBLE);
        nameText.setVisibility(View.INVISIBLE);
        avatar.setVisibility(View.INVISIBLE);
        // The video flag comes from VideoStateHolder, and the status line is hidden once the call
        // is in progress.
        uiState.videoEnabled = VideoStateHolder.getInstance().isVideoEnabled();
        uiState.statusVisible = false;
        updateUi();
    }

    /**
     * Leaves statusVisible and the name and number rows unchanged; only the avatar is hidden and
     * the video flag refreshed.
     */
    public void onReconnecting() {
        Logger.logDebug("VideoCallUIFragment", "onReconnecting called");
        avatar.setVisibility(View.INVISIBLE);
        uiState.videoEnabled = VideoStateHolder.getInstance().isVideoEnabled();
        updateUi();
    }

    /**
     * Unlike onInCall, this does not refresh videoEnabled or start the timer; it clears the status
     * text and removes the dim background.
     */
    public void onConnected() {
        Logger.logDebug("VideoCallUIFragment", "onConnected called");
        numberText.setVisibility(View.INVISIBLE);
        nameText.setVisibility(View.INVISIBLE);
        avatar.setVisibility(View.INVISIBLE);
        uiState.statusText = "";
        uiState.statusVisible = false;
        backgroundDim.setVisibility(View.GONE);
        updateUi();
    }

    /**
     * Matches onInCall without starting the timer.
     */
    public void onVideoPaused() {
        numberText.setVisibility(View.INVISIBLE);
        nameText.setVisibility(View.INVISIBLE);
        avatar.setVisibility(View.INVISIBLE);
        uiState.videoEnabled = VideoStateHolder.getInstance().isVideoEnabled();
        uiState.statusVisible = false;
        Logger.logDebug("VideoCallUIFragment", "onVideoPaused called");
        updateUi();
    }

    /**
     * Matches onInCall without starting the timer, with the held call's state used for the video
     * flag.
     */
    public void onInCallOnHold() {
        Logger.logDebug("VideoCallUIFragment", "onInCall with call on hold called");
        numberText.setVisibility(View.INVISIBLE);
        nameText.setVisibility(View.INVISIBLE);
        avatar.setVisibility(View.INVISIBLE);
        uiState.videoEnabled = VideoStateHolder.getInstance().isVideoEnabled();
        uiState.statusVisible = false;
        updateUi();
    }
}
