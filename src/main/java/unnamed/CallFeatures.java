package unnamed;

import android.content.Context;
import android.content.Intent;

import com.galnonix.call.library.configuration.CallId;
import com.eldetor.pro.callstatepresenter.call.Call2;

/**
 * Provides the user based features of the call library, for example:
 * registration checks, contact blocking, sending wake up requests, etc.
 */
public interface CallFeatures {
    void setUserDisplayName(Context context, String userId, Call2 call);

    int sendWakeUpRequest(Context context, String mdn, String receiverUserId, int callId);

    boolean isUserBlocked(Context context, String callerId);

    boolean isRegisteredUser(Context context, String receiverUserId);

    void handleRequiredPermissions(Context context, CallId callId, Call2.CallType callType, String[] permissions);

    /**
     * SimCallController starts this intent directly with startActivity and the caller's context.
     */
    Intent getSimCardChooserIntent(Context context, CallId callId, boolean isCarrierCall);

    Intent getUSSDIntent(Context context, String ussdCode);

    void simChangedEvent(Context context);

    void saveCall(Context context, Call2 call);

    void sendVoIPCallGAEvent();

    /**
     * RegularCallStrategy calls this after it reports a cellular call as successful.
     */
    void sendCellularCallGAEvent();
}
