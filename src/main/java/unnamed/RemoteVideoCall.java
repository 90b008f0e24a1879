/*
 * A video call that tracks local and remote pause and mute flags and reports changes to
 * CallManager. Each setter records its flag and, when the outcome it checks changes, posts an
 * update to the main thread that wraps this call in a VideoCallUpdate. The pause setters compare
 * isAnyPausedOrMuted before and after the change, local mute compares isLocalMuted, and remote
 * mute compares the flag itself.
 */
package unnamed;

import android.content.Context;

import com.galnonix.utilitylibrary.TaskExecutor2;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;

import java.util.List;

public class RemoteVideoCall extends VideoCall {
    private boolean localPaused = false;
    private boolean remotePaused = false;
    private boolean localMuted = false;
    private boolean remoteMuted = false;

    public RemoteVideoCall(Context context, String connectionId, String number, VideoCallListener listener) {
        super(context, connectionId, number, listener);
    }

    @Override
    public boolean isLocalMuted() {
        return localMuted;
    }

    @Override
    public boolean isRemoteMuted() {
        return remoteMuted;
    }

    @Override
    public boolean isLocalPaused() {
        return localPaused;
    }

    @Override
    public boolean isRemotePaused() {
        return remotePaused;
    }

    @Override
    public boolean isActive() {
        // Local mute is not considered here, so a call muted only on this side still counts as
        // active.
        return !localPaused && !remotePaused && !remoteMuted;
    }

    @Override
    public boolean replaceWith(Call2 call) {
        boolean result = false;
        // The other call must pass canTakeOver and start outgoing before this call is accepted and
        // true is returned.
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
        return CallType.VIDEO_CALL;
    }

    @Override
    public boolean isAnyPausedOrMuted() {
        return isLocalPaused() || isRemotePaused() || isRemoteMuted();
    }

    @Override
    public void setLocalPaused(boolean paused) {
        // An update is posted only when the combined pause-or-remote-mute state changes. Pausing
        // locally while remote mute is already on changes nothing, so nothing is sent.
        boolean oldState = isAnyPausedOrMuted();
        localPaused = paused;
        boolean newState = isAnyPausedOrMuted();
        if (oldState != newState) {
            TaskExecutor2.runOnMainThread(this::sendLocalPausedUpdate);
        }
    }

    private void sendLocalPausedUpdate() { CallManager.getInstance().updateCall(new VideoCallUpdate(this)); }

    @Override
    public void setLocalMuted(boolean muted) {
        boolean oldState = isLocalMuted();
        localMuted = muted;
        boolean newState = isLocalMuted();
        if (oldState != newState) {
            TaskExecutor2.runOnMainThread(this::sendLocalMutedUpdate);
        }
    }

    private void sendLocalMutedUpdate() { CallManager.getInstance().updateCall(new VideoCallUpdate(this)); }

    @Override
    public void setRemotePaused(boolean paused) {
        boolean oldState = isAnyPausedOrMuted();
        remotePaused = paused;
        boolean newState = isAnyPausedOrMuted();
        if (oldState != newState) {
            TaskExecutor2.runOnMainThread(this::sendRemotePausedUpdate);
        }
    }

    private void sendRemotePausedUpdate() { CallManager.getInstance().updateCall(new VideoCallUpdate(this)); }

    @Override
    public void setRemoteMuted(boolean mute) {
        // Unlike the pause setters, this compares the flag directly, so a remote mute change posts
        // an update even when a pause already holds the combined state.
        if (remoteMuted != mute) {
            remoteMuted = mute;
            TaskExecutor2.runOnMainThread(this::sendRemoteMutedUpdate);
        }
    }

    private void sendRemoteMutedUpdate() { CallManager.getInstance().updateCall(new VideoCallUpdate(this)); }

    @Override
    public List<String> getAvailableNumbers() {
        return null;
    }

    @Override
    public boolean isVideoCapable() {
        return true;
    }

    @Override
    public boolean isConference() {
        return false;
    }
}
