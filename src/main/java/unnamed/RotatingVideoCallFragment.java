/*
 * Video call screen whose controls and local preview follow device rotation. An
 * OrientationEventListener created in showOnHold sends snapped angles into the shared
 * AngleStateMachine as ROTATION inputs. The machine's callbacks, registered in onAttach and
 * removed in onDetach, rotate the action-button icons, inform callUiFragment, update the local
 * renderer and store the new rotation. Call-state callbacks are forwarded to the
 * CallActionButtonsFragment child, and the incoming, outgoing and none states also start an avatar
 * load whose result is shown on the UI thread. answer, switchCalls, hangUp and reject delegate to
 * that same child, so createControlsFragment must run before any of them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galnonix.android.call.AvatarData;
import com.galnonix.android.call.AvatarUpdateListener;
import com.galnonix.call.library.configuration.CallStateHolder;
import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.callinitializer.IconResources;
import com.galnonix.utilitylibrary.ActivityUtils;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.sim.SimCardManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.fsm.Input;
import com.eldetor.pro.callstatepresenter.fsm.angle.AngleStateConstants;
import com.eldetor.pro.callstatepresenter.fsm.angle.AngleStateInput;
import com.eldetor.pro.callstatepresenter.fsm.angle.AngleStateMachine;

public class RotatingVideoCallFragment extends VideoCallFragment implements CallActionController {

    /**
     * Shared instance; the listener added in onAttach is removed in onDetach, so afterwards the
     * machine holds no reference to this fragment.
     */
    private AngleStateMachine angleStateMachine = AngleStateMachine.getInstance();
    private CallActionButtonsFragment actionButtonsFragment;
    private OrientationEventListener orientationListener;
    /**
     * Created once as a method reference, so every avatar load receives the same callback object.
     */
    private AvatarUpdateListener avatarCallback = this::onAvatarLoaded;

    private void onAvatarLoaded(AvatarData data, boolean b) {
        Activity activity = getActivity();
        // The load can finish after the screen has gone; if the activity is no longer alive or the
        // fragment is no longer added, the result is dropped.
        if (!ActivityUtils.isActivityAlive(activity) || !isAdded()) {
            return;
        }

        // runOnUiThread makes showAvatar update views on the UI thread, whichever thread delivered
        // the result.
        activity.runOnUiThread(() -> showAvatar(data));
    }

    private void showAvatar(AvatarData data) {
        callUiFragment.setAvatar(data.signature, data.uri, data.userName);
    }

    private AngleStateMachine.AngleStateListener angleStateListener = new AngleStateMachine.AngleStateListener() {

        @Override
        public void onAngleSelected(int angle) {
            // Shows the buttons and enables video; the icons rotate from the old rotation to the
            // new angle, so rotateIcons must run before rotation is overwritten.
            actionButtonsFragment.setButtonsVisible(true);
            actionButtonsFragment.rotateIcons(rotation, angle);
            callUiFragment.onRotationChanged(angle);
            callUiFragment.setVideoEnabled(true);
            rotation = angle;
            updateLocalRenderer(true);
            onRotationChanged(rotation);
        }

        @Override
        public void onAngleCleared() {
            // Hides the buttons and turns off video and the local renderer, but leaves rotation
            // unchanged, so the next selection rotates from that value.
            actionButtonsFragment.setButtonsVisible(false);
            callUiFragment.setVideoEnabled(false);
            updateLocalRenderer(false);
        }

        @Override
        public void onAngleChanged(int newAngle) {
            // Same update as onAngleSelected but without changing button visibility or video; an
            // unchanged angle, such as 90 after 90, does nothing.
            if (newAngle != RotatingVideoCallFragment.this.rotation) {
                callUiFragment.onRotationChanged(newAngle);
                actionButtonsFragment.rotateIcons(RotatingVideoCallFragment.this.rotation, newAngle);
                rotation = newAngle;
                updateLocalRenderer(true);
                onRotationChanged(rotation);
            }
        }
    };

    @Override
    public Fragment createControlsFragment() {
        // Reuses a child already registered under the controls tag, such as one restored after
        // recreation, instead of adding a second one.
        actionButtonsFragment = (CallActionButtonsFragment) getChildFragmentManager()
                .findFragmentByTag("CallActionButtonsFragment");
        if (actionButtonsFragment == null) {
            // A new instance gets false and the SIM slot index for the current call state.
            actionButtonsFragment = CallActionButtonsFragment.newInstance(
                    false, SimCardManager.getInstance().getSlotIndex(CallStateHolder.getInstance().getState()));
        }
        return actionButtonsFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts orientation tracking once the view exists.
        showOnHold();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        angleStateMachine.addListener(angleStateListener, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is removed before RESET, so the reset does not call back into this
        // detaching fragment; orientation events are stopped afterwards.
        angleStateMachine.removeListener(angleStateListener);
        angleStateMachine.handleInput(AngleStateConstants.AngleInputs.RESET);
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    protected int getBackgroundMode() {
        return IconResources.drawable.onboarding_background;
    }

    @Override
    protected void setLocalPreviewVisible(boolean visible) {
        // Showing the preview resets the angle state, and hiding it sends HIDDEN.
        angleStateMachine.handleInput(visible ? AngleStateConstants.AngleInputs.RESET : AngleStateConstants.AngleInputs.HIDDEN);
    }

    @Override
    public void answer() {
        // These four delegates rely on actionButtonsFragment having been set by
        // createControlsFragment.
        actionButtonsFragment.swipeAnswer();
    }

    @Override
    public void switchCalls() {
        actionButtonsFragment.switchCalls();
    }

    @Override
    public void hangUp() {
        actionButtonsFragment.endCall();
    }

    @Override
    public void reject() {
        actionButtonsFragment.swipeReject();
    }

    private void showVideoPaused() {
        // At rotation 0 nothing changes; otherwise the machine is driven to the angle snapped from
        // 0 and orientation tracking stops, so later turns of the device no longer rotate the
        // screen.
        if (rotation != 0) {
            int orientation = UiUtils.snapToRightAngle(0);
            angleStateMachine.handleInput(applyOrientation(AngleStateConstants.AngleInputs.ROTATION, orientation));
            if (orientationListener != null) {
                orientationListener.disable();
            }
        }
    }

    private void showOnHold() {
        // Any previous listener is disabled before it is replaced, so only one listener delivers
        // orientation events.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                Call2 outgoingCall = CallManager.getInstance().getOutgoingCall();
                Call2 incomingCall = CallManager.getInstance().getIncomingCall();
                Call2 baseCall = CallManager.getInstance().getActiveOrBackgroundCall();

                // && binds tighter than ||, so rotation is followed in three cases: an outgoing
                // video call with no incoming call or a video incoming call; no active or
                // background call; or a video active or background call. Example: a lone active
                // audio call makes this false, and the code falls through to showVideoPaused.
                if (outgoingCall != null && outgoingCall.isVideo() && (incomingCall == null || incomingCall.isVideo())
                        || baseCall == null || baseCall.isVideo()) {
                    if (orientation != ORIENTATION_UNKNOWN) {
                        // Raw degrees are snapped to a right angle, and the event is ignored if
                        // the snap gives ORIENTATION_UNKNOWN.
                        orientation = UiUtils.snapToRightAngle(orientation);
                        if (orientation == ORIENTATION_UNKNOWN) {
                            return;
                        }
                        // Only a change from the current rotation reaches the state machine and
                        // callManager, so repeated events at the same snapped angle are dropped.
                        if (orientation != rotation) {
                            angleStateMachine.handleInput(applyOrientation(AngleStateConstants.AngleInputs.ROTATION, orientation));
                            Logger.logDebug("VideoCallFragment", "Orientation is: " + orientation);
                            callManager.setOrientation(orientation);
                        }
                    }
                    return;
                }

                if (orientationListener != null) {
                    showVideoPaused();
                }
            }
        };
        orientationListener.enable();
    }

    private AngleStateInput applyOrientation(Input input, int orientation) {
        // The input object is changed in place and returned, not copied, so each call reuses it
        // with the latest angle.
        AngleStateInput angleStateInput = (AngleStateInput) input;
        angleStateInput.setAngle(orientation);
        return angleStateInput;
    }

    @Override
    public void onIncomingCall(Call2 call) {
        super.onIncomingCall(call);
        actionButtonsFragment.onIncomingCall(call);
        // The avatar is keyed by a CallId built from the caller's number, and the result arrives
        // through avatarCallback.
        DelegatingCallActionHandler.getInstance().loadUserAvatar(getContext(),
                DelegatingCallIdFactory.getInstance().createCallId(call.getNumber()), false, avatarCallback);

    }

    @Override
    public void onInCall(Call2 inCall, Call2 onHoldCall) {
        super.onInCall(inCall, onHoldCall);
        // In-call updates only reach the buttons; no avatar load starts here.
        actionButtonsFragment.onInCall(inCall, onHoldCall);
    }

    @Override
    public void onOutgoingCall(Call2 outgoingCall, Call2 holdCall) {
        super.onOutgoingCall(outgoingCall, holdCall);
        actionButtonsFragment.onOutgoingCall(outgoingCall, holdCall);
        DelegatingCallActionHandler.getInstance().loadUserAvatar(getContext(),
                DelegatingCallIdFactory.getInstance().createCallId(outgoingCall.getNumber()), false, avatarCallback);
    }

    @Override
    public void onNone(Call2 call) {
        super.onNone(call);
        actionButtonsFragment.onNone(call);
        DelegatingCallActionHandler.getInstance().loadUserAvatar(getContext(),
                DelegatingCallIdFactory.getInstance().createCallId(call.getNumber()), false, avatarCallback);
    }

    @Override
    public String getControlsFragmentTag() {
        // The same string that createControlsFragment looks up.
        return "CallActionButtonsFragment";
    }
}
