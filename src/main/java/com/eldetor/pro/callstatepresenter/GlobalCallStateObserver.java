/*
 * Drives in-call audio and UI side effects as a process-wide singleton that listens to call state,
 * Bluetooth headset connection and SCO, wired headset and unlock events. The call-state callbacks
 * show notifications, start the foreground service, request audio focus, set the proximity wake
 * lock and route audio; onNone undoes these. Speaker and SCO exclude each other: enabling SCO
 * turns the speaker off, and turning the speaker on disables SCO. The wanted speaker state lives
 * in speakerOn and is re-applied by speakerFixer while a check is scheduled, and registered
 * AudioStateListeners are told of every speaker and SCO change. Callbacks arrive only after
 * startObserving has registered with CallStateManager.
 */
package com.eldetor.pro.callstatepresenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;

import com.galnonix.call.library.bluetooth.BluetoothHeadsetController;
import com.galnonix.call.library.bluetooth.wired_headset.WiredHeadsetMonitor;
import com.galnonix.events.ListenerRegistry;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.tone.ToneUtilsBase;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.notifications.CallNotificationManager;
import com.eldetor.pro.callstatepresenter.notifications.ForegroundNotificationService;
import com.eldetor.pro.callstatepresenter.observers.PhoneUnlockedReceiver;
import com.eldetor.pro.callstatepresenter.signals.CallSignals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GlobalCallStateObserver implements BluetoothHeadsetController.ConnectionStateListener,
        BluetoothHeadsetController.ScoStateListener, WiredHeadsetMonitor.WiredHeadsetListener,
        CallStateManager.CallStateListener, PhoneUnlockedReceiver.UnlockListener {
    /**
     * The static field holds only the application context taken in the constructor.
     */
    @SuppressLint("StaticFieldLeak")
    private static GlobalCallStateObserver instance;
    private final Context appContext;
    protected final AudioManager audioManager;
    private PowerManager.WakeLock screenOffWakeLock;
    private final PhoneUnlockedReceiver unlockReceiver;
    /**
     * Controls the speakerFixer loop; clearing it does not remove the pending run, which fires
     * once more and then stops rescheduling.
     */
    protected boolean refreshScheduled = false;
    /**
     * Set through setActionFromUser and reset by the next onScoStateChanged, so it covers exactly
     * one SCO event.
     */
    private boolean actionFromUser = false;

    protected boolean audioFocusGranted;
    /**
     * The speaker state this class wants, which can differ from what the AudioManager currently
     * reports.
     */
    protected boolean speakerOn;
    private List<AudioStateListener> audioStateListeners;

    // Re-applies the wanted speaker state every second while the check is scheduled
    private Runnable speakerFixer = new Runnable() {
        @Override
        public void run() {
            // Example: speakerOn is true but the system reports false, so the speaker is switched
            // on and listeners are notified.
            if (speakerOn != audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(speakerOn);
                notifySpeakerStateChange();

                FileLogger.logMessage("speaker-logs", "Fixed speaker state to: " + speakerOn);
            }
            if (refreshScheduled) {
                TaskExecutor2.runOnMainThreadDelayed(this, 1000);
            }
        }
    };
    private GlobalCallStateObserver(Context context) {
        audioStateListeners = Collections.synchronizedList(new ArrayList<AudioStateListener>());
        appContext = context.getApplicationContext();
        audioManager = ToneUtilsBase.getAudioManager(appContext);
        speakerOn = false;
        unlockReceiver = new PhoneUnlockedReceiver();

        // The monitor must be initialised with the audio manager before getInstance is used.
        WiredHeadsetMonitor.init(audioManager);
        WiredHeadsetMonitor.getInstance().addListener(this);

        BluetoothHeadsetController.getInstance().addConnectionStateListener(this);
        BluetoothHeadsetController.getInstance().addScoStateListener(this);
    }

    /**
     * A single Runnable instance lets cancelMainThreadTask remove a pending retry by identity.
     */
    private Runnable focusRetry = this::retryAudioFocus;

    private void retryAudioFocus() {
        requestAudioFocus(true);
    }

    /**
     * The context from the first call builds the instance; contexts passed later are ignored.
     */
    public static GlobalCallStateObserver getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalCallStateObserver.class) {
                if (instance == null) {
                    instance = new GlobalCallStateObserver(context);
                }
            }
        }
        return instance;
    }

    public void startObserving() {
        // If the manager already reports a disconnected state, any leftover call notifications are
        // dismissed.
        CallStateManager.getInstance().addStateListener(this);

        if (CallStateManager.getInstance().isDisconnected()) {
            Logger.logDebug("GlobalCallStateObserver", "Dismissing notification in startGlobalCallStateObserver");
            CallNotificationManager.getInstance().dismissNotifications(appContext);
        }
    }

    @Override
    public void onIncomingCall(Call2 incomingCall) {
        Logger.logDebug("GlobalCallStateObserver", "onIncomingCall() called with: incomingCall = [" + incomingCall + "]");
        WiredHeadsetMonitor.getInstance().register(appContext);
        // Starting the foreground service is passed to the notification manager as a callback
        // rather than done here.
        CallNotificationManager.getInstance().showCallNotificationAndNotify(appContext, incomingCall.getCallerId(), incomingCall.getType(), incomingCall.shouldNotify(), () -> startForegroundNotification());
        unlockReceiver.addListener(appContext, this);
        ListenerRegistry.getDispatcher(CallSignals.callSignal).dispatch(incomingCall);
        // Incoming calls request focus once, with no retry on failure.
        requestAudioFocus(false);
        scheduleSpeakerCheck();

        updateForCall(incomingCall);
    }

    @Override
    public void onOutgoingCall(Call2 outgoingCall, Call2 backgroundCall) {
        Logger.logDebug("GlobalCallStateObserver", "onOutgoingCall() called with: outgoingCall = [" + outgoingCall + "], backgroundCall = [" + backgroundCall + "]");
        WiredHeadsetMonitor.getInstance().register(appContext);
        CallNotificationManager.getInstance().updateCallNotificationAndNotify(appContext, outgoingCall.getCallerId(), outgoingCall.getType(), outgoingCall.shouldNotify(), () -> startForegroundNotification());

        // For a cellular outgoing call, any pending focus retry is cancelled, and no new focus
        // request is made here.
        if (outgoingCall.getType().equals(Call2.CallType.CELLULAR_CALL)) {
            TaskExecutor2.cancelMainThreadTask(focusRetry);
        }

        updateScreenLock(outgoingCall.isActive());
        unlockReceiver.addListener(appContext, this);
        scheduleSpeakerCheck();

        updateForCall(outgoingCall);

    }

    private void startForegroundNotification() {
        Logger.logDebug("GlobalCallStateObserver", "startForegroundNotificationService()");
        // A stop is sent as a start intent carrying STOP_ACTION, so both paths go through
        // startServiceCompat.
        startServiceCompat(appContext, ForegroundNotificationService.createIntent(appContext));
    }

    private void stopForegroundNotification() {
        Logger.logDebug("GlobalCallStateObserver", "stopForegroundNotificationService()");
        Intent intent = ForegroundNotificationService.createIntent(appContext);
        intent.setAction(ForegroundNotificationService.STOP_ACTION);
        startServiceCompat(appContext, intent);
    }

    private void startServiceCompat(Context context, Intent intent) {
        // From Oreo on, startForegroundService must be used, and the service is then expected to
        // call startForeground promptly.
        if (AndroidVersion.isAtLeastOreo()) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Routing happens only for an active call: SCO when a Bluetooth headset is connected,
     * otherwise the speaker. A call that is not yet active leaves routing unchanged.
     */
    private void updateForCall(Call2 call) {
        if (call.isActive()) {
            if (isBluetoothAudioConnected()) {
                setScoEnabled(true);
            } else {
                turnOnSpeakerWithoutBluetooth();
            }
        }
    }

    /**
     * Cancelling first keeps at most one retry queued. If the request is refused while retry is
     * set and a headset is connected, focusRetry calls this again with retry true after 300 ms. It
     * repeats until focus is granted, the headset disconnects or the retry is cancelled.
     */
    protected void requestAudioFocus(boolean retry) {
        TaskExecutor2.cancelMainThreadTask(focusRetry);
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Logger.logDebug("GlobalCallStateObserver", "Audio focus granted.");
            audioFocusGranted = true;
            if (BluetoothHeadsetController.getInstance().isHeadsetConnected()) {
                setScoEnabled(true);
            }
        } else {
            Logger.logError("GlobalCallStateObserver", "Audio focus request failed: " + result);
            if (retry && BluetoothHeadsetController.getInstance().isHeadsetConnected()) {
                TaskExecutor2.runOnMainThreadDelayed(focusRetry, 300L);
            }
        }
    }

    private void abandonAudioFocus() {
        TaskExecutor2.cancelMainThreadTask(focusRetry);
        // The flag is cleared first, so SCO is switched off and later focus-loss events are
        // ignored.
        audioFocusGranted = false;
        if (BluetoothHeadsetController.getInstance().isHeadsetConnected()) {
            setScoEnabled(audioFocusGranted);
        }
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Logger.logDebug("GlobalCallStateObserver", "Audio focus changed: " + focusChange + " Should request focus again" + audioFocusGranted);
            // Focus is requested again only while this class believes it holds it, and only on the
            // three loss kinds; gain events do nothing.
            if (audioFocusGranted) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS:
                        requestAudioFocus(false);
                        break;
                }
            }
        }
    };

    @Override
    public void onInCall(Call2 primaryCall, Call2 secondaryCall) {
        FileLogger.logMessage("GlobalCallStateObserver", "onInCall() called with: primaryCall = [" + primaryCall + "], secondaryCall = [" + secondaryCall + "]");

        // When the primary call is null, the secondary call supplies the notification and
        // screen-lock state.
        if (primaryCall == null) {
            primaryCall = secondaryCall;
        }
        CallNotificationManager.getInstance().showCallNotification(appContext, primaryCall.getCallerId(), primaryCall.getType(), primaryCall.shouldNotify());
        ListenerRegistry.getDispatcher(CallSignals.resetSignal).dispatch(null);

        updateScreenLock(primaryCall.isActive());
    }

    @Override
    public void onVoipCheckCall(Call2 voipCheckCall, Call2 backgroundCall) {
        FileLogger.logMessage("GlobalCallStateObserver", "onVoipCheckCall() called with: voipCheckCall = [" + voipCheckCall + "], backgroundCall = [" + backgroundCall + "]");
        WiredHeadsetMonitor.getInstance().register(appContext);
        // This notification is always shown with notify set to false.
        CallNotificationManager.getInstance().showCallNotification(appContext, voipCheckCall.getCallerId(), voipCheckCall.getType(), false);

        requestAudioFocus(true);
        updateScreenLock(voipCheckCall.isActive());
        unlockReceiver.addListener(appContext, this);
        scheduleSpeakerCheck();
    }

    @Override
    public void onNone(Call2 call) {
        Logger.logDebug("GlobalCallStateObserver", "onNone()");

        // Teardown turns the speaker off before abandoning focus. It also stops the speaker loop,
        // and because speakerOn is now false, a last fixer run keeps the speaker off.
        WiredHeadsetMonitor.getInstance().unregister(appContext);
        turnOffSpeaker();
        abandonAudioFocus();

        ListenerRegistry.getDispatcher(CallSignals.tickSignal).dispatch(null);
        unlockReceiver.removeListener(appContext, this);
        cancelSpeakerCheck();
        releaseScreenOffLock();
        stopForegroundNotification();
    }

    private void enableSco() {
        // Returns early when SCO is already on; setScoEnabled still notifies listeners afterwards.
        if (audioManager.isBluetoothScoOn()) {
            return;
        }
        Logger.logDebug("GlobalCallStateObserver", "Enable Sco");
        turnOffSpeaker();
        BluetoothHeadsetController.getInstance().addScoStateListener(this);
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();
        Logger.logDebug("sco-logs", "Sco new state: true");
    }

    private void disableSco() {
        if (!audioManager.isBluetoothScoOn()) {
            return;
        }
        Logger.logDebug("GlobalCallStateObserver", "Disable Sco");
        BluetoothHeadsetController.getInstance().removeScoStateListener(this);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        Logger.logDebug("sco-logs", "Sco new state: false");
    }

    /**
     * Listeners are notified on every call, even when SCO was already in the requested state.
     */
    public void setScoEnabled(boolean on) {
        if (on) {
            enableSco();
        } else {
            disableSco();
        }
        notifyScoStateChange();
    }

    public void setSpeakerOn(boolean on) {
        // Repeating the current wanted state does nothing. Otherwise SCO is disabled before the
        // speaker is switched on, and the enforcing loop is started.
        if (speakerOn == on) {
            return;
        }
        speakerOn = on;

        if (speakerOn) {
            setScoEnabled(false);
        }
        FileLogger.logMessage("speaker-logs", "Changed speaker state to: " + speakerOn);
        audioManager.setSpeakerphoneOn(speakerOn);
        scheduleSpeakerCheck();
        notifySpeakerStateChange();
    }

    private void turnOffSpeaker() {
        // The wanted state is cleared even when the system speaker is already off, so the fixer
        // will not switch it back on.
        speakerOn = false;

        if (!audioManager.isSpeakerphoneOn()) {
            return;
        }
        FileLogger.logMessage("speaker-logs", "turnOffSpeaker() called");
        audioManager.setSpeakerphoneOn(false);
        notifySpeakerStateChange();
    }


    private void turnOnSpeakerWithoutBluetooth() {
        // Checks the wanted flag, not the system state, and does not check Bluetooth itself.
        if (!isSpeakerOn()) {
            setSpeakerOn(true);
        }
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void addAudioStateListener(AudioStateListener listener) {
        audioStateListeners.add(listener);
    }

    public void removeAudioStateListener(AudioStateListener listener) {
        audioStateListeners.remove(listener);
    }

    private void notifyScoStateChange() {
        for (AudioStateListener audioStateListener : audioStateListeners) {
            audioStateListener.onScoStateChange();
        }
    }

    protected void notifySpeakerStateChange() {
        for (AudioStateListener audioStateListener : audioStateListeners) {
            audioStateListener.onSpeakerStateChange();
        }
    }

    public void setActionFromUser(boolean actionFromUser) {
        this.actionFromUser = actionFromUser;
        Logger.logDebug("GlobalCallStateObserver", "Action initiated from user:" + this.actionFromUser);
    }

    @Override
    public void onConnectionStateChanged(int state) {
        // Only state 1 acts, and only while CallStateManager does not report disconnected.
        if (1 == state) {
            if (!CallStateManager.getInstance().isDisconnected()) {
                setScoEnabled(true);
            }
        }
    }

    @Override
    public void onScoStateChanged(int newState) {
        Logger.logDebug("GlobalCallStateObserver", "Sco received action initiated from user:" + actionFromUser);
        // Only state 2 acts, and only when the change was not flagged as user-initiated. For an
        // incoming VoIP call, any background call is held before the active call is answered and
        // SCO is re-enabled. In a call or while dialing, a background VoIP call that is not held
        // is disconnected; otherwise an outgoing VoIP call is disconnected.
        if (!actionFromUser && 2 == newState) {
            // SCO dropped without user action: answer an incoming VoIP call or end the current one
            Logger.logDebug("GlobalCallStateObserver", "On disconnected sco");
            if (CallStateManager.getInstance().isIncoming()) {
                Call2 activeCall = CallManager.getInstance().getActiveCall();
                if (activeCall != null && activeCall.getType() == Call2.CallType.VOIP_CALL) {
                    Call2 backgroundCall = CallManager.getInstance().getBackgroundCall();
                    if (backgroundCall != null) {
                        backgroundCall.hold();
                    }
                    activeCall.answer();
                    setScoEnabled(true);
                    Logger.logDebug("GlobalCallStateObserver", "Answer on incoming call");
                }
            } else if (CallStateManager.getInstance().isInCall() || CallStateManager.getInstance().isOutgoing()) {
                Call2 backgroundCall = CallManager.getInstance().getBackgroundCall();
                if (backgroundCall != null && backgroundCall.getType() == Call2.CallType.VOIP_CALL && !backgroundCall.isHeld()) {
                    Logger.logDebug("GlobalCallStateObserver", "End active call.");
                    backgroundCall.disconnect();
                } else {
                    Call2 outgoingCall = CallManager.getInstance().getOutgoingCall();
                    if (outgoingCall != null && outgoingCall.getType() == Call2.CallType.VOIP_CALL) {
                        Logger.logDebug("GlobalCallStateObserver", "End outgoing call.");
                        outgoingCall.disconnect();
                    }
                }
            }
        }
        actionFromUser = false;
    }

    @Override
    public void onUnlocked() {
        Logger.logDebug("GlobalCallStateObserver", "onPhoneUnlocked, refreshing notification.");
        // Unlocking re-enables call notifications through the notification manager.
        CallNotificationManager.getInstance().setNotificationsEnabled(appContext, true);
    }

    private void scheduleSpeakerCheck() {
        // The guard keeps a single fixer chain running; repeated calls while scheduled are
        // ignored.
        if (refreshScheduled) {
            return;
        }
        refreshScheduled = true;
        TaskExecutor2.runOnMainThreadDelayed(speakerFixer, 1000);
    }

    private void cancelSpeakerCheck() {
        refreshScheduled = false;
    }

    @SuppressLint({"WakelockTimeout", "InvalidWakeLockTag", "InlinedApi"})
    private void acquireScreenOffLock() {
        // The wake lock is created lazily and set to null on release, so the next acquire builds a
        // new one. It is acquired without a timeout and stays held until released.
        if (screenOffWakeLock == null) {
            PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
            screenOffWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "screenOff");
        }

        if (!screenOffWakeLock.isHeld()) {
            screenOffWakeLock.acquire();
        }
    }

    private void releaseScreenOffLock() {
        if (screenOffWakeLock != null && screenOffWakeLock.isHeld()) {
            screenOffWakeLock.release();
            screenOffWakeLock = null;
        }
    }

    private void updateScreenLock(boolean acquire) {
        // A true argument (the call is active) releases the proximity lock, and false acquires it.
        if (acquire) {
            releaseScreenOffLock();
        } else {
            acquireScreenOffLock();
        }
    }

    private boolean isBluetoothAudioConnected() {
        return BluetoothHeadsetController.getInstance().isHeadsetConnected();
    }

    @Override
    public void onWiredHeadSetConnected() {
        // Plugging in a wired headset during an active call turns the speaker off, and unplugging
        // it turns the speaker back on.
        if (CallManager.getInstance().hasActiveCall()) {
            turnOffSpeaker();
        }
    }

    @Override
    public void onWiredHeadSetDisconnected() {
        if (CallManager.getInstance().hasActiveCall()) {
            turnOnSpeakerWithoutBluetooth();
        }
    }

    /**
     * Callbacks carry no arguments; implementers read the current state, for example through
     * isSpeakerOn.
     */
    public interface AudioStateListener {
        void onSpeakerStateChange();
        void onScoStateChange();
    }
}
