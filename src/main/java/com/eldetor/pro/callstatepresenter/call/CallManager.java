package com.eldetor.pro.callstatepresenter.call;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.phonenumberlibrary.PhoneNumber;
import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.CallStatePoller;
import com.eldetor.pro.callstatepresenter.incall.CallEvent;
import com.eldetor.pro.callstatepresenter.incall.CallSnapshot;
import com.eldetor.pro.callstatepresenter.incall.InCallTypes.CallEvents;
import com.eldetor.pro.callstatepresenter.fsm.Input;
import com.eldetor.pro.callstatepresenter.fsm.NamedInput;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide registry of the calls in progress, keyed by call id. Every change is fed to the
 * call-state machine (CallStateManager) as a call event carrying a snapshot of the call.
 */
public class CallManager {
    private static final CallManager instance = new CallManager();

    private final Map<String, Call2> calls = new LinkedHashMap<>();
    private Call2 disconnectedCall;
    private CallId pendingOutgoingCallId;

    public static CallManager getInstance() {
        return instance;
    }

    // region changes

    /**
     * A call whose id is already registered is replaced.
     */
    public void addCall(Call2 call) {
        synchronized (calls) {
            calls.put(call.getCallId(), call);
        }
        Input event;
        if (call.getCallType() == Call2.CallType.CHECKING_CAPABILITY_CALL) {
            event = CallEvents.voipCheckCallAdded;
        } else if (call.getState() == 11) {
            event = CallEvents.conferenceCallAdded;
        } else {
            event = CallEvents.callAdded;
        }
        feed(event, call);
    }

    /**
     * Updates of calls that are not registered are dropped.
     */
    public void updateCall(Call2 call) {
        synchronized (calls) {
            if (!calls.containsKey(call.getCallId())) {
                Logger.logDebug("CallManager", "Update of an unknown call: " + call);
                return;
            }
            calls.put(call.getCallId(), call);
        }
        feed(CallEvents.callStatusChanged, call);
    }

    /**
     * The removed call becomes the disconnected call that the none state reports. Removing a call
     * that is not registered does nothing.
     */
    public void removeCall(Call2 call) {
        synchronized (calls) {
            if (calls.remove(call.getCallId()) == null) {
                return;
            }
        }
        disconnectedCall = call;
        Input event;
        if (call.getCallType() == Call2.CallType.CHECKING_CAPABILITY_CALL) {
            event = CallEvents.voipCheckCallRemoved;
        } else if (call.getState() == 11) {
            event = CallEvents.conferenceCallRemoved;
        } else {
            event = CallEvents.callRemoved;
        }
        feed(event, call);
    }

    public void removeCalls(List<Call2> toRemove) {
        for (Call2 call : toRemove) {
            removeCall(call);
        }
    }

    /**
     * Tells the warning-tone poller that the call is gone.
     */
    public void notifyCallRemoved(Call2 call) {
        CallStatePoller.getInstance().untrackCall(call);
    }

    public void onCallUpdated(Call2 call) {
        updateCall(call);
    }

    /**
     * Telecom removes a disconnected call later, through the in-call service.
     */
    public void onCallDisconnected(Call2 call) {
        updateCall(call);
    }

    public void onChildAddressChanged(Call2 call) {
        updateCall(call);
    }

    public void onForwardedNumberChanged(Call2 call) {
        updateCall(call);
    }

    /**
     * Records the call that the app has just asked telecom to place.
     */
    public void registerOutgoingCall(CallId callId) {
        pendingOutgoingCallId = callId;
    }

    /**
     * True, and the record is cleared, when the number is that of the call last registered.
     */
    public boolean takeRegisteredOutgoingCall(String number) {
        CallId pending = pendingOutgoingCallId;
        if (pending != null && number != null && PhoneNumberUtils.compare(pending.getRawNumber(), number)) {
            pendingOutgoingCallId = null;
            return true;
        }
        return false;
    }

    private void feed(Input event, Call2 call) {
        CallStateManager.getInstance().processInput(new CallEvent(((NamedInput) event).getName(), new CallSnapshot(call)));
    }

    // endregion

    // region queries

    public List<Call2> getCalls(boolean includeConferenced) {
        List<Call2> result = new ArrayList<>();
        for (Call2 call : getAllCalls()) {
            if (includeConferenced || call.getState() != 11) {
                result.add(call);
            }
        }
        return result;
    }

