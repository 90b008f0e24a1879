/*
 * Runs the in-call screen for audio and video calls. The shared call-state manager drives it
 * through onIncomingCall, onOutgoingCall, onInCall, onVoipCheckCall, onNone and onCallEnded. Each
 * of these first puts up the audio or video fragment, which may instead trigger a runtime
 * permission request or a permission dialog. It then hands the call to that fragment only when the
 * fragment is attached. A slide-up dial pad hosts a NumberKeyboardFragment that types into an
 * EditText and plays DTMF tones on the primary call. Answer, reject and hang-up actions carried by
 * the intent are replayed against the fragments each time fragments resume, and closeCallScreen
 * finishes the activity at most once.
 */
package com.galnonix.android.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galnonix.android.call.permission.PermissionUtils;
import com.galnonix.android.call.permission.RequestPermissionsDialog;
import com.galnonix.android.videocalling.ui.CallerInfo;
import com.galnonix.call.library.configuration.CallConfiguration;
import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.permissions.RequiredPermissions;
import com.galnonix.callinitializer.R;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.dialer.DialerUtility;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.call.DisconnectCause;
import com.eldetor.pro.callstatepresenter.incall.InCallTypes;

import java.util.List;

import unnamed.CallActionController;
import unnamed.CallAudioFragment;
import unnamed.RtcCallAudioFragment;
import unnamed.DelegatingCallActionHandler;
import unnamed.ConferenceCallFragment;
import unnamed.NumberKeyboardFragment;
import unnamed.RejectWithCustomMessageFragment;
import unnamed.RejectWithPredefinedMessagesFragment;
import unnamed.SwipeGestureListener;
import unnamed.VideoCallFragment;
import unnamed.RotatingVideoCallFragment;
import unnamed.CallControlsListener;

import static com.galnonix.utilitylibrary.PermissionHelper.hasAllPermissions;
import static com.galnonix.utilitylibrary.PermissionHelper.isAllGranted;
import static com.galnonix.utilitylibrary.PermissionHelper.shouldShowRationale;
import static com.galnonix.utilitylibrary.logging.Logger.logDebug;
import static com.galnonix.utilitylibrary.logging.Logger.logInfo;
import static com.galnonix.utilitylibrary.logging.Logger.logNonFatal;
import static com.galnonix.utilitylibrary.tone.ToneUtils.playBeepTone;

/**
 * One activity implements the listeners for the call-state manager, the video fragment factory,
 * the permission dialog, the number keyboard, the reject-message picker and the call controls, so
 * all of those call back into this class.
 */
