/*
 * Declares the call operations, from placing and starting calls to number screening and call-log
 * updates, that CallFacade forwards one for one to the implementation passed to its setActions.
 * Callers reach them through CallFacade.getInstance().
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.galnonix.call.library.configuration.CallId;
import com.eldetor.pro.callstatepresenter.call.Call2;

public interface CallActions {
    void placeCall(Context context, String number, Call2.CallType callType, boolean forward);

    void launchCallScreen(Context context, CallId callId, int videoState, boolean displayMenu);

    void startCall(Context activity, String uri, Call2 call);

    void clearCall(String displayName);

    boolean isBusy();

    void refresh();

    Intent createInCallIntent(Context context, boolean hasCall, int videoState);

    boolean isSupported();

    boolean isEnabled();

    boolean isNumberAllowed(Context context, String number);

    boolean isNumberBlocked(Context context, String number);

    void updateCallLog(Context context, CallId id, boolean deleteCalLog);
}
