package unnamed;

import android.content.Context;
import android.content.Intent;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.callinitializer.capabilityservice.RtcCapabilityService;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.notifications.CallNotificationManager;

/**
 * The call library's CallLauncher, which CallServiceManager forwards to: it owns the signalling,
 * names calls, logs them, starts the callee's wake-up check and opens the in-call screen.
 */
public class CallCapabilityDelegate implements CallLauncher {
    private final CallInitializer callInitializer;

    public CallCapabilityDelegate(CallInitializer callInitializer) {
        this.callInitializer = callInitializer;
    }

    /**
     * Gives a new call, placed or received, the name the app knows for its number.
     */
    @Override
    public void placeCallWithListener(Context context, String address, Call2 call) {
        callInitializer.setUserDisplayName(context, address, call);
    }

    /**
     * Starts the wake-up check of the callee of the internet call just placed; its push answer
     * lets the call service send the call request.
     */
    @Override
    public void endCall(Context context, CallId callId) {
        Intent intent = new Intent(context, RtcCapabilityService.class);
        intent.setAction("com.galnonix.callinitializer.capabilityservice.CapabilityService.startPresenceCheck");
        intent.putExtra("presenceCheckCallId", callId);
        context.startService(intent);
    }

    /**
     * Reports a missed (or refused) incoming call.
     */
    @Override
    public void placeCall(Context context, String number, Call2.CallType callType, boolean nativeFirst) {
        CallNotificationManager.getInstance().showMissedCallNotification(context, number, callType);
    }

    @Override
    public CallSignaling getCallStatus() {
        return WebSocketSignaling.getInstance();
    }

    /**
     * Writes the ended call to the app's call log.
     */
    @Override
    public void attachCallListener(Context context, Call2 call) {
        callInitializer.saveCall(context, call);
    }

    /**
     * A released call drops its notification once no call is left.
     */
    @Override
    public void bindCallService(Context context) {
        if (com.eldetor.pro.callstatepresenter.CallStateManager.getInstance().isDisconnected()) {
            CallNotificationManager.getInstance().dismissNotifications(context);
        }
    }

    /**
     * The callback hears the ICE servers once the signalling server sends its configuration.
     */
    @Override
    public void registerCallback(IceServerCallback callback) {
        getCallStatus().addIceServerListener(callback);
        getCallStatus().stop();
    }

    @Override
    public Intent createCallIntent(Context context, boolean isOutgoing, int simSlot) {
        return callInitializer.createInCallIntent(context, isOutgoing, simSlot);
    }
}
