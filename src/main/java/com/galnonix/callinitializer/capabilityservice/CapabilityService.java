/*
 * Runs a reachability check before a call is placed. A start intent supplies the CallId, and
 * subclasses begin the check, usually through startVoIpCheckActivity, which opens the in-call
 * screen and starts a background thread. That thread registers a local broadcast receiver for
 * "sipStatusReceived", starts a timeout timer, asks the subclass to wake the other user and
 * branches on the returned code. A matching push either starts the SIP call or, on a first NOK
 * status, restarts the timer with the wake-up timeout. If the timer fires, it unregisters the
 * receiver and forces the call or reports failure. The receiver and timer are touched from the
 * main, check and timer threads, so their start and stop methods are synchronized.
 */
package com.galnonix.callinitializer.capabilityservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.CallStateHolder;
import com.galnonix.call.library.configuration.DelegatingUserInfoProvider;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.phonenumberlibrary.PhoneNumberCache;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.sim.SimCardManager;

import java.util.Timer;
import java.util.TimerTask;

public abstract class CapabilityService extends Service {

  protected static final String LOG_TAG = "VoipCheck";
  /**
   * Stays null until a start intent with the presence-check action arrives, and the receiver
   * ignores pushes while it is null. The check thread and the timeout task read it without a null
   * check, so it must be set before startCheck runs.
   */
  protected CallId callId;

  private final BroadcastReceiver phoneAwakeReceiver = new BroadcastReceiver() {
    // Belongs to the single receiver instance and is never reset, so only the first NOK push
    // restarts the timer for the life of the service; later NOK pushes return and leave the timer
    // alone.
    private boolean waitingForOk = false;

    @Override
    public void onReceive(Context context, Intent intent) {
      // A broadcast already queued can still arrive after another thread unregistered the
      // receiver, so the volatile flag drops it here.
      if (!receiverRegistered) {
        FileLogger.logMessage(LOG_TAG, "Phone awake receiver is already unregistered.");
        return;
      }

      if (callId == null) {
        String message = "Phone number not set, Service is not correctly initialized.";
        FileLogger.logMessage(LOG_TAG, message);
        return;
      }
      String number = callId.getNumberWithoutPrivatePrefix();
      String mtFromNumber = null;
      String status = null;
      if (intent.getExtras() != null) {
        mtFromNumber = intent.getExtras().getString("mt_from_number");
        status = intent.getExtras().getString("status");
      }

      FileLogger.logMessage(LOG_TAG, "number received: " + mtFromNumber + " | withoutPrivatePrefix: " + number + " | e164WithoutPlus: " + PhoneNumberCache.getOrParse(number).format(
          1));

      // pushes for other calls are ignored and the receiver stays registered
      if (DelegatingUserInfoProvider.getInstance().isUserIdConfiguration()) {
        // In user-id mode the push's "mt_from_number" extra is compared with the call id, not with
        // a phone number.
        if (!TextUtils.equals(callId.getId(), mtFromNumber)) {
          FileLogger.logMessage(LOG_TAG, "UserIdConfiguration: Obsolete MT push arrived. Call id:" + mtFromNumber);
          return;
        }
      } else if (!TextUtils.equals(number, mtFromNumber) && !TextUtils.equals(PhoneNumberCache.getOrParse(number).format(1),
          mtFromNumber)) {
        // In number mode a push matches if its number equals either the raw number without the
        // private prefix or its formatted form. Anything else is logged and ignored, and the
        // receiver stays registered.
        FileLogger.logMessage(LOG_TAG, "Obsolete MT push arrived. Number:" + mtFromNumber);
        return;
      }

      // With shouldMakeCall true, OK plus an accepted originator starts an unforced SIP call and
      // then unregisters. OK with a rejected originator only unregisters. NOK returns early and
      // keeps listening. Any other status, or shouldMakeCall false, unregisters.
      if (shouldMakeCall()) {
        if ("iAmAwake-OK".equals(status)) {
          if (canHandleOriginator(intent.getExtras().getString("originator"))) {
            startSipCall(callId, false);
          }
        } else if ("iAmAwake-NOK".equals(status)) {
          // if user received MT push with status iAmAwake-NOK then we continue to wait for another push
          if (timer != null && !waitingForOk) {
            // Only runs while a timer is still pending. The remaining check timeout is replaced by
            // a fresh wake-up timeout, for example 8000 ms in PushCapabilityService.
            FileLogger.logMessage(LOG_TAG, "Waiting for iAmAwake-OK so we can continue with sip call");
            waitingForOk = true;
            stopTimer();
            startTimer(getWakeUpTimeout());
          }
          return;
        }
      } else {
        FileLogger.logMessage(LOG_TAG, "shouldMakeCall failed");
      }

      unregisterAwakeReceiver();
    }

  };
  /**
   * Null when no timeout is pending. The NOK branch relies on this to know whether a timer is
   * running.
   */
  private Timer timer;
  private VoipCheckThread voipCheckThread;
  /**
   * Volatile because the receiver reads it without taking the service lock.
   */
  private volatile boolean receiverRegistered;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent carries neither a CallId nor an action, so nothing is started.
    if (intent == null) {
      FileLogger.logMessage(LOG_TAG, "Start intent is null.");
    } else {
      String callAction = intent.getAction();

      if ("com.galnonix.callinitializer.capabilityservice.CapabilityService.startPresenceCheck".equals(callAction)) {
        // Only this action sets callId and starts the check; any other action is just logged.
        callId = intent.getParcelableExtra("presenceCheckCallId");
        startCheck(callId);

      }
      FileLogger.logMessage(LOG_TAG, String.format("onStartCommand() %s", callAction));
    }

