/*
 * Chooses the strategy for a built call by checking, in order: emergency numbers when direct dial
 * is off, USSD codes, then VoIP-capable non-carrier calls (video, VoIP check, call-start action or
 * regular), and finally a regular cellular call.
 */
package unnamed;

import com.galnonix.call.library.configuration.DelegatingUserInfoProvider;
import com.galnonix.callinitializer.CallInitializer;

public class CallStrategyFactory {

    public static CallStrategy createStrategy(CallBuilder builder) {
        CallInitializer callInitializer = CallInitializer.getInstance();
        if (!callInitializer.getSettings().isDirectDialEnabled()
                && PhoneNumberUtility.isEmergencyNumber(builder.context, builder.callId, DelegatingUserInfoProvider.getInstance().getUserId())) {
            // Emergency numbers go through ActionCallStrategy's system intent instead of any VoIP
            // path.
            return new ActionCallStrategy(builder);
        } else if (builder.callId.isUssd()) {
            return new UssdCallStrategy(builder);
        } else if (!builder.carrierCall && builder.callId.canUseVoip()) {
            if (callInitializer.getSettings().isVideoEnabled() && builder.videoCall) {
                return new VideoCallStrategy(builder);
            } else if (callInitializer.getSettings().isVoipEnabled()) {
                if (callInitializer.getSettings().isVoipOnly()){
                    return new VoIpOnlyCheckStrategy(builder);
                }
                return new VoIpCheckStrategy(builder);
            } else if (callInitializer.isVoIpEnabled()) {
                return new CallStartAction(builder);
            } else {
                // This branch ignores builder.trackCall and always tracks; only the final branch
                // passes it through. The RegularCallStrategy constructor throws in VoIP-only
                // configurations.
                return new RegularCallStrategy(builder);
            }
        } else {
            return new RegularCallStrategy(builder, builder.trackCall);
        }
    }
}
