/*
 * Hosts a video call screen: a background surface for status text, a fullscreen renderer for
 * remote video and a small local renderer, plus a VideoCallUIFragment and a subclass-supplied
 * controls fragment added as children. A CallServiceConnection built in onCreate from the
 * "call_id" argument links it to RtcCallService, whose stream callbacks attach the renderers. The
 * call-state methods (onIncomingCall, onOutgoingCall, onInCall, onNone) bind the service and drive
 * the call UI and background text. Control visibility lives in the shared ControlsState and is
 * hidden by one autoHideRunnable that is posted with a delay and cancelled on each tap.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.android.videocalling.RtcCallService;
import com.galnonix.android.videocalling.ui.BackgroundSurface;
import com.galnonix.android.videocalling.ui.CallerInfo;
import com.galnonix.android.videocalling.ui.OkiSurfaceRenderer;
import com.galnonix.android.videocalling.ui.VideoCallUIInfo;
import com.galnonix.callinitializer.R;
import com.galnonix.utilitylibrary.ActivityUtils;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.CameraUtils;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.callinitializer.CallInitializer;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.ui.state.ControlsState;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.ThreadUtils;

public abstract class VideoCallFragment extends Fragment implements RtcCallService.VideoCallback, VideoCallUIInfo.SwapCallsListener {
    private static final String TAG = "VideoCallFragment";

    /** Context dependent actions **/
    public interface CallUiFactory {
        /**
         * Creates a new call ui model
         * @param call The active call
         * @return The call UI model
         */
        CallerInfo createCallUi(Call2 call);
    }

    /**
     * Delay passed to runOnMainThreadDelayed before autoHideRunnable hides the controls, used for
     * normal, hold and first-frame cases.
     */
    private static final int AUTO_HIDE_DELAY = 4000;
    /**
     * Delay used by showVideoPaused when it posts autoHideRunnable for a paused remote stream.
     */
    private static final int REMOTE_VIDEO_PAUSED_GRACE_PERIOD = 4000;

    // Controller to access service
    protected CallServiceConnection callManager;

    /**
     * Assigned in getCallUiFragment during onCreateView, so every call-state method that uses it
     * relies on the view having been created.
     */
    protected VideoCallUIFragment callUiFragment;
    /**
     * Taken from the host context in onAttach; builds the CallerInfo shown for each Call2.
     */
    private CallUiFactory callUiFactory;

    private OkiSurfaceRenderer fullscreenRenderer;
    private OkiSurfaceRenderer localRenderer;
    private ViewGroup rendererHolder;
    private BackgroundSurface backgroundSurface;

    /**
     * Pixel sizes and margins read once in onCreateView and applied to the local renderer by
     * updateLocalRenderer.
     */
    private int localStreamWidth;
    private int localStreamHeight;
    private int localMarginRight;
    private int localMarginTopOnHoldHorizontal;
    private int localMarginTopOnHold;
    private int localMarginTop;

    // Current screen rotation
    protected int rotation = Surface.ROTATION_0;

    /**
     * A single Runnable instance, so cancelMainThreadTask in cancelAutoHide removes the same
     * object that the various delayed posts queued.
     */
    private Runnable autoHideRunnable = this::autoHideControls;

    /**
     * Only forwards the rotation to the background surface.
     */
    public void onRotationChanged(int rotation) {
        backgroundSurface.setDisplayRotation(rotation);
    }

    /**
     * Return the fragment which contains the controls.
     * @return The controls fragment
     */
    public abstract Fragment createControlsFragment();

    /**
     * Returns the tag that should be used to identify the controls fragment
     * @return The tag of the controls fragment
     */
    public abstract String getControlsFragmentTag();

    /**
     * Returns the drawable style for the background surface
     * @return The background drawable style
     */
    protected abstract int getBackgroundMode();

    /**
     * Sets the display state of the local video view
     * @param visible Sets the view as visible if set to true
     */
    protected abstract void setLocalPreviewVisible(boolean visible);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View view = inflater.inflate(R.layout.fragment_video_call, container, false);

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();

        // Looks the UI fragment up by tag first, so after recreation the existing child is reused
        // instead of a second one being added.
        Fragment callUiFragment = getCallUiFragment();
        if (!callUiFragment.isAdded()) {
            fragmentTransaction.add(R.id.audio_video_ui_container, callUiFragment, "VideoCallUIFragment");
        }

        // Inflate the controls fragment
        Fragment controlFragment = createControlsFragment();
        if (!controlFragment.isAdded()) {
            fragmentTransaction.add(R.id.controls_holder, controlFragment, getControlsFragmentTag());
        }

        // Commits only when at least one child was added; when both children already exist nothing
        // is committed.
        if (!fragmentTransaction.isEmpty()) {
            fragmentTransaction.commit();
        }

        // Read the dimension
        localStreamWidth = getResources().getDimensionPixelSize(R.dimen.video_call_local_stream_width);
        localStreamHeight = getResources().getDimensionPixelSize(R.dimen.video_call_local_stream_height);
        localMarginRight = getResources().getDimensionPixelSize(R.dimen.video_call_local_stream_margin_right);
        localMarginTopOnHold = getResources().getDimensionPixelSize(R.dimen.video_call_local_stream_margin_top_call_in_hold);
        localMarginTop = getResources().getDimensionPixelSize(R.dimen.video_call_local_stream_margin_top);
        localMarginTopOnHoldHorizontal = getResources().getDimensionPixelSize(R.dimen.video_call_local_stream_margin_top_call_in_hold_horizontal_right);

        return view;
    }

    /**
     * Returns the video call fragment, creating one if necessary
     * @return The video call ui fragment
     */
    private Fragment getCallUiFragment() {
        // Reuses the child registered under the same tag that onCreateView adds it with; only a
        // missing one is created fresh.
        callUiFragment = (VideoCallUIFragment) getChildFragmentManager().findFragmentByTag("VideoCallUIFragment");
        if (callUiFragment == null) {
            callUiFragment = VideoCallUIFragment.newInstance();
        }

        return callUiFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Activity must implement CallUiFactory; any other context fails immediately with
        // a RuntimeException.
        if (context instanceof CallUiFactory) {
            callUiFactory = (CallUiFactory) context;
        }
        else {
            throw new RuntimeException("Must implement VideoCAllActions");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // callManager is only created when arguments exist, and onStart, onStop and onDestroy
        // dereference it, so the fragment must be given arguments.
        if (args != null) {
            String callId = args.getString("call_id");

            callManager = new CallServiceConnection(callId) {
                @Override
                protected void onConnected() {
                    // Once the service is connected, it pushes the current call state back into
                    // this fragment and mirrors the local renderer when the front camera is in
                    // use.
                    callManager.notifyCallState(VideoCallFragment.this);
                    callManager.setRendererMirrored(localRenderer, CameraUtils.useFrontCamera(VideoCallFragment.this.getContext()));
                }

                @Override
                protected void onDisconnected()
                {
                }
            };
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * Bind the surface renderers
     * @param view The root view of this fragment
     */
    private void bindViews(View view) {
        backgroundSurface = view.findViewById(R.id.background_surface);
        fullscreenRenderer = view.findViewById(R.id.fullscreen_video_view);
        localRenderer = view.findViewById(R.id.local_video_view);
        rendererHolder = view.findViewById(R.id.renderer_holder);

        // Taps anywhere on the renderer area toggle the controls through toggleLocalPreview.
        rendererHolder.setOnClickListener(this::onRendererClicked);

        // Used to bring the view to the front
        fullscreenRenderer.setZOrderMediaOverlay(true);
        localRenderer.setZOrderMediaOverlay(true);
    }

    /**
     * Toggles the controls when the renderer area is clicked.
     */
    private void onRendererClicked(View v) {
        toggleLocalPreview();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reapplies the subclass's background style on every start.
        backgroundSurface.updateBackground(getBackgroundMode());

        // Only a connected service can report state here; when binding is still pending,
        // onConnected delivers it instead.
        if (callManager.isConnected()) {
            callManager.notifyCallState(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides the remote video, resets the connection if bound, then releases both renderers
        // whether connected or not, and ends the call if still connected.
        fullscreenRenderer.setVisibility(View.GONE);

        if (callManager.isConnected()) {
            callManager.reset();
        }

        fullscreenRenderer.release();
        localRenderer.release();

        if(callManager.isConnected()) {
            callManager.endCall();
        }
    }

    @Override
    public void onRemoteStreamReady(EglBase.Context context) {
        // Skips stream setup when the Activity is gone or the fragment is detached, since the
        // renderers may no longer belong to a live view.
        if(!ActivityUtils.isActivityAlive(getActivity()) || !isAdded()) {
            // Ignore the call, we're not in a ready state
            return;
        }

        //set local view to mirror
        callManager.setVideoEnabled(localRenderer.isFrontCamera());
        Logger.logDebug(TAG, "onRemoteStreamReady");

        //renders remote stream image to surface view
        initRemoteRenderer(context);
        //associates RtcConnection with renderer
        callManager.setRemoteRenderer(fullscreenRenderer);
    }

    /**
     * A non-null call is shown as connected with its caller info; null tells the UI fragment the
     * call was resumed. onInCall passes the previous call, onNone the linked call.
     */
    private void applyCallUi(Call2 call) {
        if(call != null) {
            CallerInfo callerInfo = callUiFactory.createCallUi(call);
            callUiFragment.showConnectedCall(call, callerInfo);
        } else {
            callUiFragment.onCallResumed();
        }
    }

    @Override
    public void onLocalStreamReady(EglBase.Context context) {
        Logger.logDebug(TAG, "onLocalStreamReady");

        // Initializes the local renderer only once; later calls reuse it.
        initLocalRenderer(context);
        callManager.setLocalRenderer(localRenderer);
    }

    @Override
    public void onHoldChanged(boolean held) {     
        // Passes the hold flag as the mirror setting of the fullscreen renderer.
        callManager.setRendererMirrored(fullscreenRenderer, held);
    }

    @Override
    public void onCallEnded(Call2 call) {
        Logger.logDebug(TAG, "onCallDisconnected");

        // Hide all call states
        backgroundSurface.clearText();

        // Stop the renderers
        fullscreenRenderer.release();
        localRenderer.release();
    }

    public void onIncomingCall(Call2 call) {
        // ThreadUtils.checkIsOnMainThread throws when called off the main thread, as do the other
        // call-state entry points.
        ThreadUtils.checkIsOnMainThread();
        Logger.logDebug(TAG, "onIncomingCall, Init video call");

        // Binds to RtcCallService before showing the incoming call, so stream callbacks can reach
        // this fragment.
        callManager.bind(getContext(), RtcCallService.class);
        CallerInfo callerInfo = callUiFactory.createCallUi(call);

        callUiFragment.showIncomingCall(callerInfo);
    }

    public void onOutgoingCall(Call2 call, Call2 previousCall) {
        ThreadUtils.checkIsOnMainThread();
        Logger.logDebug(TAG, "onOutgoingCall, Init video call");

        callManager.bind(getContext(), RtcCallService.class);
        CallerInfo callerInfo = callUiFactory.createCallUi(call);

        callUiFragment.showRequestingCall(callerInfo);
    }

    public void onInCall(Call2 call, Call2 previousCall) {
        ThreadUtils.checkIsOnMainThread();
        Logger.logDebug(TAG, "onInCall");
        callManager.bind(getContext(), RtcCallService.class);

        // make sure local renderer positioned correctly
        updateLocalRenderer(false);

        // Update display
        applyCallUi(previousCall);
        CallerInfo callerInfo = callUiFactory.createCallUi(call);

        // should auto hide
        boolean autoHide = true;
        // Hold, reconnecting, paused and streaming states schedule auto-hide here. While waiting for
        // the first frame, no hide is posted here; the first-frame callback posts one instead.
        if(call.isOnHold()) {
            showOnHold();
        } else if (call.isReconnecting()) {
            showReconnecting();
        } else if(call.isVideoPaused()) {
            showVideoPaused();
        } else {
            // Show the video stream
            if(fullscreenRenderer.hasRenderedFrame()) {
                handleRemoteStreamStarted();
            } else {
                showWaitingForRemote();
                autoHide = false;
            }
        }

        if (autoHide) {
            TaskExecutor2.runOnMainThreadDelayed(autoHideRunnable, AUTO_HIDE_DELAY);
        }

        // Local preview visibility follows the call's flag on every in-call update.
        if(call.isLocalVideoHidden()) {
            localRenderer.setVisibility(View.INVISIBLE);
        } else {
            localRenderer.setVisibility(View.VISIBLE);
        }

        updateCallInfo(callerInfo);
    }

    private void updateCallInfo(CallerInfo callerInfo) {
        callUiFragment.updateCallInfo(callerInfo);
    }

    private void showReconnecting() {
        // Hides the remote video so the background surface and its reconnecting text show.
        fullscreenRenderer.setVisibility(View.GONE);
        backgroundSurface.setText(getString(R.string.reconnecting));

        callUiFragment.onReconnecting();
    }

    private void showWaitingForRemote() {
        // Leaves the fullscreen renderer's visibility as is; handleRemoteStreamStarted makes it
        // visible when the first frame arrives.
        backgroundSurface.setText(getString(R.string.video_call_type_waiting_for_remote_stream));

        callUiFragment.onInCall();
    }

    private void showVideoPaused() {
        fullscreenRenderer.setVisibility(View.GONE);
        backgroundSurface.setText(getString(R.string.video_call_video_paused));

        callUiFragment.onVideoPaused();
        // Posts the hide with the paused grace period rather than AUTO_HIDE_DELAY.
        TaskExecutor2.runOnMainThreadDelayed(autoHideRunnable, REMOTE_VIDEO_PAUSED_GRACE_PERIOD);
    }

    private void showOnHold() {
        fullscreenRenderer.setVisibility(View.GONE);
        backgroundSurface.setText(getString(R.string.on_hold));

        callUiFragment.onInCallOnHold();
    }

    /**
     * Reached from onInCall when a frame was already drawn, or from the first-frame callback.
     */
    private void handleRemoteStreamStarted() {
        Logger.logDebug(TAG, "handleRemoteStreamStarted");
        backgroundSurface.clearText();
        callUiFragment.onConnected();
        fullscreenRenderer.setVisibility(View.VISIBLE);
    }

    public void onNone(Call2 call) {
        Logger.logDebug(TAG, "onNone");
        // The renderers are null-checked because they are only set once the view is bound.
        if (fullscreenRenderer != null) {
            fullscreenRenderer.setVisibility(View.INVISIBLE);
        }

        if (localRenderer != null) {
            localRenderer.setVisibility(View.INVISIBLE);
        }

        CallerInfo callerInfo = callUiFactory.createCallUi(call);

        // Hide all call states
        backgroundSurface.clearText();
        // Shows the linked call (or the resumed state when there is none) before the ended-call
        // screen, then unbinds from the service.
        applyCallUi(call.getLinkedCall());
        callUiFragment.showCallEnded(call.getDisconnectCause(), callerInfo);
        callManager.unbind(getContext());
    }

    /**
     * Initializes the local renderer unless it is already initialized.
     */
    private void initLocalRenderer(EglBase.Context renderEGLContext) {
        // Returning early keeps repeated onLocalStreamReady calls from reinitializing an active
        // renderer.
        if (localRenderer.isInitialized()) {
            return;
        }

        // Initiate the renderer
        localRenderer.init(renderEGLContext, null);
    }

    /**
     * Initializes the fullscreen renderer for the remote stream.
     */
    private void initRemoteRenderer(EglBase.Context context) {

        // Reinitialize the fullscreen renderer to remove the current video image
        fullscreenRenderer.release();

        // Initiate the renderer
        fullscreenRenderer.init(context, new RendererCommon.RendererEvents()
        {
            @Override
            public void onFirstFrameRendered()
            {
                // The renderer can report a first frame after the fragment is detached, so the
                // callback is ignored then.
                if(!ActivityUtils.isActivityAlive(getActivity()) || !isAdded()) {
                    // Ignore the call, we're not in a ready state
                    return;
                }

                // Auto hide controls
                TaskExecutor2.runOnMainThreadDelayed(autoHideRunnable, AUTO_HIDE_DELAY);
                // Switches to the UI thread before changing views, since the renderer reports its
                // events off the UI thread.
                getActivity().runOnUiThread(() -> handleFirstFrame(VideoCallFragment.this));
            }

            private void handleFirstFrame(VideoCallFragment fragment)
            {
                fragment.handleRemoteStreamStarted();
            }

            @Override
            public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation)
            {
            }
        });
    }

    /**
     * Toggles the call controls when the user taps the video area.
     */
    private void toggleLocalPreview() {
        // Always cancel the auto hide controls runnable when the user made some interaction
        cancelAutoHide();

        // The cancel above still runs when no video call is active; only the toggle is skipped.
        if(!CallManager.getInstance().isVideoCallActive()) {
            return;
        }

        // Flips the shared controls flag, shows or hides the local preview to match, and
        // repositions the local renderer with animation.
        boolean visible = !ControlsState.getInstance().areControlsVisible();
        ControlsState.getInstance().setControlsVisible(visible);
        setLocalPreviewVisible(visible);
        updateLocalRenderer(true);

        // Only a reveal schedules a new hide; hiding leaves nothing pending.
        if(visible) {
            TaskExecutor2.runOnMainThreadDelayed(autoHideRunnable, AUTO_HIDE_DELAY);
        }
    }

    /**
     * Hides the controls after a grace period
     */
    private void autoHideControls() {
        cancelAutoHide();;

        // Controls marked locked in ControlsState stay visible; otherwise they and the preview are
        // hidden and the local renderer is moved with animation.
        if (CallManager.getInstance().isVideoCallActive() && !ControlsState.getInstance().areControlsLocked())
        {
            ControlsState.getInstance().setControlsVisible(false);
            setLocalPreviewVisible(false);
            updateLocalRenderer(true);
        }
    }

    protected void updateLocalRenderer(boolean shouldAnimate) {
        // Does nothing when video is disabled in the CallInitializer settings.
        if(!CallInitializer.getInstance().getSettings().isVideoEnabled()) {
            return;
        }

        // Animates the margin change inside rendererHolder when requested on KitKat or later.
        if (AndroidVersion.isKitKatOrLater() && shouldAnimate) {
            TransitionManager.beginDelayedTransition(rendererHolder);
        }

        int localMarginTop = this.localMarginTop;
        int localMarginRight = this.localMarginRight;

        // The on-hold top margin is used only when both an active and a background call exist and
        // controls are visible. Example: with rotation 270 the default top margin is kept and the
        // right margin becomes the on-hold horizontal value; with rotation 90 only the default top
        // margin is kept.
        if(CallManager.getInstance().getActiveCall() != null
                && CallManager.getInstance().getBackgroundCall() != null
                && ControlsState.getInstance().areControlsVisible()) {

            // When in hold, move the local screen down a bit
            localMarginTop = this.localMarginTopOnHold;

            if(rotation == 90) {
                localMarginTop = this.localMarginTop;
            } else if(rotation == 270) {
                localMarginTop = this.localMarginTop;
                localMarginRight = this.localMarginTopOnHoldHorizontal;
            }
        }

        ViewGroup.MarginLayoutParams localViewLayoutParams = (ViewGroup.MarginLayoutParams) localRenderer.getLayoutParams();
        localViewLayoutParams.width = localStreamWidth;
        localViewLayoutParams.height = localStreamHeight;
        localViewLayoutParams.setMargins(0, localMarginTop, localMarginRight, 0);
        localRenderer.setLayoutParams(localViewLayoutParams);

        // give it a higher z-order level so that it will be drawn over the full screen renderer
        localRenderer.setZOrderOnTop(true);
    }

    public void switchCamera() {
        // The result arrives in cameraSwitchHandler.
        callManager.switchCamera(cameraSwitchHandler);
    }

    private CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler = new CameraVideoCapturer.CameraSwitchHandler() {
        @Override
        public void onCameraSwitchDone(boolean isFrontCamera) {
            // Make sure we're switching the correct camera

            if (isFrontCamera == localRenderer.isFrontCamera()) {
                switchCamera();
                return;
            }

            callManager.setRendererMirrored(localRenderer, isFrontCamera);
            callManager.setVideoEnabled(isFrontCamera);
        }

        @Override
        public void onCameraSwitchError(String s) {
            Logger.logDebug(TAG, "Camera switch fail.");
        }
    };

    public void setVideoView(View view) {
        callManager.setVideoView(view);
    }

    public void toggleLocalVisibility() {
        // Releases video through the service, then flips the local renderer between VISIBLE and
        // INVISIBLE; a GONE renderer is left unchanged.
        callManager.releaseVideo();
         if(localRenderer.getVisibility() == View.VISIBLE) {
            localRenderer.setVisibility(View.INVISIBLE);
        } else if (localRenderer.getVisibility() == View.INVISIBLE) {
             localRenderer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinds when the fragment is destroyed; onNone also unbinds when a call ends.
        callManager.unbind(getContext());
    }

    public void cancelAutoHide() {
        // Cancel any pending task
        TaskExecutor2.cancelMainThreadTask(autoHideRunnable);
    }

    @Override
    public void onSwapRequested() {
        Call2 active = CallManager.getInstance().getActiveCall();
        Call2 background = CallManager.getInstance().getBackgroundCall();
        cancelAutoHide();

        // A missing active call counts as a failed swap, the same as switchTo returning false;
        // both show a toast.
        if (active != null ? !active.switchTo(background) : true) {
            Logger.logDebug(TAG, "Cannot swap calls, active/background call is not in correct state");
            UiUtils.showToast(getContext(), R.string.cannot_swap_calls);
        }
    }
}
