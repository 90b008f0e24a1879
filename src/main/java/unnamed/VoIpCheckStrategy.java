/*
 * Decides on a background thread whether to start a presence-check service or fall back to a
 * regular call. The check is chosen only when the slot-1 address belongs to a registered user, no
 * calls are active, and CallStateHolder has state for the subscription of the builder's SIM slot.
 * The fallback is posted to the main thread and run by RegularCallStrategy, which does its own
 * reporting.
 */
package unnamed;

import android.content.Intent;

import com.galnonix.call.library.configuration.CallStateHolder;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.sim.SimCardManager;
import com.eldetor.pro.callstatepresenter.call.CallManager;

public class VoIpCheckStrategy extends CallStrategy {

    VoIpCheckStrategy(CallBuilder builder) {
        super(builder);
    }

    @Override
    protected void performCall() {
        // performCall returns at once; the decision happens later on the named thread.
        TaskExecutor2.executeNamed(this::checkContactAndMakeCall, "ThreadCheckContactAndMakeCall");
    }

    private void checkContactAndMakeCall() {
        // The registration lookup always uses the slot-1 address, whatever builder.simSlotIndex
        // is.
        boolean sipUsername = CallInitializer.getInstance().isRegisteredUser(builder.context, builder.callId.getAddressForSlot(1));
        int subscriptionId = SimCardManager.getInstance().getSubscriptionId(builder.simSlotIndex);
        // All three conditions must hold; if any fails, including an active call, the regular path
        // is taken.
        if (sipUsername && !CallManager.getInstance().hasActiveCalls()
                && CallStateHolder.getInstance().hasState(subscriptionId)) {
            makeVoIpCheckCall();
        } else {
            scheduleRegularCall();
        }
    }

    private void scheduleRegularCall() {
        // This method runs on the background thread, so the regular call is moved back to the main
        // thread.
        TaskExecutor2.runOnMainThread(this::placeRegularCall);
    }

    private void placeRegularCall() {
        new RegularCallStrategy(builder).performCall();
    }

    private void makeVoIpCheckCall() {
        FileLogger.logMessage("VoIpCheckStrategy", "makeVoIpCheckCall() called with: context = [" + builder.context + "], recipient = [" + builder.callId + "]");
        Intent intent = CallInitializer.getInstance().createPresenceCheckIntent(builder.context, builder.callId);
        builder.context.startService(intent);
        // Success here means the presence-check service was started, not that a call connected.
        reportResult(new SuccessCallResult());
    }
}
