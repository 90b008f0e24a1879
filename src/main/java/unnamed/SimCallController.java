/*
 * Variant of CallController that lets the user pick a SIM. startCallWithCarrier opens the chooser
 * activity from CallInitializer, while makeCallWithSim builds and starts the call on the given
 * slot.
 */
package unnamed;

import android.content.Context;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.callinitializer.CallInitializer;

public class SimCallController extends CallController {
    @Override
    public void startCallWithCarrier(Context context, CallId callId, boolean carrierCall) {
        // The chooser is started with the caller's context rather than the application context.
        context.startActivity(CallInitializer.getInstance().getSimCardChooserIntent(context, callId, carrierCall));
    }

    @Override
    public void makeCallWithSim(Context context, CallId callId, int simSlotIndex, boolean carrierCall) {
        new CallBuilder(context)
                .setCallId(callId)
                .setCarrierCall(carrierCall)
                .setSimSlotIndex(simSlotIndex)
                .setCallResultListener(new CallResultHandler(context))
                .start();
    }
}
