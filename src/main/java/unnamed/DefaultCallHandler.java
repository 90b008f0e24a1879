package unnamed;

import android.content.Context;
import android.content.Intent;

import com.galnonix.call.library.configuration.CallHandler;
import com.galnonix.call.library.configuration.CallId;
import com.galnonix.callinitializer.capabilityservice.VoIpOnlyCapabilityService;

/**
 * Places the calls of a VoIP-only configuration and those that a capability check decides on: a
 * VoIP-only call first wakes the callee up (VoIpOnlyCapabilityService); a checked call goes over
 * the internet (an audio call of the call service) or, with the "pstn" extra, over the cellular
 * network.
 */
public class DefaultCallHandler extends CallHandler {
    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Pushes that answer a wake-up are taken into account.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void placeCall(Context context, CallId callId) {
        Intent intent = new Intent(context, VoIpOnlyCapabilityService.class);
        intent.setAction("com.galnonix.callinitializer.capabilityservice.CapabilityService.startPresenceCheck");
        intent.putExtra("presenceCheckCallId", callId);
        context.startService(intent);
    }

    /**
     * The extra names the route: "pstn" dials over the cellular network, "sip" and "unmarked" go
     * over the internet.
     */
    @Override
    public void placeCallWithExtra(Context context, CallId callId, String extra) {
        if ("pstn".equals(extra)) {
            new CallBuilder(context)
                    .setCallId(callId)
                    .setCarrierCall(true)
                    .setSkipChecks()
                    .start();
        } else {
            CallServiceManager.getInstance().sendCallCommand(callId, true);
        }
    }
}
