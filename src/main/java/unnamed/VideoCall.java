/*
 * Base for the video and VoIP call types, mapping integer call states to ringing, audio routing,
 * audio focus and a timeout, and reporting state and hold changes to a VideoCallListener.
 * markDialing, accept, startOutgoing, onDisconnected and endWithCause each call setState and then
 * notify the listener if the state actually changed; hangUp sets state 10 and a cause without
 * notifying. setState records the first entry into state 3 as the connect time and starts a
 * 60-second timeout on state 6. Reconnecting posts VideoCallUpdate snapshots to CallManager and
 * schedules onDisconnected after one minute unless stopReconnecting cancels it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.text.format.DateUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.tone.RingtonePlayer;
import com.galnonix.utilitylibrary.tone.ToneSession;
import com.galnonix.utilitylibrary.tone.ToneUtilsBase;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.call.DisconnectCause;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Generic video call object.
 */
public abstract class VideoCall extends Call2 {
    /**
     * Acquired on entering state 6 and released on states 3, 9, 10 and 13. ringtoneActive guards
     * both steps, so repeated calls do nothing.
     */
    private ToneSession audioFocusHandle;
    private boolean ringtoneActive;
    private Context context;
    private RingtonePlayer ringtoneController;
    /**
     * Stays 0 until state 3 is first set, and getConnectTime returns the current time while it is
     * 0.
     */
    private long connectTime = 0L;
    private VideoCallListener listener;

    private Timer timeoutTimer;

    private volatile boolean reconnecting;

    /**
     * Kept as one Runnable instance so that stopReconnecting can cancel the same task that
     * startReconnecting scheduled.
     */
    private final Runnable reconnectTask = this::onDisconnected;

    VideoCall(Context context, String connectionId, String number, VideoCallListener listener) {
        super(connectionId);
        this.context = context;
        setPhoneNumber(number);
        // Starts with cause 0, and hangUp and endWithCause replace it later.
        setDisconnectCause(new DisconnectCause(0));
        this.listener = listener;
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        ringtoneController = new RingtonePlayer(context, vibrator);
    }

    @Override
    public void markDialing() {
        int oldState = getState();
        setState(3);
        notifyStateChanged(oldState);
    }

    @Override
    public void onDisconnected() {
        // If state 3 was never entered, getConnectTime returns now, so the duration comes out near
        // 0.
        setDuration(System.currentTimeMillis() - getConnectTime());
        int oldState = getState();
        setState(9);
        notifyStateChanged(oldState);
    }

    @Override
    public void endWithCause(boolean isEmergency, String errorMessage) {
        DisconnectCause disconnectCause = new DisconnectCause(6);
        setDisconnectCause(disconnectCause);
        int oldState = getState();
        setState(9);
        notifyStateChanged(oldState);
    }

