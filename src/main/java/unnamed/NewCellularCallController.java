package unnamed;

import android.content.Context;

import com.galnonix.utilitylibrary.dialer.DialerUtility;

import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;

/**
 * Decides which telecom calls the call screens take over, and hands those to CallManager: every
 * call while the app is the default dialer, otherwise incoming calls and the call that the app
 * itself has just placed.
 */
public class NewCellularCallController {
    private final Context context;

    public NewCellularCallController(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns whether the call is tracked.
     */
    public boolean onCallAdded(Call2 call) {
        boolean track = DialerUtility.isDefaultDialerAndEnabled(context)
                || call.getState() == 4
                || CallManager.getInstance().takeRegisteredOutgoingCall(call.getNumber());
        if (track) {
            CallManager.getInstance().addCall(call);
        }
        return track;
    }
}
