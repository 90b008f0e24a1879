/*
 * Base entry point for starting calls. makeCall builds a video call with a default result handler,
 * while subclasses decide how SIM-specific and carrier calls start. CallResultHandler turns each
 * result into a log line or a toast.
 */
package unnamed;

import android.content.Context;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;

public abstract class CallController {
    public void makeCall(Context context, CallId callId) {
        // setVideoCall(true) throws IllegalStateException when video is disabled in settings, so
        // this method works only in video-enabled configurations.
        new CallBuilder(context)
                .setCallId(callId)
                .setCallResultListener(new CallResultHandler(context))
                .setVideoCall(true)
                .start();
    }

    public abstract void makeCallWithSim(Context context, CallId callId, int simSlotIndex, boolean carrierCall);
    public abstract void startCallWithCarrier(Context context, CallId callId, boolean carrierCall);

    public class CallResultHandler implements CallBuilder.CallResultListener {

        private final Context appContext;

        public CallResultHandler(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public void onCallResult(CallResult callResult) {
            if (callResult.isSuccessful()) {
                Logger.logDebug("CallController", callResult.getMessage());
            } else {
                // ResourceCallResult comes from the precondition checks in CallStrategy, so those
                // user-facing messages appear as a toast; other failures, such as a missing
                // permission, are only logged.
                if (callResult instanceof ResourceCallResult) {
                    UiUtils.showToast(appContext, callResult.getMessage());
                } else {
                    Logger.logDebug("CallController", callResult.getMessage());
                }
            }
        }
    }
}
