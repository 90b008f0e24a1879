/*
 * Acts as the platform in-call service. It wraps each added telecom Call in a CellularCall, hands
 * the wrapper to CallFacade, and tracks the wrappers that NewCellularCallController accepts.
 * onBind registers the service with InCallController. onCallRemoved takes tracked wrappers out of
 * CallManager. onUnbind releases all remaining tracked calls, clears the controller's reference,
 * dismisses the call notification and stops the service. The filter and the map are created in
 * onCreate, so the call callbacks depend on onCreate having run first.
 */
package com.galnonix.callinitializer.incallservice;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

import com.galnonix.utilitylibrary.dialer.DialerUtility;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CallAudioManager;
import unnamed.CallFacade;
import unnamed.CellularCall;
import unnamed.InCallController;
import unnamed.NewCellularCallController;

@TargetApi(Build.VERSION_CODES.M)
public class InCallServiceImpl extends InCallService{

    /**
     * Decides, through onCallAdded, which wrapped calls are kept in activeCalls.
     */
    private NewCellularCallController callFilter;
    /**
     * Maps each platform Call to its wrapper so that onCallRemoved can find the wrapper again; it
     * holds only calls the filter accepted.
     */
    private Map<Call, Call2> activeCalls;

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        CallAudioManager.getInstance().onCallAudioStateChanged(audioState);
    }

    @Override
    public void onBringToForeground(boolean showDialpad) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Registers this service with the controller before the binder is returned, so the
        // controller can reach it as soon as binding completes.
        InCallController.getInstance().setInCallService(this);
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        callFilter = new NewCellularCallController(this);
        activeCalls = new HashMap<>();
    }

    @Override
    public void onCallAdded(final Call call) {
        FileLogger.logMessage("InCallServiceImpl", "onCallAdded() called with: call = [" + call + "]");
        // When the dialer is unavailable the call is neither wrapped nor tracked, so onCallRemoved
        // later ignores it.
        if (!DialerUtility.isDialerAvailable(this)) {
            Logger.logDebug("InCallServiceImpl", "We should not handle regular calls, bail.");
            return;
        }
        // CallFacade is refreshed before the new wrapper is started in it.
        CallFacade.getInstance().refresh();
        final Call2 callWrapper = new CellularCall(call, this);
        CallFacade.getInstance().startCall(this, callWrapper.getId(), callWrapper);
        // Calls that onCallAdded rejects stay in CallFacade but are not tracked here.
        if (callFilter.onCallAdded(callWrapper)) {
            activeCalls.put(call, callWrapper);
        }
    }

    @Override
    public void onCanAddCallChanged(boolean canAddCall) {
    }

    @Override
    public void onCallRemoved(Call call) {
        // A call that was never tracked returns null here and is ignored.
        final Call2 Call2 = activeCalls.get(call);
        if (Call2 != null) {
            CallManager.getInstance().removeCall(Call2);
            activeCalls.remove(call);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        FileLogger.logMessage("InCallServiceImpl", "onUnbind() called with: intent = [" + intent + "]");
        // Cleanup runs on unbind because the platform stops delivering call callbacks once the
        // service is unbound.
        releaseCalls();
        stopSelf();
        // Returning false means onRebind will not be called for a later bind.
        return false;
    }

    private void releaseCalls() {
        // The wrappers are copied into a new list so they are still there for removeCalls after
        // activeCalls.clear() below.
        final List<Call2> remainingCalls = new ArrayList<>(activeCalls.values());
        // The controller's reference to this service is cleared before the remaining calls are
        // removed from CallManager.
        InCallController.getInstance().clearInCallService();
        CallManager.getInstance().removeCalls(remainingCalls);
        activeCalls.clear();
        CallFacade.getInstance().dismissCallNotification(this);
    }
}
