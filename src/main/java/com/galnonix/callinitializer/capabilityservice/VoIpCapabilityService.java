/*
 * Runs the check through a CapabilityCheckCall. startCheck listens for call-state changes and
 * starts that call, and onVoipCheckCall adopts it and opens the check screen. While the check call
 * exists, an incoming, outgoing or idle state releases it and stops the check. shouldMakeCall
 * holds only while the check call exists and has not ended, and the video setting decides forced
 * SIP calls. startVoipCall places the real call with an extra and posts a sticky false
 * BooleanValue.
 */
package com.galnonix.callinitializer.capabilityservice;

import android.content.Context;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.signals.BooleanValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.CapabilityCheckCall;
import unnamed.ContactHolder;

public abstract class VoIpCapabilityService extends PushCapabilityService implements CallStateManager.CallStateListener {

  /**
   * Null until onVoipCheckCall adopts a call, and reset to null when another call state ends the
   * check. Its id is what the wake-up request sends.
   */
  private CapabilityCheckCall voipCheckCall;

  @Override
  public void startCheck(CallId callId) {
    startVoipCheckCall();
  }

  @Override
  public boolean shouldForceSipCall() {
    return CallInitializer.getInstance().getSettings().isVideoEnabled(VoIpCapabilityService.this);
  }

  protected void startVoipCall(CallId callId, String cvsUmpn) {
    unregisterAwakeReceiver();
    stopTimer();
    startCallTimer(15);

    // Posted sticky, so subscribers that register later still receive it.
    EventBus.getDefault().postSticky(new BooleanValue(false));

    com.galnonix.call.library.configuration.CallManager.getInstance().placeCallWithExtra(this, callId, cvsUmpn);


    CallInitializer.getInstance().sendVoIPCallGAEvent();
  }

  @Override
  public void onIncomingCall(Call2 call) {
    // Releases rather than hangs up the check call. The field is cleared afterwards so later
    // states do nothing.
    if (voipCheckCall != null) {
      controlVoipCall(false);
      stopVoIpCheck();
      voipCheckCall = null;
    }
  }

  @Override
  public void onOutgoingCall(Call2 outgoingCall, Call2 backgroundCall) {
    FileLogger.logMessage(LOG_TAG, "onOutgoingCall() called with: " + "outgoingCall = [" + outgoingCall + "], backgroundCall = [" + backgroundCall + "]");

    if (voipCheckCall != null) {
      controlVoipCall(false);
      stopVoIpCheck();
      voipCheckCall = null;
    }
  }

  @Override
  public void onInCall(Call2 incomingCall, Call2 backgroundCall) {

  }

  @Override
  public void onVoipCheckCall(Call2 voipCheckCall, Call2 backgroundCall) {
    FileLogger.logMessage(LOG_TAG, "onVoipCheckCall() called with: " + "voipCheckCall = [" + voipCheckCall + "], backgroundCall = [" + backgroundCall + "]");
    // If the held check call is still known to CallManager, the new one is ignored. Otherwise the
    // incoming call is cast, which fails for any type other than CapabilityCheckCall.
    if (this.voipCheckCall != null && CallManager.getInstance().containsCall(this.voipCheckCall.getId())) {
      FileLogger.logMessage(LOG_TAG, "VoIpCheck already in progress.");
    } else {
      this.voipCheckCall = (CapabilityCheckCall) voipCheckCall;
      startVoIpCheckActivity();
    }
  }

  @Override
  public void onNone(Call2 call) {
    FileLogger.logMessage(LOG_TAG, "onNone() called with: " + "");
    if (voipCheckCall != null) {
      controlVoipCall(false);
      stopVoIpCheck();
      voipCheckCall = null;
    }
  }

  @Subscribe
  public void onDisconnectVoipCheckCallEvent(ContactHolder contactHolder) {
    Logger.logDebug(LOG_TAG, "onDisconnectVoipCheckCallEvent() called with: " + "event = [" + contactHolder + "]");
    // Unregistering first means a second event cannot schedule a second delayed stop.
    EventBus.getDefault().unregister(this);

    // Releases the check call and stops 1000 ms later on the main thread.
    TaskExecutor2.runOnMainThreadDelayed(new Runnable() {
      @Override
      public void run() {
        controlVoipCall(false);
        stopVoIpCheck();
      }
    }, 1000L);
  }

  private void startVoipCheckCall() {
    // The listener is added before the check call starts, so its onVoipCheckCall callback is not
    // missed.
    CallStateManager.getInstance().addStateListener(this);
    CapabilityCheckCall.startCheckCall(this, callId);
  }

  @Override
  protected void stopVoIpCheck() {
    // Removed before the base cleanup, so state changes no longer reach this service once the
    // check stops.
    CallStateManager.getInstance().removeListener(VoIpCapabilityService.this);

    super.stopVoIpCheck();
  }

  @Override
  public boolean shouldMakeCall() {
    return voipCheckCall != null && !voipCheckCall.isEnded();
  }

  protected void controlVoipCall(boolean hangUp) {
    if (voipCheckCall != null) {
      if (hangUp) {
        voipCheckCall.hangUp();
      } else {
        voipCheckCall.release();
      }
    } else {
      FileLogger.logMessage(LOG_TAG, "Voip call is null.");
    }
  }

  protected void startCallTimer(int time) {
    if (voipCheckCall != null) {
      voipCheckCall.runOnMainThread(time);
    } else {
      FileLogger.logMessage(LOG_TAG, "Voip call is null.");
    }
  }

  @Override
  public int sendWakeUpRequest(Context context, String number) {
    // Returns 1, not our user, when no check call has been adopted yet.
    if (voipCheckCall == null) {
      return 1;
    }
    // Always requests call type 0, the audio type used by RtcCapabilityService.
    return CallInitializer.getInstance().sendWakeUpRequest(context, voipCheckCall.getId(), number, 0);
  }

}
