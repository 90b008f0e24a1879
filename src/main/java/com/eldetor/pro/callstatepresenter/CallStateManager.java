/*
 * Publishes call-state changes from a state machine to two kinds of listeners through one shared
 * instance. For each new state, the state listeners get a callback that matches the state and
 * carries the matching calls from CallManager. The calls-ended listeners only hear about the
 * disconnected state and receive its cause. Each callback also records the id of the call it
 * delivered, and getCurrentCall later uses that id to look the call up again.
 */
package com.eldetor.pro.callstatepresenter;

import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.call.DisconnectCause;
import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.FsmFactory;
import com.eldetor.pro.callstatepresenter.fsm.FsmManager;
import com.eldetor.pro.callstatepresenter.fsm.DisconnectState;
import com.eldetor.pro.callstatepresenter.fsm.StateCallbacks;
import com.eldetor.pro.callstatepresenter.incall.InCallTypes;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine comes from createEngine, and the is* methods compare the engine's current state
 * against the InCallTypes.CallStates constants.
 */
public class CallStateManager extends FsmManager<CallStateManager.CallStateListener> {
    private final static CallStateManager instance = new CallStateManager();
    /**
     * The set is backed by a ConcurrentHashMap, so listeners can be added or removed while
     * notifyListeners iterates it without a ConcurrentModificationException.
     */
    private final Set<CallsEndedListener> endedListeners = Collections.newSetFromMap(
            new ConcurrentHashMap<CallsEndedListener, Boolean>(2, 0.9f, 1));
    /**
     * This id is overwritten by every successful notifyListener call, so it follows the last call
     * that was delivered to a listener.
     */
    private String currentCallId;

    public void addEndedListener(CallsEndedListener listener) {
        addEndedListener(listener, true);
    }

    /**
     * A null listener throws, and a listener that is already registered is only logged, so no
     * listener is ever held or called twice.
     */
    public void addEndedListener(CallsEndedListener listener, boolean updateState) {
        if (listener == null) {
            throw new RuntimeException("Passed CallsEndedListener is null.");
        }
        if (!endedListeners.contains(listener)) {
            endedListeners.add(listener);

            Logger.logDebug("CallStateManager", "Updating call state after listener registration: " + listener.getClass().getSimpleName());
            // When this flag is set, the current state is delivered at once, but
            // notifyEndedListener only reacts if that state is none.
            if (updateState) {
                notifyEndedListener(listener, engine.getCurrentState());
            }
        } else {
            Logger.logError("CallStateManager", "Listener already registered.");
        }

    }

    /**
     * A null listener is ignored, and removing a listener that was never added does nothing.
     */
    public void removeEndedListener(CallsEndedListener listener) {
        if (listener != null) {
            endedListeners.remove(listener);
        }
    }

    public void addStateListener(CallStateListener listener) {
        addListener(listener, true);
    }


    @Override
    protected void notifyListeners(StateCallbacks updatedState) {
        // State listeners are notified before ended listeners, so by the time onCallEnded runs,
        // onNone has already run and currentCallId has been updated.
        super.notifyListeners(updatedState);

        // notify non-temporary call end listeners
        for (CallsEndedListener listener : endedListeners) {
            Logger.logDebug("CallStateManager", "Updating call state for listener: " + listener.getClass().getSimpleName());
            notifyEndedListener(listener, updatedState);
        }
    }

