/*
 * A placeholder call that is listed in CallManager while a capability check runs before the real
 * call. startCheckCall builds it on the UI thread, registers it with CallManager and pushes an
 * update; runOnMainThread later moves it through states. Ending goes through endCallAsync, from
 * hangUp or onDisconnected, which marks it ended at once and posts finishEnd to the main thread to
 * set the final state and disconnect cause and remove it from CallManager. Most Call2 hooks do
 * nothing here: no DTMF, no video, no hold.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.UiThread;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.CallStateHolder;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.sim.SimCardManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.call.DisconnectCause;

import java.util.List;

public class CapabilityCheckCall extends Call2 {

    private final long startTime;
    /**
     * Set on the calling thread before finishEnd is posted, so isEnded turns true before the call
     * is removed from CallManager.
     */
    private boolean ended;
    private Context appContext;

    private CapabilityCheckCall(Context context, String name) {
        this.appContext = context.getApplicationContext();
        // The address starts as the given name but is replaced below by the SIM display name when
        // AndroidVersion.supportsSim() is true.
        setAddress(name);
        this.startTime = System.currentTimeMillis();
        setState(14);

        SimCardManager simManager = SimCardManager.getInstance();
        int state = CallStateHolder.getInstance().getState();
        // The SIM slot comes from CallStateHolder's current state, mapped through
        // SimCardManager.getSlotIndex.
        int simSlotIndex = simManager.getSlotIndex(state);
        setSimSlot(simSlotIndex);
        if (AndroidVersion.supportsSim()) {
            final String simDisplayName = simManager.getSimDisplayName(simSlotIndex);
            setAddress(simDisplayName);
        }
    }

    @Override
    public void onError(boolean reported, String message) {
        //do nothing
    }

    @Override
    public List<String> getNumbers() {
        // Returns null, not an empty list, so callers must handle null.
        return null;
    }

    public void hangUp() {
        endCallAsync();
    }

    @Override
    public void sendDtmf(char tone) {
        //do nothing
    }

    @Override
    public boolean isSameCall(Call2 call) {
        return false;
    }

    @Override
    public boolean isVideoCall() {
        return false;
    }

    @Override
    public boolean canMute() {
        return true;
    }

    @Override
    public boolean canHold() {
        return false;
    }

    @Override
    public void onConnectionChanged() {
        //do nothing
    }

    @Override
    protected void onReleased() {
        //do nothing
    }

    /**
     * The call placed after the check replaces this placeholder.
     */
    @Override
    public void clear() {
        release();
    }

    @Override
    public boolean isCallable() {
        return true;
    }

    @Override
    public void onDisconnected() {
        // Duration is computed from construction time before ending, so saveCall below stores it;
        // for example, created at 1,000 ms and disconnected at 4,500 ms gives 3,500 ms.
        setDuration(System.currentTimeMillis() - getStartTime());
        endCallAsync();
        CallInitializer.getInstance().saveCall(appContext, this);
    }

    private void endCallAsync() {
        ended = true;
        TaskExecutor2.runOnMainThread(this::finishEnd);
    }

    private void finishEnd() {
        // State and disconnect cause are set before removal, so they are already in place when the
        // removal is reported.
        setState(9);
        setDisconnectCause(new DisconnectCause(6));
        CallManager.getInstance().removeCall(this);
        CallManager.getInstance().notifyCallRemoved(this);
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public CallType getCallType() {
        return CallType.CHECKING_CAPABILITY_CALL;
    }

    /**
     * Posts the state change to the main thread and then calls updateCall, so CallManager sees the
     * new state.
     */
    public void runOnMainThread(int state) {
        TaskExecutor2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                setState(state);
                CallManager.getInstance().updateCall(CapabilityCheckCall.this);
            }
        });
    }

    @UiThread
    public static void startCheckCall(Context context, CallId callId) {
        CapabilityCheckCall callCapabilityCheckCall = new CapabilityCheckCall(context, callId.getAddress());
        callCapabilityCheckCall.setNumber(callId.getUserId());
        CallInitializer.getInstance().setUserDisplayName(context, callId.getUserId(), callCapabilityCheckCall);
        // The call is added before updateCall, so the update refers to a call CallManager already
        // holds.
        CallManager.getInstance().addCall(callCapabilityCheckCall);
        CallManager.getInstance().updateCall(callCapabilityCheckCall);
    }

    public boolean isEnded() {
        return ended;
    }
}
