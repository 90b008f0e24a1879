/*
 * Checks an RTC audio or video call that is already active in the call manager. startCheck records
 * the call type and opens the check screen. The wake-up request is sent only while the active call
 * still matches callId. A successful push only stops the receiver and timer, so the existing call
 * simply continues. On failure the active RTC call is hung up, a toast is chosen by result code
 * and the service stops. shouldMakeCall always returns true, every originator is accepted, and the
 * check timeout is 50000 ms.
 */
package com.galnonix.callinitializer.capabilityservice;

import android.content.Context;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.callinitializer.IconResources;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;

public class RtcCapabilityService extends PushCapabilityService {
  /**
   * Set by startCheck before the check thread reads it in sendWakeUpRequest.
   */
  private int callType;

  @Override
  public void startCheck(CallId callId) {
    Call2 currentCall = CallManager.getInstance().getActiveCall();
    if (currentCall == null) {
      // Thrown from onStartCommand on the main thread; nothing here catches it.
      throw new RuntimeException("RtcCapabilityService is started without active call");
    }
    // 1 for video, 0 for audio
    if (currentCall.getCallType() == Call2.CallType.VIDEO_CALL) {
      callType = 1;
    } else if (currentCall.getCallType() == Call2.CallType.VOIP_CALL) {
      callType = 0;
    } else {
      throw new RuntimeException("RtcCapabilityService should be started with video or audio rtc call");
    }

    startVoIpCheckActivity();
  }

  @Override
  public int sendWakeUpRequest(Context context, String number) {
    Call2 currentCall = CallManager.getInstance().getActiveCall();
    if (currentCall == null) {
      // Code 1 means not our user. Because shouldForceSipCall is false, the check thread then
      // calls onVoipCheckFailed with 1.
      return 1;
    }
    CallId currentCallCallId = DelegatingCallIdFactory.getInstance().createCallId(currentCall.getIdentity());
    // Returns 1 when a different call has become active than the one being checked.
    if (!callId.equals(currentCallCallId)) {
      return 1;
    }
    return CallInitializer.getInstance().sendWakeUpRequest(context, currentCall.getId(), number, callType);
  }

  @Override
  public void startSipCall(CallId callId, boolean forceSipCall) {
    // No new call is placed; the existing RTC call continues and onVoipCheckCompleted only logs.
    unregisterAwakeReceiver();
    stopTimer();
    onVoipCheckCompleted();
  }

  @Override
  public void onVoipCheckFailed(CallId callId, int i) {

    Logger.logDebug("VideoCapabilityService", "Voip check failed for video call, bail.");
    Call2 currentCall = CallManager.getInstance().getActiveCall();
    if (currentCall != null &&
        (currentCall.getCallType() == Call2.CallType.VIDEO_CALL || currentCall.getCallType() == Call2.CallType.VOIP_CALL)) {

      currentCall.hangUp();
      // Code 3 hangs up without a toast.
      switch (i) {
        case 2:
          UiUtils.showToast(this, getString(IconResources.string.error_video_call_not_supported));
          break;
        case 1:
          UiUtils.showToast(this, getString(IconResources.string.failed_to_make_a_call));
          break;
        case 4:
          UiUtils.showToast(this, getString(IconResources.string.no_internet_connection_available));
          break;
      }

      // Reached only when an RTC call was hung up; otherwise the service keeps running.
      stopVoIpCheck();
    } else {
      FileLogger.logMessage("VideoCall", "Not outgoing video or voip call, bail");
    }
  }

  public void onVoipCheckCompleted() {
    if (CallManager.getInstance().getActiveCall() == null) {
      Logger.logError("VideoCapabilityService", "VoIp check completed, but call is null.");
    }
  }

  @Override
  public boolean shouldForceSipCall() {
    return false;
  }

  @Override
  public boolean shouldMakeCall() {
    return true;
  }

  @Override
  protected boolean canHandleOriginator(String originator) {
    return true;
  }

  @Override
  protected int getVoipCheckTimeout() {
    return 50000;
  }
}
