/*
 * Holds the machine's current state and the calls it tracks, stored by id, for actions and
 * resolvers to read and change. handleInput asks the transitioner for the next state. It tells the
 * single observer when that state differs from the previous one, or when an action marked a
 * notification as pending. primaryCall follows updates to its id and is cleared by removeCall or
 * reset. previousCall keeps the entry replaced by the latest updateCall, so that an update action
 * can compare old and new.
 */
package com.eldetor.pro.callstatepresenter.incall;

import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.fsm.Fsm;
import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.Input;
import com.eldetor.pro.callstatepresenter.fsm.StateCallbacks;
import com.eldetor.pro.callstatepresenter.fsm.StateObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InCallFsm implements FsmContext {
    private StateCallbacks state;
    private Fsm transitioner;
    /**
     * Only one observer is kept. addObserver replaces any earlier one.
     */
    private StateObserver listener;
    private Map<String, CallSnapshot> calls;
    private CallSnapshot primaryCall;
    /**
     * Stays set until a listener is actually notified. With no listener, it carries over to the
     * next input.
     */
    private boolean notifyPending;
    /**
     * The snapshot that the latest updateCall replaced, or null when that id was unknown.
     */
    private CallSnapshot previousCall;

    public InCallFsm(Fsm transitioner, StateCallbacks state){
        this.state = state;
        this.transitioner = transitioner;
        this.calls = new ConcurrentHashMap<>();
    }

    @Override
    public StateCallbacks getCurrentState() {
        return this.state;
    }

    @Override
    public void handleInput(Input input) {
        StateCallbacks prevState = this.state;
        // notifyPending is read after this call, so a flag set while the transition runs is seen
        // below.
        this.state = this.transitioner.transition(this, input);

        /* Notify when the state changed or a notification is pending. */
        if(!prevState.equals(this.state) || notifyPending){
            if(this.listener != null) {
                this.listener.onStateUpdated(this.state);
                // Cleared only after a listener got the update.
                notifyPending = false;
            }
        }
    }

    @Override
    public void addObserver(StateObserver listener) {
        this.listener = listener;
    }

    public void addCall(CallSnapshot call){
        // A second add with the same id replaces the earlier entry.
        calls.put(call.getId(), call);
    }

    /**
     * This resets the primary call if the call was removed.
     * @param call call to remove from the fsm.
     */
    public void removeCall(CallSnapshot call){
        if(primaryCall != null && primaryCall.getId().equals(call.getId())){
            primaryCall = null;
        }
        calls.remove(call.getId());
    }

    public boolean hasRingingCall(){
        for(CallSnapshot callSnapshot: calls.values()){
            // Any call in state 3 or 8 makes this true. The first match ends the scan.
            if(callSnapshot.getState() == 3 || callSnapshot.getState() == 8){
                return true;
            }
        }

        return false;
    }

    public boolean hasCalls(){
        return !calls.isEmpty();
    }

    public void setPrimaryCall(CallSnapshot primaryCall) {
        this.primaryCall = primaryCall;
    }

    public void updateCall(CallSnapshot call) {
        // Overwritten on every update, to null for an unknown id, so it reflects only the latest
        // update.
        previousCall = calls.get(call.getId());

        if(previousCall == null){
            Logger.logDebug("InCallFsm", "Call status not updated.");
            return;
        }

        calls.put(call.getId(), call);
        // Keeps primaryCall pointing at the newest snapshot of the same id.
        if(getPrimaryCall() != null && call.getId().equals(getPrimaryCall().getId())){
            setPrimaryCall(call);
        }
    }

    public CallSnapshot getPreviousCall() {
        return previousCall;
    }

    public CallSnapshot getCall(String id) {
        return calls.get(id);
    }

    /**
     * Clears the calls and the per-call fields, but keeps the current state, the transitioner and
     * the observer.
     */
    public void reset() {
        calls.clear();
        primaryCall = null;
        notifyPending = false;
        previousCall = null;
    }

    public CallSnapshot getPrimaryCall() {
        return primaryCall;
    }

    public void markNotifyPending(){
        notifyPending = true;
    }
}