    @Override
    public void setState(int state) {
        super.setState(state);

        // Only the first entry into state 3 sets the connect time, so later returns to state 3
        // keep the original start.
        if (state == 3 && connectTime == 0) {
            connectTime = System.currentTimeMillis();
        }

        // Any state other than 6 stops a pending timeout, so the 60-second task fires only if the
        // call stays in state 6 that long.
        if (state != 6) {
            cancelTimeout();
        }

        if (state == 4 || state == 5) {
            // States 4 and 5 register the receiver, then ring or vibrate according to the ring
            // settings and route audio for the ringtone. A mute_ringtone local broadcast stops the
            // ringing.
            LocalBroadcastManager.getInstance(context).registerReceiver(ringtoneReceiver,
                    new IntentFilter("mute_ringtone"));
            ToneUtilsBase.ringOrVibrate(context, ringtoneController, CallManager.getInstance().getRingSettings());
            ToneUtilsBase.setAudioRoute(context, ToneUtilsBase.AudioRoute.Ringtone);
        } else if (state == 6) {
            acquireAudioFocus();
            startTimeout();
        } else if (state == 3) {
            // States 3 and 13 stop ringing and switch to in-communication audio, while 9 and 10 do
            // the same but return to normal audio. All four release audio focus.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(ringtoneReceiver);
            ToneUtilsBase.stopRinging(ringtoneController);
            ToneUtilsBase.setAudioRoute(context, ToneUtilsBase.AudioRoute.InCommunication);
            releaseAudioFocus();
        } else if (state == 9) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(ringtoneReceiver);
            ToneUtilsBase.stopRinging(ringtoneController);
            ToneUtilsBase.setAudioRoute(context, ToneUtilsBase.AudioRoute.Normal);
            releaseAudioFocus();
        } else if (state == 10) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(ringtoneReceiver);
            ToneUtilsBase.stopRinging(ringtoneController);
            ToneUtilsBase.setAudioRoute(context, ToneUtilsBase.AudioRoute.Normal);
            releaseAudioFocus();
        } else if (state == 13) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(ringtoneReceiver);
            ToneUtilsBase.stopRinging(ringtoneController);
            ToneUtilsBase.setAudioRoute(context, ToneUtilsBase.AudioRoute.InCommunication);
            releaseAudioFocus();
        }
    }

    private void startTimeout() {
        timeoutTimer = new Timer();
        // Fires once after 60000 ms and disconnects with cause 11 through CallTimeoutTask, running
        // on the Timer's own thread rather than the main thread.
        timeoutTimer.schedule(new CallTimeoutTask(), 60000L);
    }

    private void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            // A cancelled Timer cannot schedule again, so the field is cleared and startTimeout
            // builds a new one.
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    private void acquireAudioFocus() {
        if (!ringtoneActive) {
            audioFocusHandle = ToneUtilsBase.createTonePlayer(context.getApplicationContext());
            if (audioFocusHandle != null) {
                audioFocusHandle.playTone();
                ringtoneActive = true;
            }
        }
    }

    private void releaseAudioFocus() {
        if (ringtoneActive) {
            if (audioFocusHandle != null) {
                audioFocusHandle.stopTone();
                audioFocusHandle.release();
                audioFocusHandle = null;
            }
            ringtoneActive = false;
        }
    }

    @Override
    public boolean accept() {
        // accept moves to state 8 and startOutgoing moves to state 3, and both always return true.
        int oldState = getState();
        setState(8);
        notifyStateChanged(oldState);
        return true;
    }

    @Override
    public boolean startOutgoing() {
        int oldState = getState();
        setState(3);
        notifyStateChanged(oldState);
        return true;
    }

    @Override
    public boolean replaceWith(Call2 call) {
        boolean result = false;
        // The other call must pass canTakeOver and start outgoing; only then is this call accepted
        // and true returned.
        if (canTakeOver(call)) {
            if (call.startOutgoing()) {
                accept();
                result = true;
            }
        }
        return result;
    }

    @Override
    public long getConnectTime() {
        if (connectTime == 0)
            return System.currentTimeMillis();
        else
            return connectTime;
    }

    private void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    @Override
    public CallType getCallType() {
        return CallType.VIDEO_CALL;
    }

    @Override
    protected void onReset() {

    }

    @Override
    public boolean isConference() {
        return false;
    }

    public boolean isActive() {
        return true;
    }

    @Override
    public boolean isRemoteMuted() {
        return false;
    }

    @Override
    public void setOnHold(boolean onHold) {
        super.setOnHold(onHold);
        notifyListenerState();
    }

    @Override
    public boolean isLocalMuted() {
        return false;
    }

    public void setLocalMuted(boolean muted) {

    }

    public void setLocalPaused(boolean paused) {

    }

    public void setRemoteMuted(boolean muted) {

    }

    public void setRemotePaused(boolean paused) {

    }

    @Override
    public void playDtmfTone(char tone) {

    }

    @Override
    public List<String> getAvailableNumbers() {
        return null;
    }

    public boolean isLocalPaused() {
        return false;
    }

    public boolean isRemotePaused() {
        return false;
    }

    private void notifyStateChanged(int oldState) {
        // Skips the callback when the listener is null or the state did not change, as when
        // markDialing runs while already in state 3.
        if (listener != null && oldState != getState()) {
            listener.onCallStateChanged(getCallId(), oldState, getState());
        }
    }

    private void notifyListenerState() {
        if (listener != null) {
            listener.onCallFlagChanged(getCallId(), isHeld());
        }
    }

    @Override
    public boolean startReconnecting() {
        Logger.logDebug("VideoCall", "startReconnecting");
        // A second call while reconnecting returns false and schedules nothing, so at most one
        // delayed onDisconnected is pending.
        if (!reconnecting) {
            reconnecting = true;
            // The flag is set before the update is posted, so the VideoCallUpdate built on the
            // main thread reports reconnecting as true.
            TaskExecutor2.runOnMainThread(this::sendReconnect);
            TaskExecutor2.runOnMainThreadDelayed(reconnectTask, DateUtils.MINUTE_IN_MILLIS);
            return true;
        }
        return false;
    }

    private void sendReconnect() {
        CallManager.getInstance().updateCall(new VideoCallUpdate(this));
    }

    @Override
    public boolean stopReconnecting() {
        Logger.logDebug("VideoCall", "stopReconnecting");
        if (reconnecting) {
            TaskExecutor2.cancelMainThreadTask(reconnectTask);
            reconnecting = false;
            TaskExecutor2.runOnMainThread(this::sendStopReconnect);
            return true;
        }
        return false;
    }

    private void sendStopReconnect() {
        CallManager.getInstance().updateCall(new VideoCallUpdate(this));
    }

    @Override
    public boolean isReconnecting() {
        return reconnecting;
    }

    public void hangUp() {
        // Keeps the connect time set on entry to state 3. No listener notification is sent on this
        // path.
        setState(10);
        // Set after setState, so anything that setState(10) runs still sees the previous cause.
        DisconnectCause disconnectCause = new DisconnectCause(5);
        setDisconnectCause(disconnectCause);
    }

    public interface VideoCallListener {
        void onCallStateChanged(String connectionId, int oldState, int newState);

        void onCallFlagChanged(String connectionId, boolean isOnHold);
    }

    private final BroadcastReceiver ringtoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToneUtilsBase.stopRinging(ringtoneController);
        }
    };

    class CallTimeoutTask extends TimerTask {
        private CallTimeoutTask() {}

        @Override
        public void run() {
            DisconnectCause disconnectCause = new DisconnectCause(11);
            disconnect(disconnectCause);
        }
    }
}
