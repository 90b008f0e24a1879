/*
 * Contract for the call library's settings: VoIP and video feature switches, direct-dial mode, and
 * context-dependent sources for VoIP user info, call settings and SIM state.
 */
package unnamed;

import android.content.Context;

import com.galnonix.call.library.configuration.CallStateSource;
import com.galnonix.call.library.configuration.ConfigurationSource;
import com.galnonix.call.library.configuration.UserInfoProvider;

public interface CallConfiguration {
    boolean isVoipEnabled();

    boolean isVoipOnly();

    UserInfoProvider getVoipSettings(Context context);

    ConfigurationSource getCallSettings(Context context);

    CallStateSource getSimSettings(Context context);

    boolean isDirectDialEnabled();

    boolean isVideoEnabled();

    boolean isVideoEnabled(Context context);
}
