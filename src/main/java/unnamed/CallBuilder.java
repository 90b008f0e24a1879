/*
 * Collects the settings for one outgoing call through chained setters, and on start() hands itself
 * to CallStrategyFactory, whose chosen strategy reads these public fields directly. The SIM slot
 * and phone account take their defaults from the current CallStateHolder state when the builder is
 * created. setCallId must be called before start() because the factory and the precondition checks
 * dereference callId.
 */
package unnamed;

import android.content.Context;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.CallStateHolder;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.sim.SimCardManager;

public class CallBuilder {
    public final Context context;
    public CallId callId;
    public int simSlotIndex =
            SimCardManager.getInstance().getSlotIndex(CallStateHolder.getInstance().getState());
    /**
     * Defaults to the raw state value, while setSimSlotIndex replaces it with the subscription id
     * for the chosen slot, so the two sources can differ.
     */
    public int phoneAccountId = CallStateHolder.getInstance().getState();
    public boolean carrierCall = false;
    public CallResultListener callResultListener = null;
    public boolean skipChecks = false;
    public boolean trackCall = true;
    public boolean videoCall = false;

    public CallBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public CallBuilder setCallId(CallId callId) {
        this.callId = callId;
        return this;
    }

    public CallBuilder setSimSlotIndex(int simSlotIndex) {
        // A -1 slot on API 22 and later is only logged as non-fatal; it is still stored and used
        // to look up the subscription id.
        if (simSlotIndex == -1 && AndroidVersion.isAtLeastLollipopMr1()) {
            if (!CallStateHolder.getInstance().isStateKnown()) {
                Logger.logNonFatal("CallBuilder", "simSlotIndex is invalid (-1) in setSimSlotIndex and provisioned sim card id is invalid (-1)");
            } else {
                Logger.logNonFatal("CallBuilder", "simSlotIndex is invalid (-1) in setSimSlotIndex");
            }
        }
        this.simSlotIndex = simSlotIndex;
        this.phoneAccountId = SimCardManager.getInstance().getSubscriptionId(simSlotIndex);
        return this;
    }

    public CallBuilder setCarrierCall(boolean carrierCall) {
        this.carrierCall = carrierCall;
        return this;
    }

    public CallBuilder setVideoCall(boolean videoCall) {
        // Throws whenever video is disabled in settings, even for setVideoCall(false).
        if (CallInitializer.getInstance().getSettings().isVideoEnabled() == false){
            throw new IllegalStateException("Video call feature should be enabled");
        }
        this.videoCall = videoCall;
        return this;
    }

    public CallBuilder setSkipChecks() {
        this.skipChecks = true;
        return this;
    }

    public CallBuilder setTrackCall() {
        // This turns call tracking off, so RegularCallStrategy skips registering the outgoing call
        // with CallManager.
        this.trackCall = false;
        return this;
    }

    public CallBuilder setCallResultListener(CallResultListener callResultListener) {
        this.callResultListener = callResultListener;
        return this;
    }

    public void start() {
        CallStrategyFactory.createStrategy(this).execute();
    }

    public interface CallResultListener {
        void onCallResult(CallResult callResult);
    }
}
