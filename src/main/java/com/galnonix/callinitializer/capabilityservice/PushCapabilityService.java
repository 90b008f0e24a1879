/*
 * Adds SIP-based wake-up to the check. The service listens to the SIP client between onCreate and
 * onDestroy. wakeUpUser registers the number with the SIP client and initializes it, then hands
 * the actual request to sendWakeUpRequest. Timeouts are fixed at 6000 ms for the check and 8000 ms
 * for the wake-up, and the service cannot be bound.
 */
package com.galnonix.callinitializer.capabilityservice;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.galnonix.call.library.configuration.CallManager;
import com.galnonix.sip.SipClient;
import com.galnonix.utilitylibrary.logging.Logger;

public abstract class PushCapabilityService extends CapabilityService implements SipClient.Listener {
  /**
   * Set on the first "fcm" originator and never cleared here.
   */
  protected boolean fcmEnabled;


  @Override
  public void onCreate() {
    Logger.logDebug(LOG_TAG, "onCreate()");
    SipClient.getInstance().addListener(this);
  }

  @Override
  public void onDestroy() {
    SipClient.getInstance().removeListener(this);
    super.onDestroy();
  }

  @Override
  protected boolean canHandleOriginator(String originator) {
    // An "fcm" push is accepted only while the call manager is enabled; any other originator,
    // including null, is accepted.
    if ("fcm".equals(originator)) {
      fcmEnabled = true;

      return CallManager.getInstance().isEnabled();
    } else {
      // Allow all other origins to be processed by default
      return true;
    }
  }

  @Override
  public int wakeUpUser(String number) {
    // Registration happens before SIP initialization, and the wake-up request is sent last.
    registerPushDevice(number);

    // Init SIP
    SipClient.getInstance().initialize(this);

    return sendWakeUpRequest(this, number);
  }

  private void registerPushDevice(String number) {
    SipClient.getInstance().register(this, number);
  }

  public abstract int sendWakeUpRequest(Context context, String number);


  @Override
  protected int getVoipCheckTimeout() {
    return 6000;
  }

  @Override
  protected int getWakeUpTimeout() {
    return 8000;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

}
