/*
 * Base class for a call held in CallManager's registry. Subclasses supply the call type, and this
 * class keeps the number, names, state code, hold and mute flags, SIM slot and a video-stopped
 * flag. Many getters are aliases that route to a few fields, so number, identity, target and
 * remote address all read one value. The default actions only move the state code (answer to 3,
 * disconnect to 9) or flip flags. Queries about other calls, such as getLinkedCall and isIncoming,
 * read CallManager's registry and compare calls by id.
 */
package com.eldetor.pro.callstatepresenter.call;

import android.telecom.PhoneAccountHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A call of any kind: cellular, VoIP, video, or the placeholder of a capability check. States: 2
 * idle, 3 active, 4 ringing, 5 waiting, 6 dialing, 7 alerting, 8 held, 9 disconnecting, 10
 * disconnected, 11 conference child, 12 choosing an account, 13 connecting, 14 checking, 15
 * dialing after a check.
 */
public abstract class Call2 {

    /**
     * Supplied by getCallType(), the type decides isVideoCall and isVoipCall; CallManager picks
     * out CHECKING_CAPABILITY_CALL as the capability-check call.
     */
    public enum CallType {
        VOIP_CALL, VIDEO_CALL, CELLULAR_CALL, CHECKING_CAPABILITY_CALL
    }

    /**
     * Readable names of the states, for logs.
     */
    public static class StateNames {
        /**
         * Indexed by the state code, with codes 0 and 1 mapping to UNKNOWN, so index 8 gives
         * ON_HOLD.
         */
        private static final String[] NAMES = {"UNKNOWN", "UNKNOWN", "IDLE", "ACTIVE", "RINGING",
                "WAITING", "DIALING", "ALERTING", "ON_HOLD", "DISCONNECTING", "DISCONNECTED",
                "CONFERENCED", "SELECT_PHONE_ACCOUNT", "CONNECTING", "CHECKING", "DIALING_AFTER_CHECK"};

        public static String nameOf(int state) {
            // Any code outside 0 to 15, negative ones included, gives UNKNOWN instead of throwing.
            return state >= 0 && state < NAMES.length ? NAMES[state] : "UNKNOWN";
        }
    }

    /**
     * Video state of a call and the session modification under way, for logs.
     */
    public static class VideoSettings {
        private int videoState;

        @Override
        public String toString() {
            return "[videoState:" + videoState + "]";
        }
    }

    /**
     * getChildNumbers returns this live list itself, so changes made through it show up here.
     */
    protected final List<String> childNumbers = new ArrayList<>();
    protected VideoSettings videoSettings = new VideoSettings();
    protected int sessionModificationState;

    /**
     * Set once at construction, by default a random UUID; isSameCall and CallManager's map key
     * both depend on it.
     */
    private final String callId;
    /**
     * Creation time in milliseconds, which getConnectTime and getStartTime report as the connect
     * time.
     */
    private final long createdAt = System.currentTimeMillis();
    private String number;
    private String address;
    private String displayName;
    /**
     * volatile, so a state written on one thread is visible to readers on other threads, such as
     * CallManager's queries.
     */
    private volatile int state;
    /**
     * Holds code 0 until a disconnect records a cause.
     */
    private DisconnectCause disconnectCause = new DisconnectCause(0);
    private boolean muted;
    private boolean onHold;
    /**
     * Stays -1 until setSimSlot is called.
     */
    private int simSlot = -1;
    private PhoneAccountHandle accountHandle;
    private long duration;
    /**
     * Set by markVideoPending and cleared by restartVideo; isVideoEnabled reads it.
     */
    private boolean videoStopped;

    protected Call2() {
        // Each call built this way gets a fresh random id, so such calls differ in isSameCall.
        this(UUID.randomUUID().toString());
    }

    protected Call2(String callId) {
        this.callId = callId;
    }

    public abstract CallType getCallType();

    public CallType getType() {
        return getCallType();
    }

    public CallType getCallMode() {
        return getCallType();
    }

    public String getCallId() {
        return callId;
    }

