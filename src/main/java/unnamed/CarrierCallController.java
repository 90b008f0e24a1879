/*
 * Starts calls directly through CallBuilder. startCallWithCarrier keeps the SIM slot from the
 * current call state, while makeCallWithSim first applies the given slot; both report results to a
 * CallResultHandler.
 */
package unnamed;

import android.content.Context;

import com.galnonix.call.library.configuration.CallId;

public class CarrierCallController extends CallController {
    @Override
    public void startCallWithCarrier(Context context, CallId callId, boolean carrierCall) {
        new CallBuilder(context)
                .setCallId(callId)
                .setCallResultListener(new CallResultHandler(context))
                .setCarrierCall(carrierCall)
                .start();
    }

    @Override
    public void makeCallWithSim(Context context, CallId callId, int simSlotIndex, boolean carrierCall) {
        // setSimSlotIndex replaces the slot and phone account the builder read from
        // CallStateHolder when it was created.
        new CallBuilder(context)
                .setCallId(callId)
                .setCarrierCall(carrierCall)
                .setSimSlotIndex(simSlotIndex)
                .setCallResultListener(new CallResultHandler(context))
                .start();
    }
}
