package unnamed;

import android.content.Context;

import com.galnonix.call.library.configuration.CallHandler;
import com.galnonix.call.library.configuration.CallId;

/**
 * Places the calls that the VoIP check and the VoIP-only strategy ask for: an internet (VoIP)
 * audio call through the call service, or, with the "pstn" extra, a cellular call.
 */
public class DefaultCallHandler extends CallHandler {
    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void placeCall(Context context, CallId callId) {
        CallServiceManager.getInstance().sendCallCommand(callId, true);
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
            placeCall(context, callId);
        }
    }
}
