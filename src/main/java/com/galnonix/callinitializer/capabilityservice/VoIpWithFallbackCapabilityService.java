/*
 * Falls back from a VoIP call to a carrier call when the VoIP check fails for some reasons, and
 * ends the VoIP attempt for the rest. onVoipCheckFailed sends reasons 0, 1, 2 and 4 to
 * registerAwakeReceiver. That method restarts the call timer, posts a sticky BooleanValue(true),
 * plays a tone, waits 500 ms, then places a carrier call through CallBuilder if CALL_PHONE is
 * granted. startSipCall picks between a "pstn" call and a SIP call. The ToneGenerator field is
 * released before each new tone and again in onDestroy.
 */
package com.galnonix.callinitializer.capabilityservice;

import android.Manifest;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.SystemClock;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.CallStateHolder;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.dialer.DialerUtility;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.sim.SimCardManager;
import com.eldetor.pro.callstatepresenter.signals.BooleanValue;

import org.greenrobot.eventbus.EventBus;

import unnamed.CallBuilder;

public class VoIpWithFallbackCapabilityService extends VoIpCapabilityService {

    private ToneGenerator toneGenerator;

    @Override
    public void onDestroy() {
        // The tone generator holds audio resources, so it is released here before the parent
        // service is torn down.
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        super.onDestroy();
    }

    @Override
    public void onVoipCheckFailed(CallId callId, int reason) {
        // These failure reasons fall back to a cellular call.
        if (reason == 0 || reason == 1 || reason == 2 || reason == 4) {
            registerAwakeReceiver();
        } else {
            // Any other reason, such as 3, skips the fallback and ends the VoIP check.
            controlVoipCall(true);
            stopVoIpCheck();
        }
    }

    @Override
    public void startSipCall(CallId callId, boolean useCellular) {
        if (useCellular) {
            startVoipCall(this.callId, "pstn");
        } else {
            continueWithSip();
        }
    }

    private void continueWithSip() {
        FileLogger.logMessage("VoipCheck", "Everything OK, continuing with SIP");
        // The call is marked "sip" only when shouldForceSipCall says so; otherwise it goes out as
        // "unmarked".
        String callType = shouldForceSipCall() ? "sip" : "unmarked";
        startVoipCall(callId, callType);
    }

    protected void registerAwakeReceiver() {
        // Unregistering and stopping the old timer first means a repeated fallback leaves only one
        // timer running, started with startCallTimer(15).
        unregisterAwakeReceiver();
        stopTimer();
        startCallTimer(15);
        EventBus.getDefault().postSticky(new BooleanValue(true));
        playConfirmationTone();

        // Blocks the calling thread for 500 ms between starting the tone and placing the carrier
        // call.
        SystemClock.sleep(500);
        if (PermissionHelper.isPermissionGranted(VoIpWithFallbackCapabilityService.this, Manifest.permission.CALL_PHONE)) {
            Logger.logDebug("VoipCheck", "Starting call intent from redial method in service.");

            // Places a carrier call for the same call id on the SIM slot chosen from the current
            // call state, with checks skipped and the call tracked.
            new CallBuilder(getApplicationContext())
                    .setCallId(callId)
                    .setCarrierCall(true)
                    .setSimSlotIndex(SimCardManager.getInstance().getSlotIndex(CallStateHolder.getInstance().getState()))
                    .setSkipChecks()
                    .setTrackCall()
                    .start();

            // Registers for EventBus events only when this app is not the enabled default dialer;
            // the isRegistered check is needed because EventBus throws when a subscriber registers
            // twice.
            if (!DialerUtility.isDefaultDialerAndEnabled(getApplicationContext()) && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            CallInitializer.getInstance().sendCellularCallGAEvent();
        } else {
            FileLogger.logMessage("VoipCheck", "we should requestPermissionFromService");
            // Without CALL_PHONE no carrier call can be placed, so this ends the attempt the same
            // way the non-fallback reasons do.
            controlVoipCall(true);
            stopVoIpCheck();
        }
    }

    private void playConfirmationTone() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        try {
            // If construction throws, the field stays null because it was cleared just above, and
            // the catch below only logs it.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 50);
            toneGenerator.startTone(87);
        } catch (RuntimeException e) {
            FileLogger.logMessage("VoipCheck", "Tone generator initialization failed");
        }
    }
}