    public List<Call2> getAllCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls.values());
        }
    }

    public Call2 getCall(String callId) {
        synchronized (calls) {
            return callId == null ? null : calls.get(callId);
        }
    }

    public Call2 getCallById(String callId) {
        return getCall(callId);
    }

    public boolean containsCall(String callId) {
        return getCall(callId) != null;
    }

    private Call2 findByState(int... states) {
        for (Call2 call : getAllCalls()) {
            for (int state : states) {
                if (call.getState() == state) {
                    return call;
                }
            }
        }
        return null;
    }

    /**
     * The call in front: an active call, else a ringing call, else a dialing call.
     */
    public Call2 getActiveCall() {
        Call2 call = findByState(3);
        if (call == null) {
            call = findByState(4, 5);
        }
        return call != null ? call : findByState(6, 7, 15, 13);
    }

    /**
     * The registered call with the given number, for example a conference participant.
     */
    public Call2 findCall(String number) {
        for (Call2 call : getAllCalls()) {
            if (call.getNumber() != null && PhoneNumberUtils.compare(call.getNumber(), number)) {
                return call;
            }
        }
        return null;
    }

    /**
     * Merges the other calls into a conference with the given call.
     */
    public void mergeCall(Call2 call) {
        call.conference();
    }

    public Call2 getBackgroundCall() {
        return findByState(8);
    }

    public Call2 getSecondBackgroundCall() {
        Call2 first = getBackgroundCall();
        for (Call2 call : getAllCalls()) {
            if (call != first && call.getState() == 8) {
                return call;
            }
        }
        return null;
    }

    public Call2 getHeldCall() {
        return getBackgroundCall();
    }

    public Call2 getIncomingCall() {
        return findByState(4, 5);
    }

    public Call2 getRingingCall() {
        return getIncomingCall();
    }

    public Call2 getOutgoingCall() {
        return findByState(6, 7, 15, 13);
    }

    public Call2 getDialingCall() {
        return findByState(6, 7);
    }

    /**
     * A call the app asked for that has not started dialing yet.
     */
    public Call2 getPendingOutgoingCall() {
        return findByState(12, 13);
    }

    public Call2 getConnectingCall() {
        for (Call2 call : getAllCalls()) {
            if (call.getCallType() == Call2.CallType.CHECKING_CAPABILITY_CALL) {
                return call;
            }
        }
        return null;
    }

    public Call2 getVoipCheckCall() {
        return getConnectingCall();
    }

    public Call2 getDisconnectedCall() {
        return disconnectedCall;
    }

    /**
     * The call on hold next to the one being set up.
     */
    public Call2 getDualCall() {
        return getBackgroundCall();
    }

    public Call2 getActiveOrBackgroundCall() {
        Call2 call = getActiveCall();
        return call != null ? call : getBackgroundCall();
    }

    /**
     * The call the user talks on or dials: active, else dialing.
     */
    public Call2 getForegroundCall() {
        Call2 call = findByState(3);
        return call != null ? call : getOutgoingCall();
    }

    /**
     * The call that DTMF tones and the call buttons act on.
     */
    public Call2 getPrimaryCall() {
        return getActiveCall();
    }

    /**
     * The call on hold while another call is in front.
     */
    public Call2 getSecondaryCall() {
        Call2 primary = getActiveCall();
        Call2 background = getBackgroundCall();
        return primary != null && background != primary ? background : null;
    }

    public Call2 getCurrentCall() {
        Call2 call = getActiveCall();
        if (call == null) {
            call = getConnectingCall();
        }
        return call != null ? call : getBackgroundCall();
    }

    public boolean hasActiveCall() {
        return findByState(3) != null;
    }

    /**
     * True while any call is registered that has not ended.
     */
    public boolean hasActiveCalls() {
        for (Call2 call : getAllCalls()) {
            if (call.getState() != 9 && call.getState() != 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while a call with the given number is registered and has not ended.
     */
    public boolean isCallInProgress(Context context, PhoneNumber number) {
        for (Call2 call : getAllCalls()) {
            if (call.getState() != 9 && call.getState() != 10 && call.getNumber() != null
                    && PhoneNumberUtils.compare(context, call.getNumber(), number.getRawNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new call is possible while fewer than two calls are registered.
     */
    public boolean canMakeCall() {
        return getCalls(false).size() < 2;
    }

    public boolean isVideoCallInProgress() {
        for (Call2 call : getAllCalls()) {
            if (call.isVideoCall() && call.getState() != 9 && call.getState() != 10) {
                return true;
            }
        }
        return false;
    }

    public boolean isVideoCallActive() {
        Call2 call = findByState(3);
        return call != null && call.isVideoCall();
    }

    /**
     * Internet calls and the capability check that precedes one.
     */
    public boolean isVoipCall(Call2 call) {
        return call.getCallType() != Call2.CallType.CELLULAR_CALL;
    }

    /**
     * A second ringing call only vibrates.
     */
    public boolean getRingSettings() {
        return hasActiveCall();
    }

    // endregion
}
