package com.galnonix.callinitializer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;

import unnamed.CallServiceManager;
import unnamed.WebSocketSignaling;

/**
 * Handles incoming push messages for the calling system and
 * applies them to the call currently in progress.
 */
public class PushMessageHandler {

  private static volatile PushMessageHandler instance;

  private PushMessageHandler() {
  }

  public static PushMessageHandler getInstance() {
    if (instance == null) {
      synchronized (PushMessageHandler.class) {
        if (instance == null) {
          instance = new PushMessageHandler();
        }
      }
    }
    return instance;
  }

  /**
   * Number forwarding runs for every status. Only "iAmAwake-OK" and "callDisconnect" trigger
   * further work; any other status does nothing more.
   */
  public void handleFcmMessage(Context context, String callNumber, String status, String from, String originalTo) {
    forwardAwakeNumber(from, originalTo);
    if ("iAmAwake-OK".equals(status)) {
      Intent intentIamAwake = new Intent("sipStatusReceived");
      intentIamAwake.putExtra("status", status);
      intentIamAwake.putExtra("originator", "fcm");
      intentIamAwake.putExtra("mt_from_number", from);
      // Local broadcast, so only receivers in this process registered for "sipStatusReceived" get
      // it.
      LocalBroadcastManager.getInstance(context).sendBroadcast(intentIamAwake);
      sendWakeUpForCall();
    } else if ("callDisconnect".equals(status)) {
      Call2 mCurrentCall = CallManager.getInstance().getCurrentCall();
      if (mCurrentCall != null) {
        // Hangs up only when the pushed number matches the current call's number; TextUtils.equals
        // treats two nulls as equal.
        if (TextUtils.equals(callNumber, mCurrentCall.getNumber())) {
          mCurrentCall.hangUp();
        }
      }
    }
  }

  /**
   * The call wake-up push (CTS push code 50) as the messaging side receives it. Wake-up type 0 asks
   * this device to wake up for a call, so it connects the signalling socket that brings the call
   * request; 1 and 2 answer this device's own wake-up request (awake, not awake) and 3 ends the
   * call. The call's id (the chat uid a call from the chat dials) stands for the number; 3 also
   * ends a call from the caller, which rings under the caller's user id.
   */
  public void handleCallWakeUp(Context context, String callId, String callerUid, int wakeUpType) {
    if (wakeUpType == 0) {
      WebSocketSignaling.getInstance().connect();
    } else if (wakeUpType == 1 || wakeUpType == 2) {
      handleFcmMessage(context, callId, wakeUpType == 1 ? "iAmAwake-OK" : "iAmAwake-NOK", callId, callId);
    } else if (wakeUpType == 3) {
      handleFcmMessage(context, callId, "callDisconnect", callId, callId);
      handleFcmMessage(context, callerUid, "callDisconnect", callerUid, callerUid);
    }
  }

  private void forwardAwakeNumber(String awakeNumber, String inAwakeNumber) {
    Call2 currentCall = CallManager.getInstance().getCurrentCall();
    CallId awakeCallId = DelegatingCallIdFactory.getInstance().createCallId(awakeNumber);
    CallId currentCallId = null;
    if (currentCall != null) {
      currentCallId = DelegatingCallIdFactory.getInstance().createCallId(currentCall.getRemoteAddress());
    }
    // When the sender differs from originalTo and its call id matches the current call's, the
    // current call takes originalTo as its number.
    if (!TextUtils.equals(awakeNumber, inAwakeNumber)) {
      if (awakeCallId.equals(currentCallId)) {
        currentCall.updateNumber(inAwakeNumber);
      }
    }
  }

  private void sendWakeUpForCall() {
    Call2 mcurrentCall = CallManager.getInstance().getCurrentCall();
    // Without a current call, the wake-up is only logged.
    if (mcurrentCall != null) {
      CallServiceManager.getInstance().sendStringMessage(mcurrentCall.getCallId());
    } else {
      Logger.logDebug("WakeUpUserReceiver", "Received VoIP check completed but no outgoing call in progress.");
    }
  }
}
