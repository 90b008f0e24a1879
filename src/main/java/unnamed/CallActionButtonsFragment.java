/*
 * Shows the call control buttons and the incoming-call swipe handset for each call state the
 * call-state presenter reports. Each state callback (incoming, outgoing, in call, VoIP check,
 * none) first hides the buttons and clears the swipe listener. It then shows the buttons that fit
 * that state and calls applyCallState to set the hold, speaker, mute and camera icons. Headset,
 * SCO, wired-headset and speaker callbacks refresh only the bluetooth and speaker icons. While a
 * call rings, two touch listeners share the pointer and swipe fields: a vertical drag on the
 * handset answers (up) or rejects (down), and a drag on a second icon opens a reject-with-message
 * dialog. Each listener detaches the other on touch down, and both are reattached on touch up. The
 * host activity must implement CallControlsListener; onAttach binds it before onCreateView, and
 * bindViews calls it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galnonix.call.library.bluetooth.BluetoothHeadsetController;
import com.galnonix.call.library.bluetooth.wired_headset.WiredHeadsetMonitor;
import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.call.library.configuration.DelegatingUserInfoProvider;
import com.galnonix.callinitializer.R;
import com.galnonix.utilitylibrary.ActivityUtils;
import com.galnonix.utilitylibrary.ColorStateDrawables;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.views.AnglePair;
import com.galnonix.utilitylibrary.views.IconFont;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.GlobalCallStateObserver;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.signals.BooleanValue;
import com.eldetor.pro.callstatepresenter.ui.state.ControlsState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Displays call buttons used during incoming, outgoing and ongoing calls.
 */