public class InCallActivity extends InCallBaseActivity implements View.OnTouchListener,
        VideoCallFragment.CallUiFactory, RequestPermissionsDialog.RequestPermissionsListener,
        CallStateManager.CallsEndedListener, CallStateManager.CallStateListener,
        NumberKeyboardFragment.ButtonKeyboardListener, NumberKeyboardFragment.DtmfTonesListener,
        RejectWithPredefinedMessagesFragment.OnMessageSelectedListener, CallControlsListener {

    /**
     * The singleton is captured when the activity is constructed, and every listener add and
     * remove in this class goes to this same instance.
     */
    private final CallStateManager callStatePresenter = CallStateManager.getInstance();
    /**
     * Set by onIncomingCallRejected and onPrepareNewCall. It closes the screen at the next onStop or
     * onCallEnded, and onStart clears it, so it only takes effect if the screen leaves the
     * foreground without coming back first.
     */
    private boolean pendingFinish = false;
    /**
     * Set only by closeCallScreen, so that onStop, onCallEnded, the delayed check and the other
     * end paths that go through it call finish only once between them.
     */
    private Boolean finished = false;
    private CallManager callManager;
    private LinearLayout dialPadWrapper;
    private EditText dialPadInput;
    /**
     * Becomes true the first time toggleDialPad adds the keyboard fragment, and it is never reset.
     * After that, toggles go straight to showDialPad.
     */
    private boolean dialPadShown;
    private View dialPadOverlay;
    private FrameLayout dialPadFrame;
    private ScreenTurnOffBroadcastReceiver screenOffReceiver;

    private CallAudioFragment audioFragment;
    private RotatingVideoCallFragment videoFragment;
    /**
     * These hold the fragments last shown, seen through their action interface. Both can be
     * non-null if both fragments were shown during the activity's life, and handleIntentAction and
     * onMessageSent act on each one that is set.
     */
    private CallActionController audioListener, videoListener;
    /**
     * Stays -1 unless the launching intent carries the slot extra. It is passed to the audio
     * fragment and to reject messages.
     */
    private int simSlotIndex = -1;
    /**
     * Takes the values 0 (no result yet), 1 (granted), 2 (denied while a rationale should be
     * shown, after which the call is ended) and 3 (denied without a rationale). A value of 3 makes
     * the next request open RequestPermissionsDialog instead of the system prompt.
     */
    private int permissionState = 0;

    /**
     * Bound to the main looper, so the notification runnable always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable notificationRunnable;

    /**
     * dialPadVisible decides whether Back hides the pad or leaves the screen. dialPadAnimating
     * makes show and hide ignore calls while a slide is running.
     */
    private boolean dialPadVisible;
    private boolean dialPadAnimating;

    /**
     * NEW_TASK allows starting from a non-activity context. SINGLE_TOP delivers the intent to a
     * running instance through onNewIntent instead of creating a second screen. The action is
     * "call" for outgoing calls and "incoming" otherwise.
     */
    public static Intent createIntent(Context context, boolean isOutgoing, int simSlot) {
        Intent intent = new Intent();
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NO_USER_ACTION
        );
        intent.setClass(context, InCallActivity.class);
        if (isOutgoing) {
            intent.setAction("call");
        } else {
            intent.setAction("incoming");
        }
        intent.putExtra("sim_card_slot_index", simSlot);
        intent.putExtra("new_outgoing_call_extra", isOutgoing);
        intent.putExtra("is_regular_call", true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        // The slot is read only when the key is present, so a missing extra leaves the default of
        // -1.
        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey("sim_card_slot_index")) {
            simSlotIndex = args.getInt("sim_card_slot_index");
        }

        UiUtils.makeStatusBarTransparent(getWindow());

        callManager = CallManager.getInstance();
        initDialPadViews();
        // The system keyboard is kept off the input field, so digits arrive only through the
        // NumberKeyboardFragment key callbacks.
        UiUtils.disableSoftInputOnFocus(dialPadInput);

        IntentFilter screenStateFilter = new IntentFilter(android.content.Intent.ACTION_SCREEN_OFF);
        screenOffReceiver = new ScreenTurnOffBroadcastReceiver(callManager);
        // The receiver is registered here and unregistered in onDestroy, so it covers the whole
        // life of the activity, not just the time in the foreground.
        this.registerReceiver(screenOffReceiver, screenStateFilter);

        // The call-ended listener lives from onCreate to onDestroy. The state listener, by
        // contrast, is added in onResume and removed in onPause.
        registerCallListener();
        // Periodic notification refreshes start only when AndroidVersion.meetsMinimumVersion
        // holds. Otherwise the notification is refreshed only on stop and on a permission grant.
        if (shouldUpdateNotifications()) {
            startNotificationUpdates();
        }
    }


    /**
     * When the needed permissions are missing, no fragment is added here. The isVideoCallSafe and
     * isAudioCallSafe checks in the callers then skip forwarding the call.
     */
    private void showCallFragment(final Call2 call) {
        if (call.isVideoCall()) {
            logInfo("InCallActivity", "displayVideoCallFragment");
            checkVideoPermission(call.getCallId());

        } else {
            logInfo("InCallActivity", "displayAudioCallFragment");
            checkAudioPermission();
        }
    }

    @SuppressLint("NewApi")
    @VisibleForTesting
    public void checkAudioPermission() {
        final String[] requiredPermissions = RequiredPermissions.instance.getAudioPermissions();
        if (hasAllPermissions(InCallActivity.this, requiredPermissions)) {
            showAudioCallFragment();
        } else {
            requestCallPermissions(requiredPermissions);
        }
    }

    @SuppressLint("NewApi")
    private void showPermissionDialog(String[] requiredPermissions) {
        // An existing dialog is found by tag and reused. If it is already added, the method
        // returns so that two dialogs are never stacked.
        RequestPermissionsDialog dialog = (RequestPermissionsDialog) getSupportFragmentManager().findFragmentByTag("RequestPermissionsDialog");
        if (dialog != null && dialog.isAdded()) {
            return;
        }
        if (dialog == null) {
            dialog = RequestPermissionsDialog.newInstance(PermissionUtils.INSTANCE.getPermissionModels(InCallActivity.this, requiredPermissions));
        }
        dialog.show(getSupportFragmentManager(), "RequestPermissionsDialog");
    }


    @VisibleForTesting
    public void showAudioCallFragment() {
        // Reusing the fragment found by tag keeps its state across recreation. A new one is a
        // CallAudioFragment when the call configuration is enabled, and an RtcCallAudioFragment
        // otherwise.
        audioFragment = (CallAudioFragment) getSupportFragmentManager().findFragmentByTag("CallAudioFragment");
        if (audioFragment == null) {
            if (CallConfiguration.getInstance().isCallEnabled()) {
                audioFragment = CallAudioFragment.newInstance(simSlotIndex);
            } else {
                audioFragment = RtcCallAudioFragment.newInstance(simSlotIndex);
            }
        }
        audioListener = audioFragment;
        // commitNow adds the fragment synchronously, so the isAudioCallSafe check that follows in
        // the same callback already sees it as added.
        if (audioFragment == null || !audioFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.audio_video_container, audioFragment, "CallAudioFragment")
                    .commitNow();
        }
    }

    @SuppressLint("NewApi")
    private void checkVideoPermission(final String callId) {
        final String[] requiredPermissions = RequiredPermissions.instance.getCameraAndAudioPermissions();
        if (hasAllPermissions(this, requiredPermissions)) {
            showVideoCallFragment(callId);
        } else {
            requestCallPermissions(requiredPermissions);
        }
    }

    @SuppressLint("NewApi")
    private void requestCallPermissions(final String[] requiredPermissions) {
        // After a denial without a rationale (state 3), the request goes through the in-app
        // dialog. Any other state asks the system directly.
        if (permissionState == 3) {
            showPermissionDialog(requiredPermissions);
        } else {
            // Request code 1001 is shared with requestPermissions(String[]) below, and both
            // answers are handled in onRequestPermissionsResult.
            requestPermissions(requiredPermissions, 1001);
        }
    }

    @VisibleForTesting
    public void showVideoCallFragment(final String callId) {
        // callId is only put into a freshly created fragment. A fragment found by tag keeps its
        // original arguments.
        videoFragment = (RotatingVideoCallFragment) getSupportFragmentManager().findFragmentByTag("VideoCallFragment");
        if (videoFragment == null) {
            Bundle args = new Bundle();
            args.putString("call_id", callId);
            videoFragment = new RotatingVideoCallFragment();
            videoFragment.setArguments(args);
        }
        videoListener = videoFragment;
        // This is a synchronous commit for the same reason as in showAudioCallFragment, so
        // isVideoCallSafe can pass right after.
        if (!videoFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.audio_video_container, videoFragment, "VideoCallFragment")
                    .commitNow();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (requestCode == 1001) {
            // A grant records state 1 and refreshes the notification, but shows no fragment here.
            // A fragment appears only when a later state callback runs showCallFragment again.
            if (isAllGranted(grantResults)) {
                setResult(RESULT_OK);
                DelegatingCallActionHandler.getInstance().updateCallNotification(getApplicationContext(), true);
                logDebug("InCallActivity", "Permission is granted.");
                permissionState = 1;
            } else {
                setResult(RESULT_CANCELED);
                // When a rationale should be shown, the state becomes 2 and the call is ended
                // through onCancel if an active call exists. Otherwise the state becomes 3, which
                // routes the next request to the dialog.
                if (shouldShowRationale(this, permissions)) {
                    permissionState = 2;
                    logDebug("InCallActivity", "No permission, kill active call.");
                    final Call2 activeCall = CallManager.getInstance().getActiveCall();
                    if (activeCall != null) {
                        this.onCancel();
                    } else {
                        logNonFatal("InCallActivity", "Cannot obtain call for which we requested permissions");
                    }
                } else {
                    permissionState = 3;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1002, a cancelled result disconnects the current call, and any result
        // finishes the screen.
        if (requestCode == 1002) {
            if (resultCode == RESULT_CANCELED) {
                disconnectCurrentCall();
            }
            this.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back to the foreground cancels a close that was deferred by
        // onIncomingCallRejected or onPrepareNewCall.
        pendingFinish = false;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // This runs after fragments resume, so the fragments that handleIntentAction talks to can
        // already be attached. The dial pad extra is handled before the action.
        handleDialPadIntent();
        handleIntentAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In state 2 the call is being torn down, so the listener is registered without asking for
        // updates.
        registerStateListener(permissionState != 2);
    }

    @Override
    protected void onStop() {
        // A deferred close runs here, when the screen leaves the foreground without onStart having
        // cleared it.
        if (pendingFinish == true) {
            pendingFinish = false;
            this.closeCallScreen();
        }
        // The notification is refreshed with true on every stop, whether or not the screen closes.
        DelegatingCallActionHandler.getInstance().updateCallNotification(getApplicationContext(),true);
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    private void handleDialPadIntent() {
        Intent intent = getIntent();
        // The extra is removed after use, so a later resume with the same intent does not toggle
        // the pad again.
        if (intent != null && intent.hasExtra("show_dial_pad")
                && intent.getBooleanExtra("show_dial_pad", false)) {
            toggleDialPad();
            intent.removeExtra("show_dial_pad");
        }
    }

    private void initDialPadViews() {
        dialPadWrapper = findViewById(R.id.dial_pad_wrapper);
        dialPadInput = findViewById(R.id.dial_pad_input);

        View delete = findViewById(R.id.delete_button);
        if (delete != null) {
            delete.setOnClickListener(this::onDeleteClick);
        }
        if (delete != null) {
            delete.setOnLongClickListener(this::onDeleteLongClick);
        }

        View back = findViewById(R.id.back_button);
        if (back != null) {
            back.setOnClickListener(this::onBackButtonClick);
        }
    }

    private void onDeleteClick(View v) {
        // A KEYCODE_DEL key down acts like backspace, deleting the character before the cursor.
        dialPadInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    private boolean onDeleteLongClick(View v) {
        dialPadInput.setText("");
        return true;
    }

    private void onBackButtonClick(View v) {
        hideDialPad();
    }

    /**
     * The first call adds the keyboard fragment with an asynchronous commit, then waits 400 ms
     * before wiring the overlay and sliding the pad in, which gives the fragment time to be laid
     * out. Later calls only show the pad. Hiding happens through Back, a swipe down, Enter, the
     * back button or onCallStarted.
     */
    private void toggleDialPad() {
        if (dialPadShown) {
            showDialPad();
        } else {
            dialPadShown = true;
            dialPadFrame = findViewById(R.id.frame_dial_pad);
            dialPadOverlay = findViewById(R.id.dial_pad_overlay);
            addNumberKeyboardFragment();
            dialPadFrame.postDelayed(this::setupOverlayTouchListener,
                    400L);
            dialPadFrame.postDelayed(this::showDialPad,
                    400L);
        }
    }

    private void addNumberKeyboardFragment() {
        NumberKeyboardFragment fragment = (NumberKeyboardFragment) getSupportFragmentManager()
                .findFragmentByTag("NumberKeyboardFragment");
        if (fragment == null) {
            // commit is asynchronous here, unlike the commitNow used for the call fragments. This
            // is why toggleDialPad delays its follow-up work.
            fragment = NumberKeyboardFragment.newInstance(1,
                    true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_dial_pad, fragment, "NumberKeyboardFragment").commit();
        }
    }


    private void setupOverlayTouchListener() {
        // Every touch on the overlay is fed to the swipe detector and then forwarded to the dial
        // pad frame. A swipe down closes the pad, while taps still reach the keys underneath.
        // Returning true keeps the events from reaching views below the overlay.
        dialPadOverlay.setOnTouchListener(new SwipeGestureListener(this) {
            @Override
            public void onSwipeDown() {
                hideDialPad();
            }

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                dialPadFrame.dispatchTouchEvent(event);
                return true;
            }
        });

        // This one-shot layout listener sizes the overlay to the dial pad frame's measured height
        // and then removes itself. The work is posted to the overlay so that it runs after the
        // layout pass has finished.
        dialPadFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dialPadOverlay.post(() -> updateOverlayHeight(this));
            }

            private void updateOverlayHeight(ViewTreeObserver.OnGlobalLayoutListener listener) {
                int dialPadHeight = dialPadFrame.getHeight();
                setOverlayHeight(dialPadHeight);
                dialPadFrame.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        });
    }

    private void setOverlayHeight(int dialPadHeight) {
        // The cast requires the overlay's parent to be a FrameLayout.
        FrameLayout.LayoutParams overlayParams = (FrameLayout.LayoutParams) dialPadOverlay.getLayoutParams();
        overlayParams.height = dialPadHeight;
        dialPadOverlay.setLayoutParams(overlayParams);
        // Bringing the overlay to the front puts it above the frame, so it receives touches first
        // and forwards them.
        dialPadOverlay.bringToFront();
    }

    private void hideDialPad() {
        // Hiding is skipped while a slide is running, before the pad views exist, or when the
        // wrapper is not visible, so repeated hide calls are harmless.
        if (dialPadAnimating) {
            return;
        }
        if (dialPadWrapper == null || dialPadOverlay == null
                || dialPadWrapper.getVisibility() != View.VISIBLE) {
            return;
        }
        dialPadVisible = false;
        dialPadAnimating = true;

        // The animation moves the wrapper from its position down by one full parent height over
        // 300 ms, which slides it off the bottom edge.
        TranslateAnimation slideDownAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1);
        slideDownAnimation.setDuration(300);
        slideDownAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The views are set to GONE only when the slide ends, so the animation stays
                // visible while it runs.
                dialPadAnimating = false;
                dialPadWrapper.setVisibility(View.GONE);
                dialPadOverlay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        dialPadWrapper.startAnimation(slideDownAnimation);
    }

    private void showDialPad() {
        if (dialPadAnimating) {
            return;
        }
        dialPadVisible = true;
        dialPadAnimating = true;
        // Both views become visible before the animation starts, so the slide-up is drawn from its
        // first frame.
        dialPadWrapper.setVisibility(View.VISIBLE);
        dialPadOverlay.setVisibility(View.VISIBLE);
        // The animation starts one parent height below and ends at the wrapper's own position,
        // over 600 ms, twice as long as the slide down.
        TranslateAnimation slideUpAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_SELF, 0);

        slideUpAnimation.setDuration(600L);
        slideUpAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialPadAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        dialPadWrapper.startAnimation(slideUpAnimation);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the activity is finishing. When the pad is showing, Back closes
        // the pad instead of leaving the screen.
        if (!this.isFinishing()) {
            if (dialPadVisible) {
                hideDialPad();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * An incoming call also adds FLAG_SHOW_WHEN_LOCKED on top of the turn-on and keep-on flags, so
     * the screen appears over the lock screen.
     */
    private void applyIncomingWindowFlags() {
        applyActiveCallWindowFlags();
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    public void onIncomingCall(final Call2 call) {
        // The order is: window flags, then dismissing the reject and conference dialogs, then
        // making sure a fragment exists, and only then forwarding the call if that fragment is
        // attached.
        applyIncomingWindowFlags();
        dismissDialogFragments();
        showCallFragment(call);
        boolean isVideoCallSafe = isVideoCallSafe();

        if (call.isVideoCall()) {
            if (isVideoCallSafe) {
                videoFragment.onIncomingCall(call);
            }
        } else {
            if (isAudioCallSafe()) {
                // For an incoming audio call, a video fragment that already exists has its
                // auto-hide cancelled before the audio fragment shows the call.
                if (videoFragment != null) {
                    videoFragment.cancelAutoHide();
                }
                audioFragment.showIncomingCall(call);
            }
        }
    }

    @Override
    public void onOutgoingCall(final Call2 call, final Call2 conf) {
        // Outgoing calls use the same lock-screen flags as incoming ones. A missing SIM only
        // raises a toast, and the call still proceeds.
        applyIncomingWindowFlags();
        dismissDialogFragments();
        checkSimAvailable(call);
        applyActiveCallWindowFlags();

        showCallFragment(call);
        if (call.isVideoCall()) {
            if (isVideoCallSafe()) {
                videoFragment.onOutgoingCall(call, conf);
            }
        } else {
            if (isAudioCallSafe()) {
                audioFragment.showOutgoingCall(call, conf);
            }
        }
    }

    private void checkSimAvailable(Call2 call) {
        if (call.getType() == Call2.CallType.CELLULAR_CALL &&
                !DelegatingCallActionHandler.getInstance().isSimAvailable(this)) {
            UiUtils.showToast(this, R.string.sim_not_available);
        }
    }

    @Override
    public void onInCall(final Call2 call, final Call2 conf) {
        logInfo("InCallActivity", "onInCall");
        applyActiveCallWindowFlags();

        // Unless the intent carries a hang-up, reject or answer action, its action is replaced
        // with bring_to_front and any dial pad extra is handled now. Those three actions are left
        // in place for handleIntentAction to carry out.
        String action = getIntent().getAction();
        if (!TextUtils.equals("com.galnonix.callinitializer.ACTION_HANGUP", action) &&
                !TextUtils.equals("com.galnonix.callinitializer.ACTION_REJECT", action) &&
                !TextUtils.equals("com.galnonix.callinitializer.ACTION_ANSWER", action)) {
            getIntent().setAction("bring_to_front");
            handleDialPadIntent();
        }


        dismissDialogFragments();

        // A conference reaches the audio screen as well, which heads it with its participants.
        showCallFragment(call);
        if (call.isVideoCall()) {
            if (isVideoCallSafe()) {
                videoFragment.onInCall(call, conf);
            }
        } else if (isAudioCallSafe()) {
            audioFragment.showInCall(call, conf);
        }
    }

    private void dismissDialogFragments() {
        // All three dialogs are looked up by tag and dismissed only if present. The conference
        // dialog uses the tag "ConferenceListFragment".
        RejectWithPredefinedMessagesFragment rejectWithPredefinedMessagesFragment = (RejectWithPredefinedMessagesFragment)
                getSupportFragmentManager().findFragmentByTag("RejectWithPredefinedMessagesFragment");
        if (rejectWithPredefinedMessagesFragment != null) {
            rejectWithPredefinedMessagesFragment.dismiss();
        }
        RejectWithCustomMessageFragment rejectWithCustomMessageFragment = (RejectWithCustomMessageFragment)
                getSupportFragmentManager().findFragmentByTag("RejectWithCustomMessageFragment");
        if (rejectWithCustomMessageFragment != null) {
            rejectWithCustomMessageFragment.dismiss();
        }
        ConferenceCallFragment conferenceCallFragment = (ConferenceCallFragment)
                getSupportFragmentManager().findFragmentByTag("ConferenceListFragment");
        if (conferenceCallFragment != null) {
            conferenceCallFragment.dismiss();
        }
    }

    @Override
    public void onVoipCheckCall(final Call2 call, final Call2 conf) {
        applyActiveCallWindowFlags();
        showCallFragment(call);
        // VoIP check states are only shown on the audio screen. For a video call, the fragment is
        // set up but nothing is forwarded to it.
        if (!call.isVideoCall() && isAudioCallSafe()) {
            audioFragment.showVoipCheckCall(call, conf);
        }
    }

    @Override
    public void onNone(Call2 call) {
        // Unlike the other state callbacks, onNone does not call showCallFragment, so it only
        // reaches a fragment that is already shown.
        dismissDialogFragments();
        if (call.isVideoCall()) {
            if (isVideoCallSafe()) {
                videoFragment.onNone(call);
            }
        } else {
            if (isAudioCallSafe()) {
                audioFragment.showNoCall(call);
            }
        }
    }

    @Override
    public void onCallEnded(DisconnectCause disconnectCause) {
        // The window flags are cleared first. A deferred close then happens at once. Otherwise the
        // screen waits 2 s and closes only if the state manager still reports disconnected, so a
        // new call that arrives within those 2 s keeps the screen open.
        clearCallWindowFlags();

        if (pendingFinish == true) {
            pendingFinish = false;
            this.closeCallScreen();
        } else {
            this.finishDelayed();
        }
    }

    private void clearCallWindowFlags() {
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void applyActiveCallWindowFlags() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams
                        .FLAG_KEEP_SCREEN_ON);
    }

    private void finishDelayed() {
        // A new Handler is created here, bound to the looper of the thread that calls this method.
        new Handler().postDelayed(() -> finishIfNoCalls(), 2000L);
    }

    private void finishIfNoCalls() {
        if (CallStateManager.getInstance().isDisconnected()) {
            this.closeCallScreen();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While an incoming call exists, both volume keys send a local "mute_ringtone" broadcast
        // and are consumed, so the stream volume does not change. All other keys, and any key when
        // no call is incoming, go to the default handling.
        if (callManager.getIncomingCall() != null) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                Intent intent = new Intent("mute_ringtone");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void sendKeyEvent(KeyEvent event) {
        // Enter closes the pad instead of being typed. Every other key event goes into the input
        // field.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            hideDialPad();
        } else {
            dialPadInput.dispatchKeyEvent(event);
        }
    }

    @Override
    public void sendKeyEventLong(KeyEvent event) {
        switch (event.getKeyCode()) {
            // A long press on plus sends a 0 key down event to the input field.
            case KeyEvent.KEYCODE_PLUS: {
                dialPadInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_0));
                break;
            }
            // A long press reported with key code 12345 clears the whole input, the same as a long
            // click on delete.
            case 12345: {
                dialPadInput.setText("");
                break;
            }
            default:
                dialPadInput.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onDtmfStop() {
        // DTMF start and stop both go to the primary call, and nothing happens when there is none.
        Call2 primary = CallManager.getInstance().getPrimaryCall();
        if (primary != null) {
            primary.stopDtmfTone();
        }
    }

    @Override
    public void onDtmfTone(char c) {
        Call2 primary = CallManager.getInstance().getPrimaryCall();
        if (primary != null) {
            primary.playDtmfTone(c);
        }
    }

    @Override
    public void checkForSwitchCameraState(View switchCameraView) {
        // The fragment is looked up by tag each time. If no video fragment is present, the call
        // does nothing.
        VideoCallFragment fragment = (VideoCallFragment) getSupportFragmentManager()
                .findFragmentByTag("VideoCallFragment");
        if (fragment != null) {
            fragment.setVideoView(switchCameraView);
        }
    }

    @Override
    public void onDialerClicked() {
        toggleDialPad();
    }


    @Override
    public void onSwitchCameraClicked() {
        VideoCallFragment fragment = (VideoCallFragment) getSupportFragmentManager()
                .findFragmentByTag("VideoCallFragment");
        if (fragment != null) {
            fragment.switchCamera();
        }
    }

    @Override
    public void onCameraToggled() {
        VideoCallFragment fragment = (VideoCallFragment) getSupportFragmentManager()
                .findFragmentByTag("VideoCallFragment");
        if (fragment != null) {
            fragment.toggleLocalVisibility();
        }
    }

    @Override
    public void onEndCall() {
        disconnectCurrentCall();
    }

    /**
     * The current call comes from the state manager: a call in state 4 is rejected, and any other
     * call is disconnected. With no current call, disconnectAllCalls cleans up and closes the
     * screen. A different secondary call is then hung up too. If there is none, a beep is played.
     */
    private void disconnectCurrentCall() {
        Call2 secondary = CallManager.getInstance().getSecondaryCall();
        Call2 active = CallStateManager.getInstance().getCurrentCall();
        if (active != null) {
            if (active.getState() == 4) {
                active.reject();
            } else {
                active.disconnect();
            }
        } else {
            disconnectAllCalls();
        }

        if (secondary != null && !secondary.equals(active)) {
            secondary.hangUp();
        } else {
            playBeepTone(this);
        }
    }

    /**
     * If already disconnected, this only logs. If no calls are listed, it sends the shutdown event
     * to the state manager. Otherwise it logs and disconnects every listed call. In all three
     * cases it ends with cause 0, which closes the screen.
     */
    private void disconnectAllCalls() {
        logNonFatal("InCallActivity", "Illegal state, we do not have a call to disconnect.");
        final boolean isDisconnected = CallStateManager.getInstance().isDisconnected();
        if (isDisconnected) {
            logNonFatal("InCallActivity", "Shutting down activity.");
        } else {
            final List<Call2> currentCalls = CallManager.getInstance().getAllCalls();
            if (currentCalls.isEmpty()) {
                logNonFatal("InCallActivity", "Shutting down activity, since call list is empty.");
                CallStateManager.getInstance().processInput(InCallTypes.CallEvents.shutdown);
            } else {
                logNonFatal("InCallActivity", "Something went terribly wrong, log and kill all remaining calls.");
                for (final Call2 currentCall : currentCalls) {
                    logNonFatal("InCallActivity", "Id: " + currentCall.getCallId() + " type: " + currentCall.getType() + " state: " + currentCall.getState());
                    currentCall.disconnect();
                }
            }
        }
        endCallWithCause(new DisconnectCause(0));
    }

    public void endCallWithCause(final DisconnectCause cause) {
        // A null cause skips the fragment notification, but the screen is closed either way.
        if (cause != null) {
            notifyAudioFragmentDisconnect(cause);
        }
        this.closeCallScreen();
    }

    @Override
    public void onIncomingCallRejected() {
        // The close is deferred to the next onStop or onCallEnded, and a return to the foreground
        // through onStart cancels it.
        pendingFinish = true;
    }

    @Override
    public void onVolumeChanged(float currentVolume) {
        // Volume changes set the audio fragment's root alpha, and brightness changes set its photo
        // scale. Neither does anything without an audio fragment.
        final CallAudioFragment fragment = getAudioCallFragment();
        if (fragment != null) {
            fragment.setRootAlpha(currentVolume);
        }
    }

    @Override
    public void onBrightnessChanged(float currentBrightness) {
        final CallAudioFragment fragment = getAudioCallFragment();
        if (fragment != null) {
            fragment.setPhotoScale(currentBrightness);
        }
    }

    @Override
    public void onSendMessage(@NonNull CallId callId, String value) {
        DelegatingCallActionHandler.getInstance().sendMessage(this, callId, value);
        // The screen closes right after the message is handed off.
        this.closeCallScreen();
    }

    @Override
    public void onAddCallClicked() {
        Call2 primary = CallManager.getInstance().getPrimaryCall();
        Call2 secondary = CallManager.getInstance().getSecondaryCall();
        // A new call can be added only while the primary or the secondary call slot is empty.
        if (primary == null || secondary == null) {
            DelegatingCallActionHandler.getInstance().addNewCall(this);
        }
    }

    @Override
    public void onOpenContact(@NonNull CallId callId, String value) {
        DelegatingCallActionHandler.getInstance().openUserInfo(this, callId, value);
    }

    @Override
    public void onPrepareNewCall() {
        // When this app is not the enabled default dialer and there is no second call, leaving for
        // the new call closes this screen at the next stop.
        if (!DialerUtility.isDefaultDialerAndEnabled(this)
                && CallManager.getInstance().getSecondaryCall() == null) {
            pendingFinish = true;
        }
    }

    @Override
    public void onRecall(@NonNull CallId callId, int state) {
        DelegatingCallActionHandler.getInstance().recall(this, callId, state);
        DelegatingCallActionHandler.getInstance().sendRecallGAEvent();
    }

    private CallAudioFragment getAudioCallFragment() {
        return (CallAudioFragment) getSupportFragmentManager().findFragmentByTag("CallAudioFragment");
    }

    private void notifyAudioFragmentDisconnect(final DisconnectCause cause) {
        final CallAudioFragment fragment = (CallAudioFragment) getSupportFragmentManager().findFragmentByTag("CallAudioFragment");
        if (fragment != null) {
            fragment.onDisconnect(cause);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The state listener is removed on every pause and added again in onResume.
        unregisterCallListener();
    }

    @Override
    public void onCallStarted() {
        // Starting a call closes an open dial pad, and hideDialPad ignores the call when the pad
        // is already hidden.
        hideDialPad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The call-ended listener and the screen-off receiver are released here. The receiver
        // field is cleared, so a second destroy path does not unregister it twice.
        releasePresenter();
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
        stopNotificationUpdates();
    }

    private void closeCallScreen() {
        if (finished) {
            return;
        }
        finished = true;
        this.finish();
    }

    private void registerStateListener(boolean registerForUpdates) {
        callStatePresenter.addListener(this, registerForUpdates);
    }

    private void unregisterCallListener() {
        callStatePresenter.removeListener(this);
    }

    private void registerCallListener() {
        callStatePresenter.addEndedListener(this);
    }

    private void releasePresenter() {
        callStatePresenter.removeEndedListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FileLogger.logMessage("InCallActivity", "onNewIntent() called with: intent = [" + intent + "]");
        // Replacing the intent lets the next onResumeFragments run the dial pad extra and the
        // action of the new intent.
        this.setIntent(intent);
    }

    private void handleIntentAction() {
        String action = getIntent().getAction();
        // Each action is sent to every fragment listener that is set, and the action is then
        // replaced with bring_to_front so it is not repeated. If no fragment has been shown yet,
        // answer and reject are kept and retried at the next resume.
        if ("com.galnonix.callinitializer.ACTION_ANSWER".equals(action)) {
            if (videoListener != null) {
                videoListener.answer();
            }

            if (audioListener != null) {
                audioListener.answer();
            }
            if (videoListener != null || audioListener != null) {
                getIntent().setAction("bring_to_front");
            }
        }

        if ("com.galnonix.callinitializer.ACTION_REJECT".equals(action)) {
            if (videoListener != null) {
                videoListener.reject();
            }

            if (audioListener != null) {
                audioListener.reject();
            }
            if (videoListener != null || audioListener != null) {
                getIntent().setAction("bring_to_front");
            }
        }

        if ("com.galnonix.callinitializer.ACTION_HANGUP".equals(action)) {
            // Hang-up is always consumed at once. With no fragment shown, the current call is
            // ended directly instead.
            getIntent().setAction("bring_to_front");
            if (videoListener == null && audioListener == null) {
                disconnectCurrentCall();
            } else {
                if (videoListener != null) {
                    videoListener.hangUp();
                }

                if (audioListener != null) {
                    audioListener.hangUp();
                }
            }
        }
    }

    @Override
    public void onMessageSent(String selectedMessage, boolean useAssistantAnswer) {
        // The incoming call is read before the fragments reject it, and its number is then used
        // for the message.
        Call2 incomingCall = CallManager.getInstance().getIncomingCall();

        if (videoListener != null) {
            videoListener.reject();
        }

        if (audioListener != null) {
            audioListener.reject();
        }

        sendRejectMessage(incomingCall, selectedMessage, useAssistantAnswer);
    }


    private void sendRejectMessage(Call2 call,
                                              String selectedMessage,
                                              boolean useAssistantAnswer) {
        // A reject message is sent only when the call exists and has a non-empty number, and it
        // uses this screen's SIM slot.
        if (call != null && !TextUtils.isEmpty(call.getPhoneNumber())) {
            DelegatingCallActionHandler.getInstance().sendRejectMessage(this,
                    call,
                    selectedMessage,
                    useAssistantAnswer,
                    simSlotIndex);
        }
    }

    private CallerInfo fetchCallInfo(Call2 call) {
        return DelegatingCallActionHandler.getInstance().getCallInfo(this, call);
    }

    @Override
    public CallerInfo createCallUi(Call2 call) {
        // A refresh for the caller's number is triggered first, and then the caller info currently
        // available is returned.
        DelegatingCallActionHandler.getInstance().triggerRefreshForNumber(this, call.getPhoneNumber());
        return fetchCallInfo(call);
    }

    private boolean isSingleCall(final Call2 call) {
        return !call.isConference();
    }

    /**
     * Video forwarding also requires the camera and audio permissions, not just an attached
     * fragment.
     */
    private boolean isVideoCallSafe() {
        final boolean isSafe = videoFragment != null
                && videoFragment.isAdded()
                && !videoFragment.isDetached()
                && hasAllPermissions(InCallActivity.this,
                RequiredPermissions.instance.getCameraAndAudioPermissions());
        if (!isSafe) {
            logDebug("InCallActivity", "isSafeToLoadVideoCallData is returning false");
        }
        return isSafe;
    }

    private boolean isAudioCallSafe() {
        final boolean isSafe = audioFragment != null
                && audioFragment.isAdded()
                && !audioFragment.isDetached();
        if (!isSafe) {
            logDebug("InCallActivity", "isSafeToLoadAudioCallData is returning false");
        }

        return isSafe;
    }

    private void startNotificationUpdates() {
        // The runnable reschedules itself every 15 s on the main handler. The first refresh comes
        // 15 s after onCreate, and the loop stops only when onDestroy removes it.
        notificationRunnable = new Runnable() {
            @Override
            public void run() {
                DelegatingCallActionHandler.getInstance().updateCallNotification(getApplicationContext(),false);
                handler.postDelayed(this, 15000);
            }
        };
        handler.postDelayed(notificationRunnable, 15000);
    }

    private void stopNotificationUpdates() {
        handler.removeCallbacks(notificationRunnable);
    }

    private boolean shouldUpdateNotifications() {
        return AndroidVersion.meetsMinimumVersion();
    }

    @SuppressLint("NewApi")
    @Override
    public void requestPermissions(String[] requiredPermissions) {
        // The dialog's request uses the same code 1001, so its answer goes through the same result
        // handling as a direct request.
        requestPermissions(requiredPermissions, 1001);
    }

    @Override
    public void goToAppSettings() {
        // The call is ended and the screen finished before the app settings page opens.
        endCallAndClose();
        startActivity(PermissionUtils.INSTANCE.createAppSettingsIntent(this));
    }

    @Override
    public void onCancel() {
        endCallAndClose();
    }

    /**
     * This calls finish directly rather than closeCallScreen, so the finished flag is left unset.
     */
    private void endCallAndClose() {
        disconnectCurrentCall();
        this.finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false consumes no touch events.
        return false;
    }

}