    @Override
    protected void notifyListener(CallStateListener listener, StateCallbacks updatedState) {
        Logger.logDebug("CallStateManager", "handleCallStateUpdate() called with: listener = [" + listener + "], updatedState = [" + updatedState + "]");
        Call2 call;
        if (InCallTypes.CallStates.none.equals(updatedState)) {
            call = CallManager.getInstance().getDisconnectedCall();

            if (call != null) {
                currentCallId = call.getCallId();
                listener.onNone(call);
            } else {
                Logger.logError("CallStateManager", "Disconnect call is null!");
            }
        } else if (InCallTypes.CallStates.incoming.equals(updatedState)) {
            call = CallManager.getInstance().getIncomingCall();

            if (call != null) {
                currentCallId = call.getCallId();
                listener.onIncomingCall(call);
            } else {
                Logger.logError("CallStateManager", "Incoming call is null!");
            }
        } else if (InCallTypes.CallStates.outgoing.equals(updatedState)) {
            CallManager cm = CallManager.getInstance();
            call = cm.getOutgoingCall();
            // An outgoing call that is not placed yet still counts: the pending outgoing call is
            // used when there is no outgoing call.
            if (call == null) {
                call = cm.getPendingOutgoingCall();
            }

            if (call != null) {
                currentCallId = call.getCallId();
                listener.onOutgoingCall(call, cm.getDualCall());
            } else {
                Logger.logError("CallStateManager", "Outgoing call is null!");
            }
        } else if (InCallTypes.CallStates.inCall.equals(updatedState)) {
            CallManager cm = CallManager.getInstance();

            Call2 c = cm.getActiveCall();


            Call2 dualCall;

            // With an active call A and a background call B, the listener gets (A, B). With no
            // active call but two background calls B and C, it gets (B, C).
            if (c == null) {
                c = cm.getBackgroundCall();
                dualCall = cm.getSecondBackgroundCall();
            } else {
                dualCall = cm.getBackgroundCall();
            }

            if (c == null) {
                Logger.logError("CallStateManager", "InCall: primary call is null!");
            } else {
                currentCallId = c.getCallId();
                listener.onInCall(c, dualCall);
            }
        } else if (InCallTypes.CallStates.connecting.equals(updatedState)) {
            CallManager cm = CallManager.getInstance();
            call = cm.getConnectingCall();

            if (call != null) {
                currentCallId = call.getCallId();
                listener.onVoipCheckCall(call, cm.getDualCall());
            } else {
                Logger.logError("CallStateManager", "Connecting call is null!");
            }
        }
    }

    private void notifyEndedListener(CallsEndedListener listener, StateCallbacks updatedState) {
        // Any state equal to none must be a DisconnectState, otherwise this cast throws
        // ClassCastException. Every other state produces no callback.
        if (InCallTypes.CallStates.none.equals(updatedState)) {
            DisconnectState state = (DisconnectState) updatedState;
            listener.onCallEnded(state.getCause());
        }
    }

    public static CallStateManager getInstance() {
        return instance;
    }


    @Override
    protected FsmContext createEngine() {
        return FsmFactory.createCallStateFsm();
    }

    /**
     * Each of these four predicates reads the current engine state at call time, so the answer can
     * change between two calls.
     */
    public boolean isInCall() {
        return engine.getCurrentState().equals(InCallTypes.CallStates.inCall);
    }

    public boolean isOutgoing() {
        return engine.getCurrentState().equals(InCallTypes.CallStates.outgoing);
    }

    public boolean isIncoming() {
        return engine.getCurrentState().equals(InCallTypes.CallStates.incoming);
    }

    public boolean isDisconnected() {
        return engine.getCurrentState().equals(InCallTypes.CallStates.none);
    }

    public interface CallStateListener {
        void onNone(Call2 call);

        void onIncomingCall(Call2 incomingCall);

        void onOutgoingCall(Call2 outgoingCall,
                Call2 dualCall);

        void onVoipCheckCall(
                Call2 connectingCall,
                Call2 dualCall);

        void onInCall(Call2 connectingCall,
                Call2 dualCall);
    }

    public interface CallsEndedListener {
        void onCallEnded(DisconnectCause cause);
    }

    public Call2 getCurrentCall(){
        // This returns null until the first successful callback, and also whenever CallManager no
        // longer resolves the stored id.
        if (null != currentCallId)
            return CallManager.getInstance().getCallById(currentCallId);
        else return null;
    }

}
