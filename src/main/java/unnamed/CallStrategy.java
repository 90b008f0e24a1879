/*
 * Base for every call strategy. execute() runs shared precondition checks, makes sure the in-call
 * service is enabled, then calls the subclass's performCall(). A failed check reports a
 * ResourceCallResult to the builder's listener and stops before anything is dialed.
 */
package unnamed;

import android.text.TextUtils;

import com.galnonix.call.library.configuration.DelegatingUserInfoProvider;
import com.galnonix.callinitializer.R;
import com.galnonix.phonenumberlibrary.PhoneNumberCache;
import com.galnonix.utilitylibrary.dialer.DialerUtility;
import com.eldetor.pro.callstatepresenter.call.CallManager;

public abstract class CallStrategy {
    final CallBuilder builder;

    CallStrategy(CallBuilder builder) {
        this.builder = builder;
    }

    public void execute() {
        if (checkPreconditions()) {
            DialerUtility.ensureInCallServiceEnabled(builder.context);
            performCall();
        }
    }

    protected abstract void performCall();

    /**
     * Results are dropped silently when no listener was set on the builder.
     */
    void reportResult(CallResult callResult) {
        if (builder.callResultListener != null) {
            builder.callResultListener.onCallResult(callResult);
        }
    }

    /**
     * The first failing check in this order decides the message. For example, a call to a private
     * number while a video call runs reports private_number_call_message, because the private
     * check comes before the video check.
     */
    private boolean checkPreconditions() {
        // skipChecks bypasses every check, including the one for an empty destination.
        if (builder.skipChecks) {
            return true;
        }

        CallManager callManager = CallManager.getInstance();
        int errorMessageResId = 0;
        if (builder.callId.isEmpty()) {
            errorMessageResId = R.string.please_specify_destination;
        } else if (TextUtils.equals(DelegatingUserInfoProvider.getInstance().getUserId(), builder.callId.getFormattedNumber(1))) {
            // Chosen when the user's own id equals the destination in format 1 as an exact string
            // match.
            errorMessageResId = R.string.failed_to_make_the_call_to_yourself;
        } else if (callManager.isCallInProgress(builder.context, PhoneNumberCache.getOrParse(builder.callId.getRawNumber()))) {
            errorMessageResId = R.string.failed_to_make_a_call_already_in_progress;
        } else if (callManager.canMakeCall() == false) {
            errorMessageResId = R.string.failed_to_make_a_call;
        } else if (builder.callId.isPrivateNumber()) {
            errorMessageResId = R.string.private_number_call_message;
        } else if (builder.videoCall && callManager.isVideoCallInProgress()) {
            errorMessageResId = R.string.failed_to_make_a_call_video_call_already_in_progress;
        } else {
            return true;
        }

        CallResult callResult = new ResourceCallResult(builder.context, errorMessageResId);
        reportResult(callResult);
        return false;
    }
}