public class CallActionButtonsFragment extends Fragment implements BluetoothHeadsetController.ConnectionStateListener,
        BluetoothHeadsetController.ScoStateListener, WiredHeadsetMonitor.WiredHeadsetListener,
        CallStateManager.CallStateListener, GlobalCallStateObserver.AudioStateListener {

    private static final String TAG = "CallActionButtonsFragment";

    /**
     * Argument key that onCreateView requires; a bundle without it throws there.
     */
    private static final String BUNDLE_KEY_SIM_CARD_SLOT_INDEX = "sim_card_slot_index";
    /**
     * Optional argument key; when absent, isAudioAttachment keeps its default of false.
     */
    private static final String KEY_IS_AUDIO_ATTACHMENT = "isAudioAttachment";

    /**
     * Hold button states are stored as the hold icon's view tag and read back by updateHoldState.
     * Only the transitions listed there animate; any other change only records the new tag.
     */
    private static final int STATE_HOLD_OFF = 0;
    private static final int STATE_HOLD_ON_RIGHT = 1;
    private static final int STATE_HOLD_ON_LEFT = 2;
    private static final int STATE_HOLD_ON_BOTH = 3;

    /**
     * Cross-fade duration in milliseconds for the hold background transitions.
     */
    private static final int HOLD_TRANSITION_DURATION = 200;

    private AudioManager audioManager;

    /**
     * Host activity, cast in onAttach and cleared in onDetach. swipeReject and endCall copy it and
     * check it for null before use.
     */
    private CallControlsListener callActionsListener;

    /**
     * Y of the touch-down point inside the swipe area; pointerDeltaY is measured from it.
     */
    private float pointerInitialY;
    /**
     * Finger offset from pointerInitialY on the current move; negative means upward.
     */
    private float pointerDeltaY;
    /**
     * Offset from the previous move event. It is compared with the new offset to detect a reversed
     * direction, and it positions the handset.
     */
    private float pointerDeltaYPrev;

    /**
     * Y of the last ACTION_MOVE event. Only ACTION_MOVE assigns it, so it carries over between
     * gestures.
     */
    private float pointerMovedY;
    private float pointerCurrentY;

    /**
     * Swipeable view's Y at touch down. resetSwipeViews moves the view back here only when the
     * value is non-zero, so nothing moves before the first touch.
     */
    private float draggableInitialY;

    /**
     * Handset circle's Y at touch down. Its negation is the smallest draggable Y that the move
     * handler accepts.
     */
    private float collapsedY;
    /**
     * Target Y of the swipeable view, draggableInitialY plus the last offset. On release, a value
     * at or above draggableInitialY answers and a value below it rejects.
     */
    private float draggableY;

    private View callEndCallLayout;

    /**
     * Container whose height is MATCH_PARENT while a call rings and a fixed dimension during
     * active and outgoing calls.
     */
    private View bigActionButtons;
    private View switchCallsButton;
    private View mergeCallsButton;
    private View addCallButton;
    private View bluetoothCallButton;
    private View muteCallButton;
    private View cameraTurnOnOffButton;
    private View dialerCallButton;
    private View switchCameraCallButton;
    private View speakerCallButton;
    private View holdCallButton;
    private View recallCallButton;
    private View sendMessageCallButton;
    private View contactCallButton;

    /**
     * Icon views that receive the clicks; their parent button views above control visibility.
     */
    private IconFont swapIcon, mergeIcon, addCallIcon, bluetoothIcon,
            muteIcon, dialerIcon, switchCameraIcon, cameraTurnOnOffIcon,
            speakerIcon, holdIcon, recallIcon, sendMessageIcon, contactIcon;

    private IconFont endCallIcon, handsetIcon;

    /**
     * Reject-with-message widgets: a wrapper, a growing circle, and the icon that takes the drag.
     */
    private View rejectWithMessageWrapper;
    private View rejectWithMessageCircle;
    private IconFont rejectWithMessageIcon;

    /**
     * swipeableArea receives the answer and reject touches; swipeableView inside it is the part
     * that moves.
     */
    private FrameLayout swipeableArea;
    private RelativeLayout swipeableView;
    private View handsetCircle;
    private TextView swipeToAnswerLabel;
    private TextView swipeToRejectLabel;

    /**
     * Share of swipeRange covered by the current drag, abs(pointerDeltaYPrev / swipeRange); set
     * back to 0 after every ACTION_UP.
     */
    private float swipeFraction;

    /**
     * Start point of the current reject-with-message drag, set on ACTION_DOWN.
     */
    private Point touchOrigin;

    /**
     * Both listeners are kept so that restoreSwipeListeners can reattach each after the other
     * listener detached it during a gesture.
     */
    private View.OnTouchListener rejectTouchListener;
    private View.OnTouchListener swipeTouchListener;

    /**
     * Straight-line pixel distance of the current reject drag; set to zero on touch down.
     */
    private int swipeDistance;

    /**
     * Set when the labels begin fading during a drag, so the 400 ms fade starts once;
     * resetSwipeViews clears it.
     */
    private boolean labelsFading;

    /**
     * Reject drag distance above which the circle grows with the finger.
     */
    private int swipeThreshold;

    /**
     * Keeps animateRejectCircleIn from restarting while the in/out hint pair runs; cleared when
     * the out animation ends.
     */
    private boolean rejectAnimating;

    /**
     * Reject drag distance at or beyond which lifting the finger opens the predefined-message
     * picker.
     */
    private int minDragDistance;

    private int rejectOtherColor;
    private int greenColor;
    private int redColor;
    private int handsetGreenColor;

    /**
     * Distance a full swipe covers, half the gap between the swipe area and circle sizes. The
     * subtraction and division use ints, so sizes of 301 and 100 give 201 / 2 = 100.
     */
    private float swipeRange;

    /**
     * answerSwiped and rejectSwiped latch once a swipe completes. They block later moves and
     * releases until resetSwipeViews clears them. swipeDirectionValid is recomputed on each move
     * and read on release.
     */
    private boolean answerSwiped;
    private boolean swipeDirectionValid;
    private boolean rejectSwiped;

    /**
     * Hint animations are built on first use and reused for every later ringing call.
     */
    private TranslateAnimation swipeHintAnimation;
    private AlphaAnimation labelFadeAnimation;
    private AnimationSet shakeAnimation;

    /**
     * Set when a swipe reject happens with no background call. While it is set, onNone skips the
     * end-call layout. showIncomingCall clears it.
     */
    private boolean waitingForHold;

    /**
     * Number and id of the call last shown; send message, recall and contact use them.
     */
    private String callNumber;

    /**
     * A null or empty id makes showEndCallLayout show nothing and hides reject-with-message while
     * ringing.
     */
    private CallId callId;

    /**
     * Wall-clock milliseconds of touch down and touch up; isSwipeCompleted compares their
     * difference.
     */
    private double touchUpTime;
    private double touchDownTime;

    /**
     * Icon-font glyph strings loaded in initResources.
     */
    private String holdIconText;
    private String backToCallIconText;
    private String videoIconText;
    private String callIconText;

    /**
     * Drag pixels per extra unit of reject circle scale in animateRejectSwipe; the dimension is
     * truncated to an int first.
     */
    private float swipeUnitMovement;
    private int animationYMovement;
    /**
     * Last scale applied to the reject circle; startRejectWithMessage grows it to four times this
     * value.
     */
    private float rejectScale;
    private TransitionDrawable holdTransitionOn, holdTransitionOff, holdTransitionBoth;
    /**
     * bigButtonHeight and buttonOutgoingHeight read the same dimension resource, used by
     * showBigActionButtons and prepareActiveCall respectively.
     */
    private int bigButtonHeight;
    private int buttonOutgoingHeight;
    private int animationXMovement;
    private View rootView;
    private boolean isAudioAttachment;

    /**
     * Holds -1 until onCreateView reads the argument; passed to the host on recall.
     */
    private int simSlotIndex = -1;


    /**
     * Writes both arguments into the bundle; the slot key is always present, as onCreateView
     * requires.
     */
    public static CallActionButtonsFragment newInstance(boolean isAudioAttachment, int simCardSlotIndex) {
        CallActionButtonsFragment incomingCallFragment = new CallActionButtonsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_SIM_CARD_SLOT_INDEX, simCardSlotIndex);
        bundle.putBoolean(KEY_IS_AUDIO_ATTACHMENT, isAudioAttachment);
        incomingCallFragment.setArguments(bundle);

        return incomingCallFragment;
    }

    /**
     * Views are bound and resources loaded before the arguments are checked, so a missing bundle
     * or slot key throws only after inflation. Only the key's presence is checked, not its value.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.call_action_buttons_fragment, container, false);

        bindViews(rootView);

        initResources();

        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalStateException("Arguments are null");
        } else if (!args.containsKey(BUNDLE_KEY_SIM_CARD_SLOT_INDEX)) {
            throw new IllegalStateException("Slot index -1");
        }

        simSlotIndex = args.getInt(BUNDLE_KEY_SIM_CARD_SLOT_INDEX);

        if (args.containsKey(KEY_IS_AUDIO_ATTACHMENT)) {
            isAudioAttachment = args.getBoolean(KEY_IS_AUDIO_ATTACHMENT);
        }

        return rootView;
    }

    /**
     * Loads dimensions, colors and glyph strings once per view creation, truncating each dimension
     * to whole pixels.
     */
    private void initResources() {

        Resources res = getResources();

        this.buttonOutgoingHeight = (int)res.getDimension(R.dimen.call_big_actions_button_outgoing_height);

        this.animationXMovement = (int)res.getDimension(R.dimen.incoming_call_animation_x_movement);
        this.animationYMovement = (int)res.getDimension(R.dimen.incoming_call_animation_y_movement);
        this.swipeUnitMovement = (int)res.getDimension(R.dimen.incoming_call_reject_with_message_swipe_unitary_movement);
        this.swipeThreshold = (int)res.getDimension(R.dimen.incoming_call_reject_with_message_swipe_threshold);
        this.minDragDistance = (int)res.getDimension(R.dimen.incoming_call_reject_with_message_min_drag);

        // The area size and the circle size give swipeRange below.
        int swipeableViewSize = (int)res.getDimension(R.dimen.incoming_call_swipable_area);
        int swipeableViewInitialSize = (int)res.getDimension(R.dimen.incoming_call_circle);
        this.swipeRange = (swipeableViewSize - swipeableViewInitialSize) / 2;

        this.bigButtonHeight = (int)getContext().getResources().getDimension(R.dimen.call_big_actions_button_outgoing_height);

        this.rejectOtherColor = ContextCompat.getColor(getContext(), R.color.reject_with_message_other_color);

        this.greenColor = ContextCompat.getColor(getContext(), R.color.ringing_handset_green);
        this.redColor = ContextCompat.getColor(getContext(), R.color.ringing_handset_red);

        this.handsetGreenColor = ContextCompat.getColor(getContext(), R.color.ringing_handset_green);

        this.holdIconText = getString(R.string.icon_hold);

        this.videoIconText = getString(R.string.icon_video);
        this.callIconText = getString(R.string.icon_call);
        this.backToCallIconText = getString(R.string.icon_back_to_call);
    }

    /**
     * Starts blank, with controls and every button hidden and no swipe listener, until a
     * call-state callback arrives.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetViews();
    }

    /**
     * Mirrors the angle pair and runs one rotation on the speaker, mute and camera icons. A second
     * animation built from the same mirrored pair rotates the end call icon. resetSwipeViews
     * clears these rotations.
     */
    public void rotateIcons(int angleFrom, int angleTo) {

        AnglePair anglesFlat = new AnglePair(angleFrom, angleTo);
        anglesFlat.mirror();

        RotateAnimation rotateFlatAnimation = UiUtils.createRotateAnimation(anglesFlat);

        speakerIcon.startAnimation(rotateFlatAnimation);
        muteIcon.startAnimation(rotateFlatAnimation);
        switchCameraIcon.startAnimation(rotateFlatAnimation);
        cameraTurnOnOffIcon.startAnimation(rotateFlatAnimation);

        RotateAnimation rotateVerticalAnimation = UiUtils.createRotateAnimation(anglesFlat);

        endCallIcon.startAnimation(rotateVerticalAnimation);
    }

    /**
     * A headset connecting or disconnecting changes the bluetooth button's visibility and can
     * change the speaker route, so both are refreshed.
     */
    @Override
    public void onConnectionStateChanged(int state) {
        updateBluetoothState();
        updateSpeakerState();
    }

    @Override public void onWiredHeadSetConnected() {
        updateSpeakerState();
    }

    @Override public void onWiredHeadSetDisconnected() {
        updateSpeakerState();
    }

    @Override public void onScoStateChange() {
        updateBluetoothState();
    }

    @Override public void onSpeakerStateChange() { updateSpeakerState(); }

    /**
     * Selects the bluetooth icon only for SCO_AUDIO_STATE_CONNECTED; every other state, including
     * connecting, deselects it.
     */
    @Override
    public void onScoStateChanged(int state) {
        bluetoothIcon.setSelected(state == AudioManager.SCO_AUDIO_STATE_CONNECTED);
    }

    /**
     * The call is passed on only to choose the handset glyph; showIncomingCall reads the id and
     * number from CallManager's ringing call.
     */
    @Override
    public void onIncomingCall(Call2 call) {
        showIncomingCall(call);
    }

    /**
     * prepareOutgoing reads the VoIP-check call from CallManager, not the arguments.
     */
    @Override
    public void onOutgoingCall(Call2 currentCall, Call2 previousCall) {
        prepareOutgoing();
    }

    /**
     * Two calls select the multi-call layout. Otherwise the single-call layout is used, which
     * falls back to previousCall when currentCall is null.
     */
    @Override
    public void onInCall(Call2 currentCall, Call2 previousCall) {

        if (currentCall != null && previousCall != null) {
            showMultipleCallsControls();
        } else {
            showActiveCall(currentCall, previousCall);
        }

        // For a video call the root follows the shared controls-visibility flag, so buttons hidden
        // over video stay hidden. A null or audio call always makes the root visible.
        if (currentCall == null || !currentCall.isVideoCall()) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            boolean buttonsEnabled = ControlsState.getInstance().areControlsVisible();
            rootView.setVisibility(buttonsEnabled ? View.VISIBLE : View.INVISIBLE);
        }

        // Mute is disabled while the current call is on hold and enabled otherwise, which also
        // undoes the disable from the outgoing state.
        if (currentCall != null && currentCall.isOnHold())
            setMuteEnabled(false);
        else
            setMuteEnabled(true);
    }

    @Override
    public void onVoipCheckCall(Call2 currentCall, Call2 previousCall) {
        prepareVoipCheck();
    }

    /**
     * Runs when no call remains. The hold background and tag are reset directly, skipping
     * updateHoldState's transitions, so the next call starts from STATE_HOLD_OFF.
     */
    @Override
    public void onNone(Call2 previousCall) {
        // reset Hold button
        resetHoldButton();

        rootView.setVisibility(View.VISIBLE);

        // After a swipe reject with no background call, waitingForHold is set and the recall and
        // message layout is skipped.
        if (!waitingForHold)
            showEndCallLayout();
    }

    /**
     * Sets the plain oval background and the STATE_HOLD_OFF tag together; updateHoldState relies
     * on the tag matching the drawable.
     */
    private void resetHoldButton() {
        final int holdColor = ContextCompat.getColor(getContext(), R.color.call_screen_small_action_button_background);
        ViewCompat.setBackground(holdIcon, UiUtils.createOvalDrawable(holdColor));
        holdIcon.setTag(STATE_HOLD_OFF);
    }

    /**
     * Sticky, so a value posted while the fragment is paused is delivered when onResume registers.
     * It is then removed so a later register does not deliver it again. When the VoIP-check call
     * is still a VoIP call and the value is true, end call is disabled, a toast is shown and the
     * host is told the call started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVoipCheckFinished(BooleanValue booleanValue) {
        Call2 voipCall = CallManager.getInstance().getVoipCheckCall();

        if (voipCall != null && CallManager.getInstance().isVoipCall(voipCall) && booleanValue.getValue()) {
            endCallIcon.setEnabled(false);
            UiUtils.showToast(getContext(), R.string.switching_to_regular, Toast.LENGTH_LONG);
            callActionsListener.onCallStarted();
        }
        EventBus.getDefault().removeStickyEvent(booleanValue);
    }

    /**
     * Multi-call layout. The id and number come from the active or background call, and hold stays
     * hidden. Switch is shown only when the foreground call is not video, and merge only when it
     * reports canMerge.
     */
    private void showMultipleCallsControls() {
        String callIdValue = CallManager.getInstance().getActiveOrBackgroundCall().getCallIdValue();
        callId = DelegatingCallIdFactory.getInstance().createCallId(callIdValue);
        callNumber = CallManager.getInstance().getActiveOrBackgroundCall().getNumberValue();

        clearSwipeListener();
        hideAllButtons();

        swipeableArea.setVisibility(View.GONE);

        this.muteCallButton.setVisibility(View.VISIBLE);
        this.speakerCallButton.setVisibility(View.VISIBLE);
        this.endCallIcon.setEnabled(true);
        this.endCallIcon.setOnClickListener(v -> onEndCallClicked(v));
        this.holdCallButton.setVisibility(View.GONE);

        // Runs after the buttons are hidden, because applyCallState turns the camera or dialer
        // buttons back on.
        applyCallState(CallManager.getInstance().getActiveOrBackgroundCall());

        // switching and merging calls
        Call2 foreground = CallManager.getInstance().getForegroundCall();

        if (foreground != null) {
            if (!foreground.isVideoCall()) {
                this.switchCallsButton.setVisibility(View.VISIBLE);
            }
            if (foreground.canMerge()) {
                mergeCallsButton.setVisibility(View.VISIBLE);
                Logger.logDebug(TAG, "can merge");
            } else {
                Logger.logDebug(TAG, "CAN'T merge");
            }
        }

        updateBluetoothState();
        updateSpeakerState();

        // false shows the big buttons at once instead of after 300 ms.
        showCallControls(false);
    }

    private void onEndCallClicked(View v) {
        endCall();
    }


    /**
     * Single-call layout. It returns without changing any view when CallManager has no active or
     * background call, and logs whether any call is still in progress.
     */
    private void showActiveCall(Call2 currentCall, Call2 previousCall) {
        Call2 activeCall = CallManager.getInstance().getActiveOrBackgroundCall();

        if (activeCall == null) {
            Logger.logNonFatal(TAG, "In setActiveState CallList.getInstance().getActiveOrBackgroundCall() returns null, " +
                    (CallManager.getInstance().hasActiveCalls() ? "there is call in progress" : "there isn't call in progress"));
            return;
        }

        callId = DelegatingCallIdFactory.getInstance().createCallId(activeCall.getCallIdValue());
        callNumber = activeCall.getNumberValue();

        clearSwipeListener();
        hideAllButtons();

        this.endCallIcon.setEnabled(true);
        this.endCallIcon.setOnClickListener(v -> onActiveEndCallClicked(v));
        this.muteCallButton.setVisibility(View.VISIBLE);
        this.speakerCallButton.setVisibility(View.VISIBLE);

        updateBluetoothState();
        updateSpeakerState();
        // Add call stays hidden in this layout.
        hideAddCallButton(currentCall);

        showCallControls(false);

        // Hold is shown for an audio call and hidden for a video call, judged on currentCall or,
        // when that is null, on previousCall.
        holdCallButton.setVisibility(currentCall != null ? currentCall.isVideoCall() ? View.GONE : View.VISIBLE : previousCall.isVideoCall() ? View.GONE : View.VISIBLE);

        applyCallState(currentCall != null ? currentCall : previousCall);
    }

    private void onActiveEndCallClicked(View v) {
        endCall();
    }

    private void hideAddCallButton(Call2 currentCall) {
        addCallButton.setVisibility(View.GONE);
    }

    /**
     * Called from onViewCreated; the buttons stay hidden until a state callback chooses a layout.
     */
    private void resetViews() {
        setCallControlsVisible(false);
        hideAllButtons();
        clearSwipeListener();
    }

    /**
     * Hides everything first. The end-call layout, recall and message buttons appear only when a
     * non-empty callId is known. The contact button is hidden when the user info provider is in
     * user-id configuration.
     */
    private void showEndCallLayout() {
        clearSwipeListener();
        hideAllButtons();
        setCallControlsVisible(false);

        if (callId == null || callId.isEmpty())
            return;

        this.callEndCallLayout.setVisibility(View.VISIBLE);
        this.recallCallButton.setVisibility(View.VISIBLE);
        this.sendMessageCallButton.setVisibility(View.VISIBLE);

        DelegatingUserInfoProvider delegatingUserInfoProvider = DelegatingUserInfoProvider.getInstance();
        this.contactCallButton.setVisibility(delegatingUserInfoProvider.isUserIdConfiguration() ? View.GONE : View.VISIBLE);
    }

    /**
     * Mute stays disabled while dialing; onInCall enables it again once the call is connected and
     * not on hold.
     */
    private void prepareOutgoing() {
        prepareActiveCall();
        this.endCallIcon.setEnabled(true);
        setMuteEnabled(false);
    }

    /**
     * Unlike prepareOutgoing, this leaves the end call icon's enabled state alone, so a disable
     * from onVoipCheckFinished remains.
     */
    private void prepareVoipCheck() {
        prepareActiveCall();
        setMuteEnabled(false);
    }

    private void setMuteEnabled(boolean enabled){
        muteIcon.setEnabled(enabled);
        muteIcon.setAlpha(enabled ? 1 : 0.3f);
    }

    /**
     * Does nothing without a VoIP-check call, so both outgoing and VoIP-check states depend on
     * CallManager tracking one.
     */
    private void prepareActiveCall() {

        Call2 voipCall = CallManager.getInstance().getVoipCheckCall();

        if (voipCall != null) {

            callId = DelegatingCallIdFactory.getInstance().createCallId(voipCall.getCallIdValue());
            callNumber = voipCall.getNumberValue();

            clearSwipeListener();
            hideAllButtons();

            this.muteCallButton.setVisibility(View.VISIBLE);
            this.speakerCallButton.setVisibility(View.VISIBLE);

            showCallControls(false);

            // Sets the fixed outgoing height again after showCallControls; it is the same
            // dimension resource.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bigActionButtons.getLayoutParams();
            layoutParams.height = this.buttonOutgoingHeight;
            bigActionButtons.setLayoutParams(layoutParams);

            // set end call icon
            this.endCallIcon.setOnClickListener(v -> onOutgoingEndCallClicked(v));

            // hide end call layout
            this.callEndCallLayout.setVisibility(View.GONE);

            applyCallState(CallManager.getInstance().getVoipCheckCall());
            updateBluetoothState();
            updateSpeakerState();
        }
    }

    private void onOutgoingEndCallClicked(View v) {
        endCall();
    }

    /**
     * Removes the end call icon's touch listener and hides the swipe area. The area keeps its own
     * listener, but a GONE view receives no touches.
     */
    private void clearSwipeListener() {
        this.endCallIcon.setOnTouchListener(null);
        this.swipeableArea.setVisibility(View.GONE);
    }

    /**
     * Ringing layout. The id and number come from CallManager's ringing call; the call argument
     * only picks the handset glyph.
     */
    private void showIncomingCall(Call2 call) {
        if (rootView.getVisibility() == View.GONE)
            rootView.setVisibility(View.VISIBLE);

        callId = DelegatingCallIdFactory.getInstance().createCallId(CallManager.getInstance().getRingingCall().getCallIdValue());
        callNumber = CallManager.getInstance().getRingingCall().getNumberValue();

        // A new ringing call clears the flag, so the onNone that follows it shows the end-call
        // layout again.
        waitingForHold = false;

        hideAllButtons();
        setCallControlsVisible(false);
        this.bigActionButtons.setVisibility(View.VISIBLE);
        this.swipeableArea.setVisibility(View.VISIBLE);
        // Reject-with-message needs a call id for the message, so it is hidden when the id is
        // empty.
        this.rejectWithMessageWrapper.setVisibility(callId.isEmpty() ? View.GONE : View.VISIBLE);

        this.callEndCallLayout.setVisibility(View.GONE);

        // The views are reset before the listeners are attached, so the first touch sees cleared
        // swipe flags and the idle colors.
        this.resetSwipeViews();
        this.setupSwipeListener();
        this.setupRejectTouch();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bigActionButtons.getLayoutParams();
        // MATCH_PARENT undoes the fixed height that
        // showBigActionButtons sets for active calls.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        bigActionButtons.setLayoutParams(layoutParams);

        // Stretches the reject wrapper back to full height alongside the big buttons container.
        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) rejectWithMessageWrapper.getLayoutParams();
        flParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rejectWithMessageWrapper.setLayoutParams(flParams);

        callActionsListener.onPrepareNewCall();
        updateHandsetIconText(call);
    }

    private void updateHandsetIconText(Call2 call) {
        if (call.isVideoCall()) {
            this.handsetIcon.setText(this.videoIconText);
        } else {
            this.handsetIcon.setText(this.callIconText);
        }
    }

    /**
     * Returns the ringing UI to idle: handset white and green, view back at its start, brightness
     * 0, volume 1, full alpha, labels opaque, no rotation. The hint animations restart,
     * rotateIcons rotations are cleared, and the end call icon is hidden.
     */
    private void resetSwipeViews() {
        touchDownTime = 0;
        touchUpTime = 0;

        UiUtils.setDrawableColor(handsetCircle.getBackground(), Color.WHITE);
        handsetIcon.setTextColor(handsetGreenColor);

        // Zero means no touch has happened yet, so there is no recorded position to return to.
        if (draggableInitialY != 0) {
            swipeableView.animate().y(draggableInitialY).setDuration(0).start();
        }

        callActionsListener.onBrightnessChanged(0f);
        callActionsListener.onVolumeChanged(1f);
        setActiveAlpha(1f);

        swipeToRejectLabel.animate().alpha(1f).setDuration(0).start();
        swipeToAnswerLabel.animate().alpha(1f).setDuration(0).start();
        handsetIcon.animate().rotation(0).setDuration(0).start();

        // Clearing the latches lets the swipe listener accept a new gesture.
        labelsFading = false;
        rejectSwiped = false;
        answerSwiped = false;

        setSwipeLabel(false);
        startHandsetPulse();
        startSwipeHint();
        startLabelFade();

        endCallIcon.clearAnimation();
        speakerIcon.clearAnimation();
        muteIcon.clearAnimation();
        switchCameraIcon.clearAnimation();
        cameraTurnOnOffIcon.clearAnimation();

        endCallIcon.setVisibility(View.GONE);
    }

    /**
     * Hides every small action button but not the big container, the end call icon or the end-call
     * layout; callers set those.
     */
    private void hideAllButtons() {
        this.switchCallsButton.setVisibility(View.GONE);
        this.mergeCallsButton.setVisibility(View.GONE);
        this.addCallButton.setVisibility(View.GONE);
        this.bluetoothCallButton.setVisibility(View.GONE);
        this.muteCallButton.setVisibility(View.GONE);
        this.cameraTurnOnOffButton.setVisibility(View.GONE);
        this.dialerCallButton.setVisibility(View.GONE);
        this.switchCameraCallButton.setVisibility(View.GONE);
        this.speakerCallButton.setVisibility(View.GONE);
        this.holdCallButton.setVisibility(View.GONE);

        this.recallCallButton.setVisibility(View.GONE);
        this.sendMessageCallButton.setVisibility(View.GONE);
        this.contactCallButton.setVisibility(View.GONE);
    }

    /**
     * Listener for the reject-with-message drag. Its distance is measured from the touch-down
     * point in any direction. With a threshold of 20 and a minimum of 100, lifting at 150 opens
     * the picker, at 50 snaps the circle back over 300 ms, and at 10 plays the hint pulse.
     */
    private void setupRejectTouch() {
        this.rejectTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // user pressed on circle
                    case MotionEvent.ACTION_DOWN:
                        // Detaches the answer/reject swipe listener so the handset cannot be
                        // dragged at the same time; ACTION_UP reattaches it.
                        clearSwipeTouch();
                        swipeDistance = 0;

                        touchOrigin = new Point((int) event.getX(), (int) event.getY());
                        break;

                    // user dragged finger
                    case MotionEvent.ACTION_MOVE:
                        if (!rejectSwiped) {
                            Point touchCurrent = new Point((int) event.getX(), (int) event.getY());

                            // measure swipe distance
                            swipeDistance = (int) UiUtils.distance(touchOrigin, touchCurrent);

                            // Above the threshold the circle scales with distance and the icon
                            // turns black against it.
                            if (swipeDistance > swipeThreshold) {
                                // swipe far enough
                                animateRejectSwipe(swipeDistance, 0);
                                rejectWithMessageIcon.setTextColor(Color.BLACK);
                            }
                        }
                        break;

                    // user lifted finger
                    case MotionEvent.ACTION_UP:
                        // Reattaches both listeners before the outcome is decided, so a new touch
                        // works even if the picker is about to open.
                        restoreSwipeListeners();
                        // swipe ended
                        if (!rejectSwiped) {
                            if (swipeDistance >= minDragDistance) {
                                // swiped far enough to trigger action
                                startRejectWithMessage();
                            } else if (swipeDistance > swipeThreshold) {
                                // call hasn't swiped far enough to reject, but has swiped above threshold - snap
                                animateRejectSwipe(0, 300);

                            } else {
                                // too short: pulse the circle as a hint
                                animateRejectCircleIn();
                            }
                        }
                        break;

                    // Other actions are not consumed.
                    default:
                        return false;
                }

                return true;
            }
        };

        this.rejectWithMessageIcon.setOnTouchListener(rejectTouchListener);
    }

    /**
     * Hint pulse: the circle scales from 0 to 2x over 600 ms while the icon color moves along
     * lightenColor, then animateRejectCircleOut reverses both. The label shows the
     * reject-with-message text from the start.
     */
    private void animateRejectCircleIn() {
        if (rejectAnimating)
            return;
        rejectAnimating = true;
        ScaleAnimation circleInAnimation = new ScaleAnimation(0.0f, 2.0f, 0.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        circleInAnimation.setDuration(600);
        circleInAnimation.setInterpolator(new AccelerateInterpolator());
        circleInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setSwipeLabel(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateRejectCircleOut();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // animate icon color
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                rejectWithMessageIcon.setTextColor(UiUtils.lightenColor(rejectOtherColor, animator.getAnimatedFraction()));
            }
        });
        animator.start();

        // show the reject circle
        UiUtils.fadeIn(rejectWithMessageCircle, 0);

        rejectWithMessageCircle.startAnimation(circleInAnimation);
    }

    /**
     * Mirror of the in pulse: 2x back to 0 over 600 ms with the color fraction reversed, then the
     * circle fades out and the guard is cleared.
     */
    private void animateRejectCircleOut() {
        ScaleAnimation circleOutAnimation = new ScaleAnimation(2.0f, 0.0f, 2.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        circleOutAnimation.setDuration(600);
        circleOutAnimation.setInterpolator(new AccelerateInterpolator());
        circleOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // hide the reject circle
                UiUtils.fadeOut(rejectWithMessageCircle, 0);
                rejectAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // animate icon color
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                rejectWithMessageIcon.setTextColor(UiUtils.lightenColor(rejectOtherColor, 1f - animator.getAnimatedFraction()));
            }
        });
        animator.start();

        this.rejectWithMessageCircle.startAnimation(circleOutAnimation);
    }

    /**
     * Changes only the answer label's text; the reject label is left as it is.
     */
    private void setSwipeLabel(boolean isReject) {
        if (isReject) {
            this.swipeToAnswerLabel.setText(R.string.swipe_reject_with_message);
        } else {
            this.swipeToAnswerLabel.setText(R.string.swipe_up_answer);
        }
    }

    /**
     * Bounces the swipeable view up by animationYMovement and back, one second each way, forever;
     * a drag clears it.
     */
    private void startSwipeHint() {
        if (this.swipeHintAnimation == null) {
            this.swipeHintAnimation = new TranslateAnimation(0, 0, 0, -animationYMovement);
            this.swipeHintAnimation.setRepeatCount(Animation.INFINITE);
            this.swipeHintAnimation.setDuration(1000);
            this.swipeHintAnimation.setRepeatMode(TranslateAnimation.REVERSE);
            this.swipeHintAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        this.swipeableView.startAnimation(this.swipeHintAnimation);
    }

    /**
     * Listener for the handset swipe. Up answers and down rejects, by distance (more than 85% of
     * swipeRange) or by a quick half swipe. While dragging, color, rotation, volume, brightness
     * and root alpha follow swipeFraction.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupSwipeListener() {
        this.swipeTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);
                int viewId = view.getId();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Detaches the reject-with-message listener for this gesture; ACTION_UP
                        // reattaches it.
                        clearRejectTouch();

                        pointerInitialY = event.getY();

                        setSwipeLabel(false);
                        draggableInitialY = swipeableView.getY();
                        collapsedY = handsetCircle.getY();
                        touchDownTime = System.currentTimeMillis();
                        FileLogger.logMessage("CallActionButtons", "ACTION_DOWN : viewID = " + viewId + " pointerID = " + pointerId + " pointerInitialY = " + pointerInitialY + " draggableInitialY = " + draggableInitialY);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // After a completed swipe, later moves are ignored until resetSwipeViews
                        // clears the latches.
                        if (!answerSwiped && !rejectSwiped) {
                            pointerCurrentY = event.getY();
                            pointerDeltaY = pointerCurrentY - pointerInitialY;

                            // Movement since the last move event, as a multiple of swipeRange.
                            float swipeRangeFraction = Math.abs((pointerMovedY - pointerCurrentY) / swipeRange);

                            // a large jump that reverses the swipe direction voids the swipe
                            swipeDirectionValid = (swipeRangeFraction > 2f);
                            // Example with swipeRange 100: a previous offset of +30 and a jump to
                            // -220 (250 px, fraction 2.5) flips the sign and is invalid. A 40 px
                            // step (fraction 0.4) is valid whatever the sign.
                            if (!swipeDirectionValid) {
                                swipeDirectionValid = true;
                            } else {
                                boolean prevPointerDeltaPositive = pointerDeltaYPrev > 0;
                                boolean currPointerDeltaNegative = pointerDeltaY <= 0;
                                boolean prevPointerDeltaNegative = pointerDeltaYPrev <= 0;
                                boolean currPointerDeltaPositive = pointerDeltaY > 0;
                                swipeDirectionValid = !((prevPointerDeltaPositive && currPointerDeltaNegative) || (prevPointerDeltaNegative && currPointerDeltaPositive));
                            }
                            pointerMovedY = pointerCurrentY;
                            pointerDeltaYPrev = pointerDeltaY;
                            draggableY = draggableInitialY + pointerDeltaYPrev;

                            FileLogger.logMessage("CallActionButtons", "ACTION_MOVE : viewID = " + viewId + " pointerID = " + pointerId + " pointerMovedY = " + pointerMovedY);

                            // The view moves only inside its bounds. With an initial Y of 500 and
                            // a range of 100 it can go down to Y 599; moves outside are dropped
                            // without moving it.
                            if (draggableY > -collapsedY && draggableY < draggableInitialY + swipeRange) {
                                handsetCircle.clearAnimation();
                                swipeableView.clearAnimation();
                                swipeToRejectLabel.clearAnimation();

                                // An offset of -60 with a range of 100 gives 0.6.
                                swipeFraction = Math.abs(pointerDeltaYPrev / swipeRange);

                                int handsetCircleColor;
                                // At or above the start, volume and dimming are reset and screen
                                // brightness follows the fraction. Below the start the handset
                                // turns up to 135 degrees, so 0.6 gives 81 degrees, and volume and
                                // root alpha become 0.4.
                                if (draggableY <= draggableInitialY) {
                                    callActionsListener.onVolumeChanged(1f);
                                    setActiveAlpha(1f);

                                    handsetIcon.animate().rotation(0).setDuration(0).start();
                                    handsetCircleColor = UiUtils.lightenColor(greenColor, swipeFraction);
                                    handsetIcon.setTextColor(UiUtils.lightenColor(greenColor, 1f - swipeFraction));
                                    callActionsListener.onBrightnessChanged(swipeFraction);
                                } else {
                                    handsetCircleColor = UiUtils.lightenColor(redColor, swipeFraction);

                                    handsetIcon.setTextColor(UiUtils.lightenColor(greenColor, 1f - swipeFraction));
                                    handsetIcon.animate().rotation(swipeFraction * 135).setDuration(0).start();
                                    callActionsListener.onVolumeChanged(1f - swipeFraction);
                                    setActiveAlpha(1f - swipeFraction);
                                }
                                UiUtils.setDrawableColor(handsetCircle.getBackground(), handsetCircleColor);
                                swipeableView.animate().y(draggableY).setDuration(0).start();
                                // After 10% of the range the labels fade out over 400 ms, once per
                                // ringing session.
                                if (swipeFraction > 0.1f) {
                                    if (!labelsFading) {
                                        labelsFading = true;

                                        swipeToRejectLabel.animate().alpha(0f).setDuration(400).start();
                                        swipeToAnswerLabel.animate().alpha(0f).setDuration(400).start();
                                    }
                                }
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Reattaches both listeners whatever the outcome.
                        restoreSwipeListeners();

                        touchUpTime = System.currentTimeMillis();

                        // check swipe direction
                        if (!answerSwiped && !rejectSwiped) {
                            FileLogger.logMessage("CallActionButtons", "ACTION_UP : viewID = " + viewId + " pointerID = " + pointerId + " draggableInitialY = " + draggableInitialY + " pointerInitialY = " + pointerInitialY + " pointerMovedY = " + pointerMovedY);
                            if (swipeDirectionValid) {
                                // 0.9 always completes. 0.6 completes only if released within 500
                                // ms of touch down. 0.4 never completes.
                                if (swipeFraction > 0.85f || isSwipeCompleted(touchDownTime, touchUpTime, swipeFraction)) {
                                    if (draggableY <= draggableInitialY) {
                                        // swipe up
                                        answerSwiped = true;
                                        swipeAnswer();

                                    } else {
                                        // swipe down
                                        rejectSwiped = true;
                                        swipeReject();
                                    }
                                }
                            }
                        }

                        // otherwise reset
                        if (!answerSwiped && !rejectSwiped) {
                            resetSwipeViews();
                        }
                        swipeFraction = 0;
                        break;

                    default:
                        return false;
                }

                return true;
            }
        };

        this.swipeableArea.setOnTouchListener(this.swipeTouchListener);
    }

    /**
     * Fades the reject label out and in every second, forever; created once and reused.
     */
    private void startLabelFade() {
        if (this.labelFadeAnimation == null) {
            this.labelFadeAnimation = new AlphaAnimation(1f, 0f);

            this.labelFadeAnimation.setRepeatCount(Animation.INFINITE);
            this.labelFadeAnimation.setStartTime(1000);
            this.labelFadeAnimation.setDuration(1000);
            this.labelFadeAnimation.setRepeatMode(Animation.REVERSE);
            this.labelFadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        this.swipeToRejectLabel.startAnimation(this.labelFadeAnimation);
    }

    /**
     * Looks up every view, attaches the click handlers and builds the backgrounds. It needs
     * callActionsListener, which onAttach sets.
     */
    private void bindViews(View rootView) {

        this.callEndCallLayout = rootView.findViewById(R.id.call_control_end_call_layout);
        this.rejectWithMessageWrapper = rootView.findViewById(R.id.reject_with_message_wrapper);
        this.rejectWithMessageCircle = rootView.findViewById(R.id.reject_with_message_circle);
        this.rejectWithMessageIcon = (IconFont) rootView.findViewById(R.id.in_call_reject_with_message_icon);
        this.bigActionButtons = rootView.findViewById(R.id.call_control_big_action_buttons);
        this.swipeableArea = (FrameLayout) rootView.findViewById(R.id.incoming_call_swipeable_area);
        this.swipeableView = (RelativeLayout) rootView.findViewById(R.id.incoming_call_swipeable_view);
        this.swipeToAnswerLabel = (TextView) rootView.findViewById(R.id.swipe_to_answer_label);
        this.swipeToRejectLabel = (TextView) rootView.findViewById(R.id.swipe_to_reject_label);
        this.handsetCircle = rootView.findViewById(R.id.handset_circle);
        this.handsetIcon = (IconFont) rootView.findViewById(R.id.handset_icon);

        this.switchCallsButton = rootView.findViewById(R.id.button_switch_calls);
        this.mergeCallsButton = rootView.findViewById(R.id.button_merge_calls);
        this.addCallButton = rootView.findViewById(R.id.button_add_call);
        this.bluetoothCallButton = rootView.findViewById(R.id.button_bluetooth_call);
        this.muteCallButton = rootView.findViewById(R.id.button_mute_call);
        this.cameraTurnOnOffButton = rootView.findViewById(R.id.button_camera_turn_on_off);
        this.dialerCallButton = rootView.findViewById(R.id.button_dialer_call);

        this.switchCameraCallButton = rootView.findViewById(R.id.button_switch_camera_call);
        this.speakerCallButton = rootView.findViewById(R.id.button_speaker_call);
        this.holdCallButton = rootView.findViewById(R.id.button_hold_call);
        this.recallCallButton = rootView.findViewById(R.id.button_recall_call);
        this.sendMessageCallButton = rootView.findViewById(R.id.button_send_message_call);
        this.contactCallButton = rootView.findViewById(R.id.button_contact_call);

        this.endCallIcon = (IconFont) rootView.findViewById(R.id.button_end_call_icon);
        this.swapIcon = (IconFont) rootView.findViewById(R.id.button_swap_icon);
        this.mergeIcon = (IconFont) rootView.findViewById(R.id.button_merge_icon);
        this.addCallIcon = (IconFont) rootView.findViewById(R.id.button_add_call_icon);
        this.bluetoothIcon = (IconFont) rootView.findViewById(R.id.button_bluetooth_icon);
        this.muteIcon = (IconFont) rootView.findViewById(R.id.button_mute_icon);
        this.dialerIcon = (IconFont) rootView.findViewById(R.id.button_dialer_icon);
        this.switchCameraIcon = (IconFont) rootView.findViewById(R.id.button_switch_camera_icon);

        // Lets the host set the switch-camera icon's state as soon as it is found.
        callActionsListener.checkForSwitchCameraState(switchCameraIcon);

        this.cameraTurnOnOffIcon = (IconFont) rootView.findViewById(R.id.button_camera_turn_on_off_icon);
        this.speakerIcon = (IconFont) rootView.findViewById(R.id.button_speaker_icon);

        this.holdIcon = (IconFont) rootView.findViewById(R.id.button_hold_icon);
        this.recallIcon = (IconFont) rootView.findViewById(R.id.button_recall_icon);
        this.sendMessageIcon = (IconFont) rootView.findViewById(R.id.button_send_message_icon);
        this.contactIcon = (IconFont) rootView.findViewById(R.id.button_contact_icon);

        this.swapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCalls();
            }
        });

        this.mergeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeCalls();
            }
        });

        this.addCallIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told a new call is being prepared before the add-call click is
                // forwarded.
                callActionsListener.onPrepareNewCall();
                onAddCall();
            }
        });

        this.bluetoothIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from AudioManager's current SCO state, not from the icon's selection.
                boolean scoIsOn = audioManager.isBluetoothScoOn();
                setAudioRoute(!scoIsOn);
            }
        });

        this.muteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMute();
            }
        });

        this.dialerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callActionsListener.onDialerClicked();
            }
        });

        this.switchCameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callActionsListener.onSwitchCameraClicked();
            }
        });


        this.cameraTurnOnOffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callActionsListener.onCameraToggled();
                // The selection flips locally after the host is notified; applyCallState resets it
                // from the call's camera state.
                cameraTurnOnOffIcon.setSelected(!cameraTurnOnOffIcon.isSelected());
            }
        });

        this.speakerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from AudioManager's speakerphone state; the icon updates later through
                // updateSpeakerState.
                boolean speakerPhoneOn = audioManager.isSpeakerphoneOn();
                setSpeakerphoneOn(!speakerPhoneOn);
            }
        });

        this.holdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHold();
            }
        });

        this.recallIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecallClick();
            }
        });

        this.sendMessageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        this.contactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContactClick();
            }
        });

        // setupBackgroundsWithIcons must run before any updateHoldState call because it sets the
        // hold tag.
        setupBackgroundsWithIcons();
        setupTransitionDrawables();
    }

    /**
     * Marks the change as user-initiated, then asks the shared observer to switch SCO. The click
     * does not select the icon; the SCO callbacks do.
     */
    private void setAudioRoute(boolean turnOnSco)
    {
        GlobalCallStateObserver.getInstance(getContext()).setActionFromUser(true);
        GlobalCallStateObserver.getInstance(getContext()).setScoEnabled(turnOnSco);
    }

    /**
     * Most icons get a selector with the normal background and the primary color for both other
     * states. Hold gets a plain oval because updateHoldState swaps its background, and end call
     * gets a button drawable in the reject color.
     */
    private void setupBackgroundsWithIcons(){

        Context context = getContext();
        int normalColor = ContextCompat.getColor(context, R.color.call_screen_small_action_button_background);
        int pressedColor = ContextCompat.getColor(context, R.color.primary_oip);

        ViewCompat.setBackground(
                swapIcon,
                ColorStateDrawables.createSelectorDrawable(
                        normalColor, pressedColor, pressedColor
                )
        );
        ViewCompat.setBackground(
                mergeIcon,
                ColorStateDrawables.createSelectorDrawable(
                        normalColor, pressedColor, pressedColor
                )
        );
        ViewCompat.setBackground(
                addCallIcon,
                ColorStateDrawables.createSelectorDrawable(
                        normalColor, pressedColor, pressedColor
                )
        );
        ViewCompat.setBackground(
                bluetoothIcon,
                ColorStateDrawables.createSelectorDrawable(
                        normalColor, pressedColor, pressedColor
                )
        );
        ViewCompat.setBackground(
                muteIcon,
                ColorStateDrawables.createSelectorDrawable(
                        normalColor, pressedColor, pressedColor
                )
        );
        ViewCompat.setBackground(
                cameraTurnOnOffIcon,
                ColorStateDrawables.createSelectorDrawable(
                        normalColor, pressedColor, pressedColor
                )
        );
        ViewCompat.setBackground(
                dialerIcon,
                ColorStateDrawables.createSelectorDrawable(
                        normalColor, pressedColor, pressedColor
                )
        );
        ViewCompat.setBackground(
                switchCameraIcon,
                ColorStateDrawables.createSelectorDrawable(
                        normalColor, pressedColor, pressedColor
                )
        );
        ViewCompat.setBackground(
                speakerIcon,
                ColorStateDrawables.createSelectorDrawable(
                        normalColor, pressedColor, pressedColor
                )
        );
        ViewCompat.setBackground(
                holdIcon,
                UiUtils.createOvalDrawable(normalColor)
        );
        // updateHoldState reads this tag.
        holdIcon.setTag(STATE_HOLD_OFF);
        ViewCompat.setBackground(
                recallIcon,
                ColorStateDrawables.createSelectorDrawable(
                        normalColor, pressedColor, pressedColor
                )
        );
        ViewCompat.setBackground(
                sendMessageIcon,
                ColorStateDrawables.createSelectorDrawable(
                        normalColor, pressedColor, pressedColor
                )
        );
        ViewCompat.setBackground(
                contactIcon,
                ColorStateDrawables.createSelectorDrawable(
                        normalColor, pressedColor, pressedColor
                )
        );
        ViewCompat.setBackground(
                endCallIcon,
                ColorStateDrawables.createButtonDrawable(
                        ContextCompat.getColor(context, R.color.call_screen_reject_button)
                )
        );
    }

    /**
     * The host must implement CallControlsListener. The fragment registers with the bluetooth,
     * wired-headset and global call-state singletons, and onDetach removes each of them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            this.callActionsListener = (CallControlsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CallActionButtonsListener");
        }

        // audioManager comes from the activity here and is read by the click handlers and the
        // update methods.
        this.audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        BluetoothHeadsetController.getInstance().addConnectionStateListener(this);
        BluetoothHeadsetController.getInstance().addScoStateListener(this);
        WiredHeadsetMonitor.getInstance().addListener(this);
        GlobalCallStateObserver.getInstance(context).addAudioStateListener(this);
    }

    /**
     * Unregisters from the same four sources that onAttach registered with, then drops the host
     * reference.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        BluetoothHeadsetController.getInstance().removeConnectionStateListener(this);
        BluetoothHeadsetController.getInstance().removeScoStateListener(this);
        WiredHeadsetMonitor.getInstance().removeListener(this);
        GlobalCallStateObserver.getInstance(getContext()).removeAudioStateListener(this);

        this.callActionsListener = null;
    }

    /**
     * EventBus is registered only while the fragment is resumed, so onVoipCheckFinished runs only
     * then; sticky events arrive on register.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Covers only the end call icon, the big container and the reject wrapper; the small buttons
     * are handled by hideAllButtons.
     */
    private void setCallControlsVisible(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;

        endCallIcon.setVisibility(visibility);
        bigActionButtons.setVisibility(visibility);
        rejectWithMessageWrapper.setVisibility(visibility);
    }

    /**
     * Hides the controls first. With true the big buttons reappear after 300 ms through a post on
     * the container; with false they appear at once.
     */
    private void showCallControls(boolean resetLocation) {
        setCallControlsVisible(false);

        if(resetLocation) {
            bigActionButtons.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBigActionButtons();
                }
            }, 300);
        } else {
            showBigActionButtons();
        }
    }

    /**
     * Hides the swipe area, shows the big container at the fixed active-call height, and shows the
     * end call icon.
     */
    private void showBigActionButtons() {
        swipeableArea.setVisibility(View.GONE);
        bigActionButtons.setVisibility(View.VISIBLE);

        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)bigActionButtons.getLayoutParams();

        layoutParams.height = bigButtonHeight;
        bigActionButtons.setLayoutParams(layoutParams);
        endCallIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the icons for a call. A non-null call with any state value other than 8 shows the hold
     * glyph and STATE_HOLD_OFF. A null call or state 8 shows back-to-call and STATE_HOLD_ON_BOTH.
     */
    private void applyCallState(Call2 call) {

        // set 'hold' button state
        if (call != null && call.getState() != 8) {
            updateHoldState(STATE_HOLD_OFF);
            holdIcon.setText(holdIconText);
        } else {
            updateHoldState(STATE_HOLD_ON_BOTH);
            holdIcon.setText(backToCallIconText);
        }

        // Speaker selection comes from the shared observer, whereas updateSpeakerState reads
        // AudioManager.
        if(GlobalCallStateObserver.getInstance(getContext()).isSpeakerOn())
            speakerIcon.setSelected(true);
        else
            speakerIcon.setSelected(false);

        if(call != null && call.isMuted())
            muteIcon.setSelected(true);
        else
            muteIcon.setSelected(false);

        if(call != null && call.isCameraOn())
            cameraTurnOnOffIcon.setSelected(true);
        else
            cameraTurnOnOffIcon.setSelected(false);

        // An audio attachment swaps the two camera buttons for the dialer button.
        if(isAudioAttachment) {
            switchCameraCallButton.setVisibility(View.GONE);
            cameraTurnOnOffButton.setVisibility(View.GONE);
            dialerCallButton.setVisibility(View.VISIBLE);
        } else {
            switchCameraCallButton.setVisibility(View.VISIBLE);
            cameraTurnOnOffButton.setVisibility(View.VISIBLE);
            dialerCallButton.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the current call's muted flag and keeps the icon's selection in step with it.
     */
    private void toggleMute() {
        Call2 call = CallManager.getInstance().getCurrentCall();
        if(call.isMuted()) {
            call.setMuted(false);
            muteIcon.setSelected(false);
        } else {
            call.setMuted(true);
            muteIcon.setSelected(true);
        }
    }

    /**
     * With both a foreground and a background call, the background call is held first. The
     * foreground call is then held, or paused if it cannot hold, before the ringing call is
     * answered. Without a ringing call nothing happens.
     */
    public void swipeAnswer() {

        CallManager callManager = CallManager.getInstance();

        Call2 ringingCall = callManager.getRingingCall();
        Call2 active = callManager.getForegroundCall();
        Call2 background = callManager.getBackgroundCall();

        if (ringingCall != null) {

            if (active != null && background != null) {
                // Hold background call before answering second
                background.hold();
            }

            // Hold or pause active call before answering second
            if (active != null) {
                if (active.canHold()) {
                    active.hold();
                } else {
                    active.pauseCall();
                }
            }

            // Answer the ringing call
            ringingCall.answerCall();
        }
    }

    /**
     * The host is notified and waitingForHold is set only when no background call exists; the
     * ringing call is rejected in both cases.
     */
    public void swipeReject() {
        if(CallManager.getInstance().getBackgroundCall() == null) {
            CallControlsListener listener = callActionsListener;
            if (listener != null){
                waitingForHold = true;
                listener.onIncomingCallRejected();
            }
        }

        final Call2 call = CallManager.getInstance().getRingingCall();
        if (call != null) call.rejectCall();
    }

    /**
     * Ending is left to the host; after onDetach this does nothing.
     */
    public void endCall() {
        CallControlsListener listener = callActionsListener;
        if (listener != null)
            listener.onEndCall();
    }

    private void sendMessage() {
        this.callActionsListener.onSendMessage(callId, callNumber);
    }

    /**
     * With only a background call the button resumes it; otherwise it pauses the foreground call,
     * if any.
     */
    private void toggleHold() {
        if (hasOnlyBackgroundCall()) {
            resumeBackgroundCall();
        } else {
            pauseActiveCall();
        }
    }

    /**
     * Three cross-fades. On goes from the off color to faint primary (alpha 50 of 255). Off goes
     * from faint primary to full primary. Both goes from the off color straight to full primary.
     * updateHoldState runs them forward or reversed.
     */
    private void setupTransitionDrawables() {

        int coloroff = ContextCompat.getColor(getContext(), R.color.call_screen_small_action_button_background);
        int coloron = ContextCompat.getColor(getContext(), R.color.primary_oip);
        int colorlow = ColorUtils.setAlphaComponent(coloron, 50);

        holdTransitionOn = UiUtils.createCrossFade(
                UiUtils.createOvalDrawable(coloroff),
                UiUtils.createCircleShape(colorlow)
        );
        holdTransitionOff = UiUtils.createCrossFade(
                UiUtils.createCircleShape(colorlow),
                UiUtils.createCircleShape(coloron)
        );
        holdTransitionBoth = UiUtils.createCrossFade(
                UiUtils.createOvalDrawable(coloroff),
                UiUtils.createCircleShape(coloron)
        );
    }

    /**
     * Precondition: holdIcon's tag already holds an Integer state, set by
     * setupBackgroundsWithIcons or resetHoldButton. Animated steps follow the cycle OFF, RIGHT,
     * BOTH, LEFT, OFF, plus direct OFF to BOTH and back. Other pairs, such as OFF to LEFT, only
     * update the tag.
     */
    private void updateHoldState(int newState) {
        int currentState = (int)holdIcon.getTag();

        if(currentState == newState)
            return;

        if(currentState == STATE_HOLD_OFF && newState == STATE_HOLD_ON_RIGHT){
            ViewCompat.setBackground(holdIcon, holdTransitionOn);
            holdTransitionOn.startTransition(HOLD_TRANSITION_DURATION);
        } else if(currentState == STATE_HOLD_ON_RIGHT && newState == STATE_HOLD_ON_BOTH) {
            ViewCompat.setBackground(holdIcon, holdTransitionOff);
            holdTransitionOff.startTransition(HOLD_TRANSITION_DURATION);
        } else if(currentState == STATE_HOLD_ON_BOTH && newState == STATE_HOLD_ON_LEFT) {
            ViewCompat.setBackground(holdIcon, holdTransitionOff);
            holdTransitionOff.reverseTransition(HOLD_TRANSITION_DURATION);
        } else if(currentState == STATE_HOLD_ON_LEFT && newState == STATE_HOLD_OFF) {
            ViewCompat.setBackground(holdIcon, holdTransitionOn);
            holdTransitionOn.reverseTransition(HOLD_TRANSITION_DURATION);
        } else if(currentState == STATE_HOLD_OFF && newState == STATE_HOLD_ON_BOTH) {
            ViewCompat.setBackground(holdIcon, holdTransitionBoth);
            // Zero-length runs move the step drawables to their end, so a later BOTH to LEFT
            // reverse starts at full primary.
            holdTransitionOn.startTransition(0);
            holdTransitionOff.startTransition(0);
            holdTransitionBoth.startTransition(HOLD_TRANSITION_DURATION);
        } else if(currentState == STATE_HOLD_ON_BOTH && newState == STATE_HOLD_OFF) {
            ViewCompat.setBackground(holdIcon, holdTransitionBoth);
            // Zero-length reverses return the step drawables to their start, ready for the next
            // OFF to RIGHT step.
            holdTransitionOn.reverseTransition(0);
            holdTransitionOff.reverseTransition(0);
            holdTransitionBoth.reverseTransition(HOLD_TRANSITION_DURATION);
        }

        holdIcon.setTag(newState);
    }

    /**
     * True only when there is no foreground call and a background call exists.
     */
    private boolean hasOnlyBackgroundCall() {

        Call2 active = CallManager.getInstance().getForegroundCall();
        Call2 background = CallManager.getInstance().getBackgroundCall();

        return active == null && background != null;
    }

    /**
     * Pauses the foreground call, shows back-to-call and disables hold and mute. The polling check
     * enables hold again once the call settles.
     */
    private void pauseActiveCall() {
        Call2 active = CallManager.getInstance().getForegroundCall();

        if (active != null) {
            active.pauseCall();

            // set 'back to call' label
            holdIcon.setText(backToCallIconText);

            holdIcon.setEnabled(false);
            postStateCheck();

            setMuteEnabled(false);
        }
    }

    /**
     * Resumes the background call and disables hold until the polling check settles; mute is
     * enabled again by onInCall.
     */
    private void resumeBackgroundCall() {
        Call2 background = CallManager.getInstance().getBackgroundCall();

        if (background != null) {
            background.resumeCall();

            // set Hold icon label back
            holdIcon.setText(holdIconText);

            holdIcon.setEnabled(false);
            postStateCheck();
        }
    }

    /**
     * Runs the check 200 ms later on the main looper; the activity must still be attached when
     * this is called.
     */
    private void postStateCheck() {
        (new Handler(getActivity().getMainLooper())).postDelayed(stateCheckRunnable, 200L);
    }

    /**
     * Polls the hold state. While the foreground or background call reports ready, the icon shows
     * RIGHT or LEFT and the check runs again in 200 ms. Once neither is ready, the icon shows BOTH
     * if the call is on hold and OFF otherwise, and hold is enabled again.
     */
    private final Runnable stateCheckRunnable = new Runnable(){
        @Override
        public void run() {
            Call2 callback_at_post_time = CallManager.getInstance().getActiveOrBackgroundCall();
            // Check if we got rid of CallActivity while handler was waiting, exit in that case.
            if(getActivity() == null || callback_at_post_time == null)
                return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isForegroundActive()) {
                        updateHoldState(STATE_HOLD_ON_RIGHT);
                        postStateCheck();
                    } else if(isBackgroundActive()) {
                        updateHoldState(STATE_HOLD_ON_LEFT);
                        postStateCheck();
                    } else if(callback_at_post_time.isOnHold()) {
                        updateHoldState(STATE_HOLD_ON_BOTH);
                        holdIcon.setEnabled(true);
                    } else {
                        updateHoldState(STATE_HOLD_OFF);
                        holdIcon.setEnabled(true);
                    }
                }
            });
        }

        // Foreground call exists and reports isForegroundReady.
        private boolean isForegroundActive() {
            Call2 active = CallManager.getInstance().getForegroundCall();

            return active != null && active.isForegroundReady();
        }

        // Only a background call exists and it reports isBackgroundReady; hasOnlyBackgroundCall
        // guarantees the call is non-null.
        private boolean isBackgroundActive() {
            Call2 background = CallManager.getInstance().getBackgroundCall();

            return hasOnlyBackgroundCall() && background.isBackgroundReady();
        }
    };

    /**
     * Passes the last call id and the SIM slot from the arguments to the host.
     */
    private void onRecallClick()
    {
        callActionsListener.onRecall(callId,  simSlotIndex);
    }

    /**
     * Checks canMerge on the foreground call and logs an error instead of merging when it is
     * false.
     */
    private void mergeCalls() {
        Call2 active = CallManager.getInstance().getForegroundCall();
        if (active.canMerge())
            CallManager.getInstance().mergeCall(active);
        else
            Logger.logError(TAG, "Cannot merge calls.");
    }

    private void onContactClick() {
        this.callActionsListener.onOpenContact(callId, this.callNumber);
    }

    /**
     * switchTo decides the result; with no foreground call canSwap stays false and the toast is
     * shown.
     */
    public void switchCalls() {
        Call2 active = CallManager.getInstance().getForegroundCall();
        Call2 background = CallManager.getInstance().getBackgroundCall();

        boolean canSwap = false;

        if (active != null) {
            canSwap = active.switchTo(background);
        }

        if (!canSwap) {
            Logger.logDebug(TAG, "Cannot swap calls, active/background call is not in correct state");
            UiUtils.showToast(getContext(), R.string.cannot_swap_calls);
        }
    }

    private void onAddCall() {
        this.callActionsListener.onAddCallClicked();
    }

    /**
     * Visibility follows the headset connection, and selection follows AudioManager's SCO state.
     */
    private void updateBluetoothState() {

        if(BluetoothHeadsetController.getInstance().isHeadsetConnected()) {
            bluetoothCallButton.setVisibility(View.VISIBLE);
            bluetoothIcon.setSelected(audioManager.isBluetoothScoOn());
        } else {
            hideBluetoothButton();
        }
    }

    /**
     * Marks the change as user-initiated before asking the shared observer to set the speaker.
     */
    private void setSpeakerphoneOn(boolean isOn) {
        GlobalCallStateObserver.getInstance(getContext()).setActionFromUser(true);
        GlobalCallStateObserver.getInstance(getContext()).setSpeakerOn(isOn);
    }

    private void updateSpeakerState(){

        speakerIcon.setSelected(audioManager.isSpeakerphoneOn());
    }

    private void hideBluetoothButton() {
        bluetoothCallButton.setVisibility(View.GONE);
    }

    /**
     * Scales 1 to 1.1 every 500 ms and shakes by plus or minus animationXMovement every 50 ms,
     * both reversing forever; built once and reused.
     */
    private void startHandsetPulse() {
        if (this.shakeAnimation == null) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setDuration(500);
            scaleAnimation.setRepeatMode(Animation.REVERSE);

            TranslateAnimation shakeAnimation = new TranslateAnimation(-animationXMovement, animationXMovement, 0, 0);
            shakeAnimation.setRepeatCount(Animation.INFINITE);
            shakeAnimation.setDuration(50);
            shakeAnimation.setRepeatMode(Animation.REVERSE);

            this.shakeAnimation = new AnimationSet(true);
            this.shakeAnimation.addAnimation(scaleAnimation);
            this.shakeAnimation.addAnimation(shakeAnimation);
        }

        handsetCircle.startAnimation(this.shakeAnimation);
    }


    /**
     * Dims the root only when no active or background call exists, mapping 0 to 1 onto alpha 0.3
     * to 1; for example, 0.4 gives 0.58.
     */
    private void setActiveAlpha(float f) {
        if (CallManager.getInstance().getActiveOrBackgroundCall() == null) {
            rootView.setAlpha(f * 0.7f + 0.3f);
        }
    }

    /**
     * A positive diameter sets the scale to diameter / swipeUnitMovement + 1 at once, so 60 px
     * with a unit of 30 gives 3. Zero animates back to scale 1 over the duration, eases the icon
     * color back, then fades the circle out.
     */
    private void animateRejectSwipe(float diameter, int duration) {
        if (diameter > 0) {
            UiUtils.fadeIn(rejectWithMessageCircle, 0);

            rejectScale = diameter / swipeUnitMovement + 1;
            rejectWithMessageCircle.animate().scaleX(rejectScale).setDuration(0).start();
            rejectWithMessageCircle.animate().scaleY(rejectScale).setDuration(0).start();

        } else {

            // reset
            long dur = duration;
            rejectScale = 1;
            rejectWithMessageCircle.animate().scaleX(rejectScale).setDuration(dur).start();
            rejectWithMessageCircle.animate().scaleY(rejectScale).setDuration(dur).setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener is removed because the view's animator keeps it; otherwise
                    // later scale calls on the circle would fade it out again.
                    rejectWithMessageCircle.animate().setListener(null);
                    UiUtils.fadeOut(rejectWithMessageCircle, 0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

            }).start();

            ValueAnimator animator = ValueAnimator.ofInt(0, 1);
            animator.setDuration(dur);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rejectWithMessageIcon.setTextColor(UiUtils.lightenColor(rejectOtherColor, 1f - animator.getAnimatedFraction()));
                }
            });
            animator.start();
        }
    }

    /**
     * Grows the circle to four times its current scale over 300 ms. It then resets the circle and
     * shows the predefined-message picker once; an existing fragment with the same tag blocks a
     * second one.
     */
    private void startRejectWithMessage() {

        final AnimatorSet growSet = new AnimatorSet();
        ObjectAnimator oaGrowX = ObjectAnimator.ofFloat(rejectWithMessageCircle, "scaleX", rejectScale * 4.0f);
        ObjectAnimator oaGrowY = ObjectAnimator.ofFloat(rejectWithMessageCircle, "scaleY", rejectScale * 4.0f);
        growSet.play(oaGrowX).with(oaGrowY);
        growSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                resetRejectCircle();
                rejectWithMessageIcon.setTextColor(Color.WHITE);
                UiUtils.fadeOut(rejectWithMessageCircle, 0);

                FragmentManager fm = getFragmentManager();
                if (fm == null) {
                    Logger.logDebug(TAG, "fragmentManager is null in onAnimationEnd.");
                    return;
                }
                RejectWithPredefinedMessagesFragment f =
                        (RejectWithPredefinedMessagesFragment) fm.findFragmentByTag("RejectWithPredefinedMessagesFragment");
                if (f != null) {
                    return;
                }
                f = new RejectWithPredefinedMessagesFragment();
                // The dialog is shown only while the activity is alive and this fragment is
                // resumed; otherwise the new fragment is dropped.
                if (ActivityUtils.isActivityAlive(getActivity()) && isResumed()) {
                    f.show(fm, "RejectWithPredefinedMessagesFragment");
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
        growSet.setDuration(300).start();
    }

    /**
     * Zero-duration reset so the next drag starts from scale 1.
     */
    private void resetRejectCircle() {
        rejectWithMessageCircle.animate().scaleX(1f).setDuration(0).start();
        rejectWithMessageCircle.animate().scaleY(1f).setDuration(0).start();
    }

    private void clearRejectTouch() {
        this.rejectWithMessageIcon.setOnTouchListener(null);
    }

    private void clearSwipeTouch() {
        this.swipeableArea.setOnTouchListener(null);
    }

    /**
     * Reattaches both gesture listeners after either gesture detached the other.
     */
    private void restoreSwipeListeners() {
        this.swipeableArea.setOnTouchListener(this.swipeTouchListener);
        this.rejectWithMessageIcon.setOnTouchListener(this.rejectTouchListener);
    }

    /**
     * Slides the root in or out. Without a context it only sets visibility. After sliding down,
     * the root becomes GONE only if CallManager has no calls left.
     */
    public void setButtonsVisible(boolean isVisible) {

        Context context = getContext();
        Animation animation;
        if (isVisible) {

            if (context == null) {
                rootView.setVisibility(View.VISIBLE);
                return;
            }

            animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The root turns visible when the slide-up starts, so the animation is seen.
                    rootView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // do nothing
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {

            if (context == null) {
                rootView.setVisibility(View.GONE);
                return;
            }

            animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (CallManager.getInstance().getAllCalls().isEmpty()) {
                        rootView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
        }
        rootView.startAnimation(animation);
    }

    /**
     * Completed when released within 500 ms and past half the range: 300 ms at 0.6 is true, 600 ms
     * at 0.6 is false, 200 ms at 0.5 is false.
     */
    private boolean isSwipeCompleted(double touchDown, double touchUp, float swipingFraction){
        return  (!(touchUp - touchDown >= 500) && swipingFraction > 0.5); // return true if swipe was done in adequate time and reached at least halfway.
    }


}
