/*
 * Gives CallManager a Call2 view of a VideoCall at one moment. The state and reconnecting flag are
 * copied when it is built, so later changes on the wrapped call do not show through getState or
 * isReconnecting. The other methods it overrides forward to the wrapped call, except
 * getAvailableNumbers, which returns null. VideoCall and RemoteVideoCall create one on the main
 * thread each time they report a pause, mute or reconnect change.
 */
package unnamed;

import android.telecom.PhoneAccountHandle;

import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.DisconnectCause;

import java.util.List;

public class VideoCallUpdate extends Call2 {

    private final VideoCall delegate;
    private final boolean reconnecting;
    private int state;

    public VideoCallUpdate(VideoCall call) {
        super();
        this.delegate = call;
        this.state = call.getState();
        this.reconnecting = call.isReconnecting();
    }

    @Override
    public String getCallId() {
        return delegate.getCallId();
    }

    @Override
    public void setState(int state) {
        // Only state 2 is accepted: it is pushed to the wrapped call and copied here so both
        // agree. Any other value throws a RuntimeException.
        if (state == 2) {
            delegate.setState(state);
            this.state = 2;
        } else {
            throw new RuntimeException("VideoCallUpdate must set its state through a constructor");
        }
    }

    @Override
    public DisconnectCause getDisconnectCause() {
        return delegate.getDisconnectCause();
    }

    @Override
    public String getDisplayName() {
        return delegate.getDisplayName();
    }

    @Override
    public String getPhoneNumber() {
        return delegate.getPhoneNumber();
    }

    @Override
    public int getCallState() {
        // Unlike getState, this reads the wrapped call at the time of the call rather than the
        // copy.
        return delegate.getCallState();
    }

    @Override
    public PhoneAccountHandle getPhoneAccountHandle() {
        return delegate.getPhoneAccountHandle();
    }

    @Override
    public void markDialing() {
        // Actions like this change only the wrapped call, and the copied state here stays as it
        // was.
        delegate.markDialing();
    }

    @Override
    public void onDisconnected() {
        delegate.onDisconnected();
    }

    @Override
    public void endWithCause(boolean isEmergency, String errorMessage) {
        delegate.endWithCause(isEmergency, errorMessage);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean accept() {
        return delegate.accept();
    }

    @Override
    public boolean startOutgoing() {
        return delegate.startOutgoing();
    }

    @Override
    public boolean replaceWith(Call2 call) {
        return delegate.replaceWith(call);
    }

    @Override
    public long getConnectTime() {
        return delegate.getConnectTime();
    }

    @Override
    public boolean isVideoCapable() {
        return delegate.isVideoCapable();
    }

    @Override
    public boolean isConference() {
        return delegate.isConference();
    }

    @Override
    public List<String> getAvailableNumbers() {
        return null;
    }

    @Override
    protected void onReset() {
        // onReset is protected, so this call relies on both classes sitting in the same package.
        delegate.onReset();
    }

    @Override
    public CallType getCallType() {
        return delegate.getCallType();
    }

    @Override
    public boolean isAnyPausedOrMuted() {
        return delegate.isAnyPausedOrMuted();
    }

    @Override
    public void playDtmfTone(char tone) {
        delegate.playDtmfTone(tone);
    }

    @Override
    public boolean isLocalMuted() {
        return delegate.isLocalMuted();
    }

    @Override
    public boolean isRemoteMuted() {
        return delegate.isRemoteMuted();
    }

    @Override
    public void setOnHold(boolean onHold) {
        delegate.setOnHold(onHold);
    }

    @Override
    public boolean isHeld() {
        return delegate.isHeld();
    }

    @Override
    public boolean startReconnecting() {
        // Acts on the wrapped call, while this object's isReconnecting still returns the value
        // copied at construction.
        return delegate.startReconnecting();
    }

    @Override
    public boolean stopReconnecting() {
        return delegate.stopReconnecting();
    }

    @Override
    public boolean isReconnecting() {
        return reconnecting;
    }

    @Override
    public void setPhoneNumber(String currentDetails) {
        delegate.setPhoneNumber(currentDetails);
    }
}
