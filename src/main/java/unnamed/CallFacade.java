/*
 * Acts as one global entry point for call navigation and call actions. It implements both
 * CallNavigator and CallActions and passes each call straight to the object registered through
 * setNavigator or setActions, returning its result unchanged. The facade adds no logic of its own,
 * so both objects must be registered before any method is used. CellularCall, for one, asks it for
 * the voicemail number while building a call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.galnonix.call.library.configuration.CallId;
import com.eldetor.pro.callstatepresenter.call.Call2;

/**
 * Delegates to the registered navigator and actions.
 */
public class CallFacade implements CallNavigator, CallActions {
    private static CallFacade instance;
    private CallNavigator navigator;
    private CallActions actions;

    /**
     * @return Singleton instance of this class.
     */
    public static CallFacade getInstance() {
        // The instance is created lazily, and the null check is repeated inside the lock so that
        // two threads passing the first check still create only one facade.
        if (instance == null) {
            synchronized (CallFacade.class) {
                if (instance == null) {
                    instance = new CallFacade();
                }
            }
        }
        return instance;
    }

    /**
     * Sets call navigator.
     *
     * @param navigator Call navigator.
     */
    public void setNavigator(CallNavigator navigator) {
        // Replaces any earlier navigator, and the navigator methods read this field on each call,
        // so a replacement takes effect for the next call.
        this.navigator = navigator;
    }

    /**
     * Sets actions.
     *
     * @param actions Call actions.
     */
    public void setActions(CallActions actions) {
        // Replaces any earlier actions object, and each forwarding method reads the field at call
        // time.
        this.actions = actions;
    }

    @Override
    public String getVoicemailNumber(Context context) {
        // With no navigator set, this and the other two navigator methods throw
        // NullPointerException.
        return navigator.getVoicemailNumber(context);
    }

    @Override
    public Intent createCallIntent(Context context, CallId callId, boolean showMenu) {
        return navigator.createCallIntent(context, callId, showMenu);
    }

    @Override
    public void dismissCallNotification(Context context) {
        navigator.dismissCallNotification(context);
    }

    @Override
    public void startCall(Context activity, String uri, Call2 call) {
        // Every actions method dereferences the field directly, so calling one before setActions
        // throws NullPointerException.
        actions.startCall(activity, uri, call);
    }

    @Override
    public void refresh() {
        actions.refresh();
    }

    @Override
    public boolean isSupported() {
        return actions.isSupported();
    }

    @Override
    public boolean isBusy() {
        return actions.isBusy();
    }

    @Override
    public boolean isEnabled() {
        return actions.isEnabled();
    }

    @Override
    public boolean isNumberBlocked(Context context, String number) {
        return actions.isNumberBlocked(context, number);
    }

    @Override
    public void placeCall(Context context, String number, Call2.CallType callType, boolean forward) {
        actions.placeCall(context, number, callType, forward);
    }

    @Override
    public boolean isNumberAllowed(Context context, String number) {
        return actions.isNumberAllowed(context, number);
    }

    @Override
    public Intent createInCallIntent(Context context, boolean hasCall, int videoState) {
        return actions.createInCallIntent(context, hasCall, videoState);
    }

    @Override
    public void launchCallScreen(Context context, CallId callId, int videoState, boolean displayMenu) {
        actions.launchCallScreen(context, callId, videoState, displayMenu);
    }

    @Override
    public void updateCallLog(Context context, CallId id, boolean deleteCallLog) {
        actions.updateCallLog(context, id, deleteCallLog);
    }

    @Override
    public void clearCall(String displayName) {
        actions.clearCall(displayName);
    }
}
