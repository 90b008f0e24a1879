/*
 * Declares the navigation lookups that CallFacade forwards to its registered navigator: voicemail
 * number, call-screen intent and notification dismissal.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.galnonix.call.library.configuration.CallId;

public interface CallNavigator {
    String getVoicemailNumber(Context context);

    Intent createCallIntent(Context context, CallId callId, boolean showMenu);

    void dismissCallNotification(Context context);
}