    // With START_NOT_STICKY the system does not recreate the service with a null intent after
    // killing it.
    return START_NOT_STICKY;
  }

  protected abstract int getVoipCheckTimeout();
  protected abstract int getWakeUpTimeout();

  /**
   * Creates a new Timer without cancelling an existing one. The NOK path calls stopTimer first so
   * that only one timeout is pending.
   */
  private synchronized void startTimer(int time) {
    FileLogger.logMessage(LOG_TAG, "startTimer()");
    timer = new Timer();
    TimeoutTask timeoutTask = new TimeoutTask();
    // A one-shot delay in milliseconds; TimeoutTask runs on the Timer's own thread.
    timer.schedule(timeoutTask, time);
  }

  protected synchronized void stopTimer() {
    if (timer != null) {
      FileLogger.logMessage(LOG_TAG, "stopTimer()");
      // Cancelling drops the pending TimeoutTask, and setting the field to null marks that no
      // timer is running.
      timer.cancel();
      timer.purge();
      timer = null;
    }
  }

  private synchronized void registerAwakeReceiver() {
    IntentFilter intentFilter = new IntentFilter("sipStatusReceived");
    LocalBroadcastManager.getInstance(this).registerReceiver(phoneAwakeReceiver, intentFilter);
    receiverRegistered = true;
  }

  protected synchronized void unregisterAwakeReceiver() {
    if (receiverRegistered) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneAwakeReceiver);
      receiverRegistered = false;
    }
  }

  /**
   * Need to wake up another user. Returns a user presence code.
   */
  public abstract int wakeUpUser(String phoneNumber);
  /**
   * forceSipCall is true from the timeout and not-our-user paths, and false from an OK push.
   */
  public abstract void startSipCall(CallId callId, boolean forceSipCall);
  public abstract boolean shouldForceSipCall();
  public abstract boolean shouldMakeCall();

  public abstract void startCheck(CallId callId);
  /**
   * The int is the result code used by the check thread and timeout task: 1, 2, 3 or 4.
   */
  public abstract void onVoipCheckFailed(CallId callId, int i);

  protected abstract boolean canHandleOriginator(String originator);

  /**
   * Opens the in-call screen for the SIM slot of the current call state, then starts the check
   * thread. callId must already be set.
   */
  protected void startVoIpCheckActivity() {
    Logger.logDebug(LOG_TAG, "startActivityAndVoIPCheckTask() called with: " + "");
    startActivity(CallInitializer.getInstance().createInCallIntent(this, true, SimCardManager.getInstance().getSlotIndex(CallStateHolder.getInstance().getState())));

    voipCheckThread = new VoipCheckThread();
    voipCheckThread.start();
  }

  /**
   * cancel only sets a flag, which the thread reads once after wakeUpUser returns. The receiver
   * and timer are then released and the service stops itself.
   */
  protected void stopVoIpCheck() {
    if (voipCheckThread != null && voipCheckThread.isAlive()) {
      voipCheckThread.cancel();
    }

    unregisterAwakeReceiver();
    stopTimer();
    stopSelf();
  }

  class VoipCheckThread extends Thread {


    private volatile boolean canceled = false;

    private VoipCheckThread() {
    }

    @Override
    public void run() {
      super.run();

      FileLogger.logMessage(LOG_TAG, "Starting VoIp check...");
      Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

      String number = callId.getNumberWithoutPrivatePrefix();
      // The receiver and the timer are both set up before wakeUpUser is called. A push answering
      // the request is therefore not missed, and a slow or blocking wakeUpUser is still covered by
      // the timeout.
      registerAwakeReceiver();

      String e164Number = PhoneNumberCache.getOrParse(number).format(
          1);
      startTimer(getVoipCheckTimeout());
      int userPresence = wakeUpUser(e164Number);
      FileLogger.logMessage(LOG_TAG, "wakeUpUser returned " + userPresence);

      // finishCheck unregisters the receiver but leaves the timer running. When it fires, the
      // timeout task rechecks shouldMakeCall.
      if (canceled || !shouldMakeCall()) {
        // check canceled or call no longer needed
        finishCheck("No need for further voip check. isCanceled: " + canceled + ", Should make call: " + shouldMakeCall());
        return;
      }

      // 0: our user, 1: not our user, 2: no video capability, 3: authentication failed, 4: no internet
      switch (userPresence) {
        // Receiver and timer stay active, so either a matching push or the timeout decides what
        // happens next.
        case 0:
          FileLogger.logMessage(LOG_TAG, "canMakeVoipCall succeeded, this is our user. Waiting for push");
          break;
        // The timer keeps running in both branches.
        case 1:
          if (shouldForceSipCall()) {
            FileLogger.logMessage(LOG_TAG, "Not our user, but forcing sip call.");

            startSipCall(callId, true);
          } else {
            onVoipCheckFailed(callId, 1);
          }
          break;
        case 2:
          FileLogger.logMessage(LOG_TAG, "Not our user, proceed with regular call.");
          onVoipCheckFailed(callId, 2);
          break;
        // Only the receiver is released; the timer still fires later.
        case 3:
          finishCheck("User Authentication failed. Bail off");
          break;
        case 4:
          finishCheck("No internet connection");
          onVoipCheckFailed(callId, 4);
          break;
        // Any code outside 0 to 4 is handled like code 1.
        default:
          FileLogger.logMessage(LOG_TAG, "Not our user, proceed with regular call.");

          onVoipCheckFailed(callId, 1);
          break;
      }


    }

    private void finishCheck(String message) {
      FileLogger.logMessage(LOG_TAG, message);
      unregisterAwakeReceiver();
    }

    private void cancel() {
      canceled = true;
    }

  }

  class TimeoutTask extends TimerTask {

    private TimeoutTask() {
    }

    /**
     * Example: with shouldMakeCall true and shouldForceSipCall false, a validated user gets
     * failure code 1 and an unvalidated user gets code 3. With shouldMakeCall false, only the
     * receiver is released.
     */
    @Override
    public void run() {
      FileLogger.logMessage(LOG_TAG, "Time out!");
      unregisterAwakeReceiver();
      if (shouldMakeCall()) {
        if (shouldForceSipCall()) {
          startSipCall(callId, true);
        } else {
          if (DelegatingUserInfoProvider.getInstance().isUserValidated()) {
            onVoipCheckFailed(callId, 1);
          } else {
            onVoipCheckFailed(callId, 3);
          }
        }
      }
    }
  }

}
