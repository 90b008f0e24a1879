package unnamed;

import android.content.Context;
import android.content.Intent;

import com.galnonix.call.library.configuration.CallConfiguration;
import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.callinitializer.callrouting.CallRouter;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;

/**
 * The call library's CallActions, which CallFacade forwards to; user questions go to the app's
 * CallFeatures through CallInitializer.
 */
public class CallServiceDelegate implements CallActions {
    private final CallInitializer callInitializer;

    public CallServiceDelegate(CallInitializer callInitializer) {
        this.callInitializer = callInitializer;
    }

    @Override
    public void placeCall(Context context, String number, Call2.CallType callType, boolean forward) {
        CallRouter.getInstance().routeCall(context, DelegatingCallIdFactory.getInstance().createCallId(number),
                callType == Call2.CallType.VIDEO_CALL);
    }

    @Override
    public void launchCallScreen(Context context, CallId callId, int videoState, boolean displayMenu) {
        context.startActivity(createInCallIntent(context, true, videoState));
    }

    /**
     * A call that telecom hands over gets the name the app knows for its number.
     */
    @Override
    public void startCall(Context context, String uri, Call2 call) {
        callInitializer.setUserDisplayName(context, call.getNumber(), call);
    }

    @Override
    public void clearCall(String displayName) {
        Call2 call = CallManager.getInstance().getCurrentCall();
        if (call != null && displayName != null && displayName.equals(call.getDisplayName())) {
            call.setDisplayName(null);
        }
    }

    @Override
    public boolean isBusy() {
        return CallManager.getInstance().hasActiveCalls();
    }

    /**
     * Nothing is cached here, so there is nothing to reload.
     */
    @Override
    public void refresh() {
    }

    @Override
    public Intent createInCallIntent(Context context, boolean hasCall, int videoState) {
        return callInitializer.createInCallIntent(context, hasCall, videoState);
    }

    @Override
    public boolean isSupported() {
        return AndroidVersion.isTelecomSupported();
    }

    @Override
    public boolean isEnabled() {
        return CallConfiguration.getInstance().isCallEnabled();
    }

    @Override
    public boolean isNumberAllowed(Context context, String number) {
        return callInitializer.isRegisteredUser(context, number);
    }

    @Override
    public boolean isNumberBlocked(Context context, String number) {
        return callInitializer.isUserBlocked(context, number);
    }

    /**
     * The library keeps no call log of its own: the app writes its log in CallFeatures.saveCall.
     */
    @Override
    public void updateCallLog(Context context, CallId id, boolean deleteCallLog) {
    }
}
