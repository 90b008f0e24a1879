/*
 * Keeps the telecom InCallService in a process-wide singleton and acts on its calls, each found by
 * phone number. Actions work only between setInCallService and clearInCallService; before the
 * first or after the second, each one does nothing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telephony.PhoneNumberUtils;

/**
 * Holds the in-call service that telecom has bound, and acts on its telecom calls: each call is
 * picked by its number.
 */
@TargetApi(Build.VERSION_CODES.M)
public class InCallController {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final InCallController instance = new InCallController();
    private InCallService inCallService;

    public static InCallController getInstance() {
        return instance;
    }

    public void setInCallService(InCallService inCallService) {
        this.inCallService = inCallService;
    }

    public void clearInCallService() {
        inCallService = null;
    }

    public void disconnectCall(String number) {
        Call call = findCall(number);
        if (call != null) {
            call.disconnect();
        }
    }

    /**
     * Merges the call with the given number into the conference of the active telecom call.
     */
    public void conferenceCall(String number) {
        Call call = findCall(number);
        if (call == null || inCallService == null) {
            return;
        }
        // The first other call in STATE_ACTIVE takes the merge, and if none is active nothing
        // happens.
        for (Call other : inCallService.getCalls()) {
            if (other != call && other.getState() == Call.STATE_ACTIVE) {
                other.conference(call);
                return;
            }
        }
    }

    public void setMuted(boolean muted) {
        if (inCallService != null) {
            inCallService.setMuted(muted);
        }
    }

    private Call findCall(String number) {
        if (inCallService == null || number == null) {
            return null;
        }
        // PhoneNumberUtils.compare matches differently formatted forms of one number; calls
        // without a handle are skipped and the first match wins.
        for (Call call : inCallService.getCalls()) {
            if (call.getDetails().getHandle() != null
                    && PhoneNumberUtils.compare(number, call.getDetails().getHandle().getSchemeSpecificPart())) {
                return call;
            }
        }
        return null;
    }
}