    public String getId() {
        return getCallId();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Reads the number field through getPhoneNumber; the number aliases below all end here.
     */
    public String getNumber() {
        return getPhoneNumber();
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRemoteAddress() {
        return getNumber();
    }

    public String getIdentity() {
        return getNumber();
    }

    public String getTargetMdn() {
        return getNumber();
    }

    public String getCallIdValue() {
        return getNumber();
    }

    public String getNumberValue() {
        return getNumber();
    }

    public void updateNumber(String number) {
        setNumber(number);
    }

    public String getPhoneNumber() {
        return number;
    }

    public void setPhoneNumber(String phoneNumber) {
        setNumber(phoneNumber);
    }

    public String getAddress() {
        // Example: number "555" with a null address gives "555".
        return address != null ? address : getNumber();
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getContactName() {
        return getDisplayName();
    }

    public String getName() {
        // Prefers the display name, then the address, then the number, through getAddress.
        return getDisplayName() != null ? getDisplayName() : getAddress();
    }

    public DisconnectCause getDisconnectCause() {
        return disconnectCause;
    }

    public void setDisconnectCause(DisconnectCause disconnectCause) {
        this.disconnectCause = disconnectCause;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isOnHold() {
        return onHold;
    }

    public void setOnHold(boolean onHold) {
        this.onHold = onHold;
    }

    public boolean isHeld() {
        // Either the onHold flag or state 8 counts, so a call put on hold with hold() is held even
        // if its state stays 3.
        return isOnHold() || getState() == 8;
    }

    /**
     * The SIM slot the call runs on, as the video call header shows it.
     */
    public int getStatusCode() {
        return getSimSlot();
    }

    public int getSimSlot() {
        return simSlot;
    }

    public void setSimSlot(int simSlot) {
        this.simSlot = simSlot;
    }

    public PhoneAccountHandle getAccountHandle() {
        return accountHandle;
    }

    public void setAccountHandle(PhoneAccountHandle accountHandle) {
        this.accountHandle = accountHandle;
    }

    public PhoneAccountHandle getPhoneAccountHandle() {
        return getAccountHandle();
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getConnectTime() {
        return createdAt;
    }

    public long getConnectTimeMillis() {
        return getConnectTime();
    }

    public long getStartTime() {
        return getConnectTimeMillis();
    }

    public int getCallState() {
        return getState();
    }

    public List<String> getChildNumbers() {
        return childNumbers;
    }

    /**
     * The other call in progress, if any.
     */
    public Call2 getLinkedCall() {
        // Returns the first registered call with a different id, in registration order and
        // whatever its state, or null when this is the only call.
        for (Call2 call : CallManager.getInstance().getAllCalls()) {
            if (!isSameCall(call)) {
                return call;
            }
        }
        return null;
    }

    /**
     * True while the call has not ended.
     */
    public boolean isValid() {
        // Only states 9 and 10 count as ended; every other code, 0 and unknown ones included,
        // counts as valid.
        return getState() != 9 && getState() != 10;
    }

    public boolean isConnected() {
        return getState() == 3;
    }

    /**
     * A ringing call alerts the user.
     */
    public boolean shouldNotify() {
        // States 4 and 5 both count, so a waiting call alerts just like a ringing one.
        return getState() == 4 || getState() == 5;
    }

    public String getCallerId() {
        return getCallId();
    }

    /**
     * A ringing call that waits behind another call in progress.
     */
    public boolean isIncoming() {
        // Only states 4 and 5 qualify. Then any other registered call that has not ended makes it
        // true, so a lone ringing call gives false.
        if (getState() != 4 && getState() != 5) {
            return false;
        }
        for (Call2 call : CallManager.getInstance().getAllCalls()) {
            if (!isSameCall(call) && call.isValid()) {
                return true;
            }
        }
        return false;
    }

    public boolean isConference() {
        return false;
    }

    public boolean isVideoCall() {
        return getCallType() == CallType.VIDEO_CALL;
    }

    public boolean isVideo() {
        return isVideoCall();
    }

    public boolean isVideoRequested() {
        return isVideoCall();
    }

    /**
     * Video runs when the call is a video call whose video has not been stopped.
     */
    public boolean isVideoEnabled() {
        // Example: a VIDEO_CALL after markVideoPending gives false until restartVideo is called.
        return isVideoCall() && !isVideoStopped();
    }

    public boolean isVideoStopped() {
        return videoStopped;
    }

    /**
     * Video waits while the connection is lost.
     */
    public void markVideoPending() {
        videoStopped = true;
    }

    public void restartVideo() {
        videoStopped = false;
    }

    public boolean needsQualityMeasure() {
        return isVideoCall();
    }

    public boolean isVideoPaused() {
        return isLocalPaused() || isRemotePaused();
    }

    public boolean isLocalVideoOff() {
        return isLocalMuted();
    }

    public boolean isLocalVideoHidden() {
        return isLocalVideoOff();
    }

    public boolean isCameraOn() {
        return isVideoCall() && !isLocalVideoOff();
    }

    public boolean isLocalAudioOff() {
        return isMuted();
    }

    public boolean isVideoCapable() {
        return isVideoCall();
    }

    public boolean isVoipCall() {
        // The video type counts as VoIP; the cellular and capability-check types do not.
        return getCallType() == CallType.VOIP_CALL || getCallType() == CallType.VIDEO_CALL;
    }

    public boolean isActive() {
        return getState() == 3;
    }

    public boolean isReconnecting() {
        return false;
    }

    public boolean startReconnecting() {
        return false;
    }

    public boolean stopReconnecting() {
        return false;
    }

    public boolean isLocalMuted() {
        return false;
    }

    public boolean isRemoteMuted() {
        return false;
    }

    public boolean isLocalPaused() {
        return false;
    }

    public boolean isRemotePaused() {
        return false;
    }

    public boolean isAnyPausedOrMuted() {
        // Remote mute counts here, but local mute does not.
        return isLocalPaused() || isRemotePaused() || isRemoteMuted();
    }

    /**
     * These setters do nothing here, so the matching getters above stay false unless a subclass
     * changes them.
     */
    public void setLocalMuted(boolean muted) {
    }

    public void setLocalPaused(boolean paused) {
    }

    public void setRemoteMuted(boolean muted) {
    }

    public void setRemotePaused(boolean paused) {
    }

    public List<String> getAvailableNumbers() {
        // Returns null rather than an empty list, so getNumbers also gives null.
        return null;
    }

    public List<String> getNumbers() {
        return getAvailableNumbers();
    }

    public List<String> getCannedTextResponses() {
        return null;
    }

    /**
     * A video call answers by going active; telecom calls answer through telecom.
     */
    public void markDialing() {
        setState(3);
    }

    public boolean accept() {
        setState(8);
        return true;
    }

    public boolean startOutgoing() {
        setState(3);
        return true;
    }

    public boolean replaceWith(Call2 call) {
        return false;
    }

    public void answer() {
        markDialing();
    }

    public void answerCall() {
        answer();
    }

    public void reject(boolean replaceMessage, String textMessage) {
        // Ignores both arguments and ends the call through disconnect.
        disconnect();
    }

    public void reject() {
        reject(false, null);
    }

    public void rejectCall() {
        reject();
    }

    public void disconnect() {
        // Only moves the state to 9; the call stays in CallManager until release() removes it.
        onDisconnected();
    }

    /**
     * Records why the call ends; a call that is not ending yet is ended.
     */
    public void disconnect(DisconnectCause cause) {
        setDisconnectCause(cause);
        // Example: a call already in state 9 or 10 keeps its state and only gets the new cause.
        if (isValid()) {
            disconnect();
        }
    }

    public void hangUp() {
        disconnect();
    }

    public void onDisconnected() {
        setState(9);
    }

    public void endWithCause(boolean isEmergency, String errorMessage) {
        // Both arguments are ignored; cause 6 is recorded whatever the message.
        setDisconnectCause(new DisconnectCause(6));
        onDisconnected();
    }

    public void onError(boolean reported, String message) {
        endWithCause(false, message);
    }

    public void onConnectionChanged() {
    }

    protected void onReset() {
    }

    protected void onReleased() {
    }

    /**
     * Drops the call from CallManager without ending it.
     */
    public void release() {
        // onReleased runs first, while the call is still registered, and then removeCall fires the
        // removal event.
        onReleased();
        CallManager.getInstance().removeCall(this);
    }

    /**
     * Called on the current call once a newly placed call has taken its place; only a placeholder
     * call goes away.
     */
    public void clear() {
    }

    public boolean hold() {
        setOnHold(true);
        return true;
    }

    public boolean unhold() {
        setOnHold(false);
        return true;
    }

    public boolean resumeCall() {
        return unhold();
    }

    /**
     * A call that cannot be held pauses its video instead.
     */
    public void pauseCall() {
        setLocalPaused(true);
    }

    public boolean isForegroundReady() {
        return getState() == 3;
    }

    public boolean isBackgroundReady() {
        return getState() == 8;
    }

    public boolean canHold() {
        return true;
    }

    public boolean canMute() {
        return true;
    }

    public boolean canMergeConference() {
        return false;
    }

    public boolean canMerge() {
        return canMergeConference();
    }

    public boolean isCallable() {
        return true;
    }

    protected void conference() {
    }

    public boolean switchTo(Call2 otherCall) {
        // Example: if this call is in state 3 and the other has onHold set, this call's onHold
        // becomes true and the other's false. If any check fails, nothing changes and the result
        // is false.
        if (canSwitchTo(otherCall)) {
            hold();
            otherCall.unhold();
            return true;
        }
        return false;
    }

    /**
     * Switching needs another call that is on hold while this one is active.
     */
    protected boolean canSwitchTo(Call2 otherCall) {
        return otherCall != null && !isSameCall(otherCall) && otherCall.isHeld() && getState() == 3;
    }

    /**
     * A ringing or dialing call can take this call's place.
     */
    protected boolean canTakeOver(Call2 call) {
        // Checks only that the other call is a different one that has not ended; its state is not
        // examined further.
        return call != null && !isSameCall(call) && call.isValid();
    }

    public boolean isSameCall(Call2 call) {
        // Compares ids only, so two objects with the same call id match, and null never matches.
        return call != null && getCallId().equals(call.getCallId());
    }

    public void playDtmfTone(char digit) {
    }

    public void stopDtmfTone() {
    }

    public void sendDtmf(char digit) {
        // Plays the tone only; no stopDtmfTone follows here.
        playDtmfTone(digit);
    }

    @Override
    public String toString() {
        // Example: a cellular call with id abc and number 555 in state 3 prints [CELLULAR_CALL abc
        // 555 ACTIVE].
        return "[" + getCallType() + " " + getCallId() + " " + getNumber() + " " + StateNames.nameOf(getState()) + "]";
    }
}
