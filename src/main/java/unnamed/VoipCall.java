/*
 * A VideoCall that is not video capable and reports the VOIP_CALL type, keeping the base class's
 * state handling, ringing and timeout. Its replaceWith takes the same steps as VideoCall's,
 * accepting this call only after the other call passes canTakeOver and starts outgoing.
 */
package unnamed;

import android.content.Context;

import com.eldetor.pro.callstatepresenter.call.Call2;

import java.util.List;

public class VoipCall extends VideoCall {
    public VoipCall(Context context, String connectionId, String number, VideoCallListener listener) {
        super(context, connectionId, number, listener);
    }

    @Override
    public boolean replaceWith(Call2 call) {
        boolean result = false;
        if (canTakeOver(call)) {
            if (call.startOutgoing()) {
                accept();
                result = true;
            }
        }
        return result;
    }

    @Override
    public CallType getCallType() {
        return CallType.VOIP_CALL;
    }

    @Override
    public List<String> getAvailableNumbers() {
        return null;
    }

    @Override
    public boolean isVideoCapable() {
        return false;
    }

    @Override
    public boolean isConference() {
        return false;
    }
}
