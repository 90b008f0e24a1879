/*
 * Audio call screen that also binds to RtcCallService while a call is shown, so the service can
 * report stream and hold events through the VideoCallback methods, which here only log. Showing an
 * incoming, outgoing or in-call state binds using that call's id. Showing no call or destroying
 * the fragment unbinds through addActionButtonsFragment. At most one connection object exists at a
 * time.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galnonix.android.videocalling.RtcCallService;
import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.call.Call2;

import org.webrtc.EglBase;

public class RtcCallAudioFragment extends CallAudioFragment implements RtcCallService.VideoCallback {

    private CallServiceConnection callService;

    /**
     * The SIM slot index travels in the arguments Bundle under "sim_card_slot_index", so it
     * survives fragment recreation.
     */
    public static RtcCallAudioFragment newInstance(int simCardSlotIndex) {
        RtcCallAudioFragment fragment = new RtcCallAudioFragment();
        Bundle args = new Bundle();
        args.putInt("sim_card_slot_index", simCardSlotIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void bindCallService(String callId) {
        // Returns while any connection object exists, connected or not; only the unbind in
        // addActionButtonsFragment clears it.
        if (this.callService != null) {
            return;
        }
        this.callService = new CallServiceConnection(callId) {
            @Override
            protected void onConnected() {
                // Once bound, registers this fragment with the service as the callback for the
                // call's state.
                callService.notifyCallState(RtcCallAudioFragment.this);
            }
            @Override
            protected void onDisconnected() {
            }
        };
        callService.bind(getContext(), RtcCallService.class);
    }

    @Override
    public void showInCall(Call2 activeCall, Call2 onHoldCall) {
        super.showInCall(activeCall, onHoldCall);

        // A connection object that exists but is not connected still blocks the bind, because
        // bindCallService returns early whenever the field is non-null.
        if (callService == null || !callService.isConnected()) {
            bindCallService(activeCall.getId());
        }
    }

    @Override
    public void showIncomingCall(Call2 call) {
        super.showIncomingCall(call);
        bindCallService(call.getId());
    }

    @Override
    public void showOutgoingCall(Call2 outgoingCall, Call2 onHoldCall) {
        super.showOutgoingCall(outgoingCall, onHoldCall);
        bindCallService(outgoingCall.getId());
    }

    @Override
    public void showNoCall(Call2 call) {
        super.showNoCall(call);
        addActionButtonsFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        addActionButtonsFragment();
    }

    private void addActionButtonsFragment() {
        // The null check turns a second call, such as showNoCall followed by onDestroy, into a
        // no-op.
        if (callService != null) {
            callService.unbind(getContext());
            callService = null;
        }
    }

    @Override
    public void onLocalStreamReady(EglBase.Context eglContext) {
        Logger.logDebug("CallAudioFragment", "onLocalStreamReady() called with: eglContext = [" + eglContext + "]");
    }

    @Override
    public void onRemoteStreamReady(EglBase.Context eglContext) {
        Logger.logDebug("CallAudioFragment", "onRemoteStreamReady() called with: eglContext = [" + eglContext + "]");
    }

    @Override
    public void onCallEnded(Call2 call) {
        Logger.logDebug("CallAudioFragment", "onCallDisconnected() called with: call = [" + call + "]");
    }

    @Override
    public void onHoldChanged(boolean isMirror) {
        Logger.logDebug("CallAudioFragment", "onRemoteStreamMirror() called with: isMirror = [" + isMirror + "]");
    }
}
