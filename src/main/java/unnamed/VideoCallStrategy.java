/*
 * Places a video call if the camera and audio permissions are held; otherwise asks CallInitializer
 * to request them and reports failure.
 */
package unnamed;

import com.galnonix.call.library.configuration.permissions.RequiredPermissions;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.eldetor.pro.callstatepresenter.call.Call2;

public class VideoCallStrategy extends CallStrategy {

    VideoCallStrategy(CallBuilder builder) {
        super(builder);
    }

    @Override
    protected void performCall() {
        String[] missingCameraPermissions = RequiredPermissions.instance.getCameraAndAudioPermissions();
        // The same permission list is checked here and passed on for the request, so a later grant
        // covers exactly what was checked.
        if (PermissionHelper.hasAllPermissions(builder.context, missingCameraPermissions)) {
            placeVideoCall();
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        CallInitializer.getInstance().handleRequiredPermissions(
                builder.context,
                builder.callId,
                Call2.CallType.VIDEO_CALL,
                RequiredPermissions.instance.getCameraAndAudioPermissions());
        // Failure is reported immediately, even though the permission request may later succeed;
        // the call is not retried here.
        reportResult(new FailedCallResult("Camera permission is required."));
    }

    private void placeVideoCall() {
        CallServiceManager.getInstance().sendCallCommand(builder.callId, false);
        // Success means the command was sent to CallServiceManager, not that the call connected.
        reportResult(new SuccessCallResult());
    }
}
