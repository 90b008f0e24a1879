/*
 * Places a VoIP-only call through the configuration library's CallManager when audio permissions
 * are held. Otherwise it asks CallInitializer to request them, tagged as a VOIP_CALL, and reports
 * failure. Unlike VoIpCheckStrategy, it has no regular-call fallback.
 */
package unnamed;

import com.galnonix.call.library.configuration.CallManager;
import com.galnonix.call.library.configuration.permissions.RequiredPermissions;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.eldetor.pro.callstatepresenter.call.Call2;

public class VoIpOnlyCheckStrategy extends CallStrategy {

    VoIpOnlyCheckStrategy(CallBuilder builder) {
        super(builder);
    }

    @Override
    protected void performCall() {
        FileLogger.logMessage("VoIPOnlyCheckStrategy", "makeVoIpOnlyCheckCall() called with: context = [" + builder.context + "], recipient = [" + builder.callId + "]");
        // The same audio permission list is used for this check and for the request below.
        String[] missingAudioPermissions = RequiredPermissions.instance.getAudioPermissions();

        if (PermissionHelper.hasAllPermissions(builder.context, missingAudioPermissions)) {
            CallManager.getInstance().placeCall(builder.context, builder.callId);
            // Success is reported right after placeCall returns.
            reportResult(new SuccessCallResult());
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        CallInitializer.getInstance().handleRequiredPermissions(
                builder.context,
                builder.callId,
                Call2.CallType.VOIP_CALL,
                RequiredPermissions.instance.getAudioPermissions());
        // Failure is reported at once; a later grant does not retry the call from here.
        reportResult(new FailedCallResult("Permissions are not granted."));
    }
}
