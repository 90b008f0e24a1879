/*
 * Wraps one android.telecom Call as the app's Call2 model, mirrors its telecom state into Call2
 * fields and reports changes to CallManager. The constructor copies the current state, registers a
 * telecom callback and derives the dialled number, account handle and SIM slot. Each callback
 * event reruns refreshCallState. That method maps the telecom state to the app's numeric state,
 * rebuilds child numbers from calls CallManager already holds, and records the child address,
 * forwarded number, subject, handle and account. User actions such as answer, hold or disconnect
 * go straight to the telecom Call, and conference merging and per-child hang-up go through
 * InCallController.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.VideoProfile;
import android.telephony.PhoneNumberUtils;

import com.galnonix.callinitializer.IconResources;
import com.galnonix.utilitylibrary.sim.SimCardManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.call.DisconnectCause;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@TargetApi(Build.VERSION_CODES.M)
public class CellularCall extends Call2 {
    private final Context context;
    private final Call call;
    /**
     * Every telecom event except destruction leads to onCallDetailsChanged, so all changes share
     * one refresh-and-notify path.
     */
    private final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            onCallDetailsChanged();
        }

        @Override
        public void onParentChanged(Call call, Call newParent) {
            onCallDetailsChanged();
        }

        @Override
        public void onChildrenChanged(Call call, List<Call> children) {
            onCallDetailsChanged();
        }

        @Override
        public void onDetailsChanged(Call call, Call.Details details) {
            onCallDetailsChanged();
        }

        @Override
        public void onCannedTextResponsesLoaded(Call call, List<String> cannedTextResponses) {
            onCallDetailsChanged();
        }

        @Override
        public void onPostDialWait(Call call, String remainingPostDialSequence) {
            onCallDetailsChanged();
        }

        @Override
        public void onVideoCallChanged(Call call, InCallService.VideoCall videoCall) {
            onCallDetailsChanged();
        }

        @Override
        public void onCallDestroyed(Call call) {
            // On destruction the callback only unregisters itself, and no final refresh or
            // CallManager notification is sent from here.
            call.unregisterCallback(callback);
        }

        @Override
        public void onConferenceableCallsChanged(Call call, List<Call> conferenceable) {
            onCallDetailsChanged();
        }
    };
    private boolean isEmergency;
    private String forwardedNumber;
    private String callSubject;
    private Uri handle;
    private String childAddress;
    private int sessionModifyState = VideoProfile.STATE_AUDIO_ONLY;

    public CellularCall(Call call, Context context) {
        this.call = call;
        this.context = context.getApplicationContext();
        // State is copied before the callback is registered, so the fields are filled before the
        // first event is handled.
        refreshCallState();
        call.registerCallback(callback);
        String numberFromGatewayInfo;
        // A gateway call uses the original address the user dialled. Otherwise a voicemail handle
        // resolves to the voicemail number from CallFacade, and any other handle keeps only
        // digits, *, # and +, so "+1 (555) 555-0100" becomes "+15555550100". A missing handle
        // gives a null number.
        if (call.getDetails().getGatewayInfo() != null) {
            numberFromGatewayInfo = call.getDetails().getGatewayInfo().getOriginalAddress().getSchemeSpecificPart();
        } else {
            numberFromGatewayInfo = getHandle() == null ? null
                    : PhoneAccount.SCHEME_VOICEMAIL.equals(getHandle().getScheme())?
                    CallFacade.getInstance().getVoicemailNumber(context) :
                    getHandle().getSchemeSpecificPart().replaceAll("[^0-9*#+]+", "");
        }
        setNumber(numberFromGatewayInfo);
        PhoneAccountHandle accountHandle = call.getDetails().getAccountHandle();
        setAccountHandle(accountHandle);
        // The SIM slot is looked up only here, so when refreshCallState later changes the account
        // handle, the slot is not recomputed.
        setSimSlot(SimCardManager.getInstance().getSlotIndex(accountHandle));
    }

    Call getCall() {
        return call;
    }

    private VideoSettings getVideoSettings() {
        return videoSettings;
    }

    private void onCallDetailsChanged() {
        // The old state is captured before refreshing so that the move into the disconnected state
        // can be detected.
        int oldState = getState();
        refreshCallState();
        // 10 is the disconnected state (see mapTelecomState)
        if (oldState != getState() && getState() == 10) {
            // Only a change into state 10 reports a disconnect. Further events while already
            // disconnected, and all other changes, go to onCallUpdated. A conference member
            // reports 11 from getState, so its events always take the update path.
            CallManager.getInstance().onCallDisconnected(this);
        } else {
            CallManager.getInstance().onCallUpdated(this);
        }
    }

    private void refreshCallState() {
        setState(mapTelecomState(call.getState()));

        // Only the telecom disconnect code is carried over into the app's DisconnectCause.
        setDisconnectCause(new DisconnectCause(call.getDetails().getDisconnectCause().getCode()));

        // Child numbers are rebuilt from scratch on every refresh. A child Call that CallManager
        // does not yet hold as a CellularCall is left out of the list.
        childNumbers.clear();
        List<Call> children = call.getChildren();

        if (!children.isEmpty()) {
            List<Call2> allPhoneCalls = CallManager.getInstance().getCalls(true);
            for (Call child : children) {
                for (Call2 call2 : allPhoneCalls) {
                    if (call2 instanceof CellularCall && ((CellularCall)call2).getCall().equals(child)) {
                        childNumbers.add(call2.getNumber());
                        break;
                    }
                }
            }
        }

        Bundle extras = call.getDetails().getExtras();
        if (extras != null) {
            // Each extra is compared with the stored value, and its CallManager notification fires
            // only on a change, so repeated refreshes do not repeat notifications.
            if (extras.containsKey("android.telecom.extra.CHILD_ADDRESS")) {
                String childAddress = extras.getString("android.telecom.extra.CHILD_ADDRESS");
                if (!Objects.equals(childAddress, this.childAddress)) {
                    this.childAddress = childAddress;
                    CallManager.getInstance().onChildAddressChanged(this);
                }
            }
            if (extras.containsKey("android.telecom.extra.LAST_FORWARDED_NUMBER")) {
                ArrayList<String> lastForwardNumber =
                        extras.getStringArrayList("android.telecom.extra.LAST_FORWARDED_NUMBER");
                if (lastForwardNumber != null) {
                    // Only the last element of the forwarded-number list is kept, and an empty
                    // list gives null; for example, [A, B] stores B.
                    String lastForwardedNumber = lastForwardNumber.isEmpty() ? null :
                            lastForwardNumber.get(lastForwardNumber.size() - 1);
                    if (!Objects.equals(lastForwardedNumber, forwardedNumber)) {
                        this.forwardedNumber = lastForwardedNumber;
                        CallManager.getInstance().onForwardedNumberChanged(this);
                    }
                }
            }
            if (extras.containsKey("android.telecom.extra.CALL_SUBJECT")) {
                String callSubject = extras.getString("android.telecom.extra.CALL_SUBJECT");
                // The call subject is stored without notifying CallManager.
                if (!Objects.equals(this.callSubject, callSubject)) {
                    this.callSubject = callSubject;
                }
            }
        }

        Uri handle = call.getDetails().getHandle();
        // The emergency flag is recomputed only when the handle changes, not on every refresh.
        if (!Objects.equals(this.handle, handle)) {
            this.handle = handle;
            updateEmergencyStatus();
        }

        PhoneAccountHandle phoneAccountHandle = call.getDetails().getAccountHandle();
        if (!Objects.equals(getAccountHandle(), phoneAccountHandle)) {
            setAccountHandle(phoneAccountHandle);
        }
    }

    @Override
    public void answer() {
        call.answer(VideoProfile.STATE_AUDIO_ONLY);
    }

    @Override
    public void disconnect() {
        long connectTimeMillis = getConnectTimeMillis();
        // Duration is fixed at hang-up. A call that never connected has a connect time of 0 and
        // gets a duration of 0 rather than the current epoch time.
        setDuration(connectTimeMillis == 0 ? 0 : System.currentTimeMillis() - connectTimeMillis);
        // For a conference, each child is disconnected by number through InCallController before
        // the conference call itself.
        if (isConference()) {
            InCallController inCallController = InCallController.getInstance();
            List<String> children = getChildNumbers();
            for (String child : children) {
                inCallController.disconnectCall(child);
            }
        }

        call.disconnect();
    }

    @Override
    public void reject(boolean replaceMessage, String textMessage) {
        call.reject(replaceMessage, textMessage);
    }

    @Override
    public boolean hold() {
        // The local state is set to held at once, without waiting for the telecom callback, and
        // success is reported regardless. The next refresh replaces it with the mapped telecom
        // state.
        call.hold();
        // 8 is the on-hold state
        setState(8);
        return true;
    }

    @Override
    public boolean unhold() {
        call.unhold();
        // 3 is the active state
        setState(3);
        return true;
    }

    @Override
    public long getConnectTimeMillis() {
        return call.getDetails().getConnectTimeMillis();
    }

    @Override
    protected void conference() {
        // A merge is requested only when the current active call is also cellular, and it is
        // identified to InCallController by this call's number.
        if (CallManager.getInstance().getActiveCall() instanceof CellularCall) {
            InCallController inCallController = InCallController.getInstance();
            inCallController.conferenceCall(getNumber());
        }
    }

    @Override
    public void setMuted(boolean value) {
        // The mute flag is stored in the base model and also applied through InCallController.
        super.setMuted(value);
        InCallController inCallController = InCallController.getInstance();
        inCallController.setMuted(value);
    }

    @Override
    public boolean switchTo(Call2 otherPhoneCall) {
        // For another cellular call, only that call is unheld. For any other call type, this call
        // is put on hold only if unholding the other call succeeded. Both branches report true
        // once canSwitchTo allows the switch.
        if (canSwitchTo(otherPhoneCall)) {
            if (otherPhoneCall instanceof CellularCall) {
                otherPhoneCall.unhold();
            } else {
                if (otherPhoneCall.unhold()) {
                    hold();
                }
            }
            return true;
        }
        return false;
    }

    private Uri getHandle() {
        return call == null ? null : call.getDetails().getHandle();
    }

    @Override
    public int getState() {
        // 11 marks a call that is part of a conference
        if (call != null && call.getParent() != null) {
            return 11;
        }

        return super.getState();
    }

    @Override
    public String getName() {
        if (isConference()) {
            return context.getString(IconResources.string.conference_call_title);
        }

        return super.getName();
    }

    @Override
    public List<String> getCannedTextResponses() {
        return call.getCannedTextResponses();
    }

    @Override
    public boolean canMergeConference() {
        return hasCapability(Call.Details.CAPABILITY_MERGE_CONFERENCE);
    }

    private boolean hasCapability(int capability) {
        final int capabilities = call.getDetails().getCallCapabilities();
        // Merge is handled specially. With no conferenceable calls and no merge bit, the result is
        // false. Otherwise the merge bit is dropped and the remaining bits must all be present.
        // For example, asking only for merge while one conferenceable call exists leaves a mask of
        // 0, which returns true.
        if ((capability & Call.Details.CAPABILITY_MERGE_CONFERENCE) != 0) {
            if (call.getConferenceableCalls().isEmpty() &&
                    (capabilities & Call.Details.CAPABILITY_MERGE_CONFERENCE) == 0) {
                return false;
            }
            capability &= ~Call.Details.CAPABILITY_MERGE_CONFERENCE;
        }
        return capability == (call.getDetails().getCallCapabilities() & capability);
    }

    @Override
    public void playDtmfTone(char digit) {
        call.playDtmfTone(digit);
    }

    @Override
    public void stopDtmfTone() {
        call.stopDtmfTone();
    }

    @Override
    public boolean isConference() {
        return call.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE);
    }

    private String getParentCallNumber() {
        Call parent = call.getParent();

        if (parent != null) {
            List<Call2> allPhoneCalls = CallManager.getInstance().getCalls(true);
            for (Call2 call2 : allPhoneCalls) {
                if (call2 instanceof CellularCall && ((CellularCall) call2).getCall().equals(parent)) {
                    return call2.getNumber();
                }
            }
        }

        return null;
    }

    private void updateEmergencyStatus() {
        Uri handle = call.getDetails().getHandle();
        isEmergency = PhoneNumberUtils.isEmergencyNumber(handle == null ? "" : handle.getSchemeSpecificPart());
    }

    @Override
    public String toString() {
        if (call == null) {
            return String.valueOf(getNumber());
        }

        // The debug string combines the number, state name, capabilities, child and parent
        // numbers, conferenceable calls and video details.
        return String.format(Locale.US,
                "[%s, %s, %s, children:%s, parent:%s, conferenceable:%s, videoState:%s, mSessionModificationState:%d, VideoSettings:%s]",
                getNumber(),
                StateNames.nameOf(getState()),
                Call.Details.capabilitiesToString(call.getDetails().getCallCapabilities()),
                childNumbers,
                CellularCall.this.getParentCallNumber(),
                call.getConferenceableCalls(),
                VideoProfile.videoStateToString(call.getDetails().getVideoState()),
                sessionModificationState,
                getVideoSettings());
    }

    @Override
    public CallType getCallType() {
        return CallType.CELLULAR_CALL;
    }

    // Maps an android.telecom call state to this app's call state.
    private static int mapTelecomState(int callState) {
        int state;

        // Several telecom states can map to one app state, as NEW and CONNECTING both give 13. Any
        // state not listed gives 0.
        switch (callState) {
            case Call.STATE_NEW:
            case Call.STATE_CONNECTING:
                state = 13;
                break;
            case Call.STATE_DIALING:
                state = 6;
                break;
            case Call.STATE_RINGING:
                state = 4;
                break;
            case Call.STATE_HOLDING:
                state = 8;
                break;
            case Call.STATE_ACTIVE:
                state = 3;
                break;
            case Call.STATE_DISCONNECTED:
                state = 10;
                break;
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                state = 12;
                break;
            case Call.STATE_DISCONNECTING:
                state = 9;
                break;
            default:
                state = 0;
        }

        return state;
    }

    @Override
    public boolean isVoipCall() {
        // Calls wrapped here come from the telecom framework, so they are always reported as
        // non-VoIP.
        return false;
    }
}
