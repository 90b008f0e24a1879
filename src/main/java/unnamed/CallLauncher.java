/*
 * Declares the operations for starting, ending and tracking calls: placing a call, with or without
 * a call listener, ending one by CallId, binding the call service, registering an ICE server
 * callback and building a call Intent for a phone account.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.galnonix.call.library.configuration.CallId;
import com.eldetor.pro.callstatepresenter.call.Call2;

public interface CallLauncher {
    void placeCallWithListener(Context context, String address, Call2 call);

    void endCall(Context context, CallId callId);

    void placeCall(Context context, String displayName, Call2.CallType callType, boolean nativeFirst);

    CallSignaling getCallStatus();

    void attachCallListener(Context context, Call2 call);

    void bindCallService(Context context);

    void registerCallback(IceServerCallback callback);

    Intent createCallIntent(Context context, boolean callFinished, int phoneAccountId);
}
