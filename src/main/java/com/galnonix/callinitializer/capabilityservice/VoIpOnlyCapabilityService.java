/*
 * Concrete voice-only check. On success it places the call with the extra "unmarked". On failure
 * it shows a no-internet toast for code 4 or a generic failure toast otherwise, then hangs up the
 * check call and stops. The check timeout is 30000 ms and the wake-up timeout 20000 ms.
 */
package com.galnonix.callinitializer.capabilityservice;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.callinitializer.IconResources;
import com.galnonix.utilitylibrary.UiUtils;

public class VoIpOnlyCapabilityService extends VoIpCapabilityService {
  @Override
  public void startSipCall(CallId callId, boolean forceSipCall) {
    // Uses the stored callId field, not the parameter.
    this.startVoipCall(this.callId, "unmarked");
  }


  @Override
  public void onVoipCheckFailed(CallId callId, int result) {
    switch (result) {
      case 4:
        UiUtils.showToast(this, getString(IconResources.string.no_internet_connection_available));
        break;
      default:
        UiUtils.showToast(this, getString(IconResources.string.failed_to_make_a_call));
        break;
    }

    // Hangs up, unlike the release used when another call state ends the check.
    controlVoipCall(true);
    stopVoIpCheck();
  }

  @Override
  protected int getVoipCheckTimeout() {
    return 30000;
  }

  @Override
  protected int getWakeUpTimeout() {
    return 20000;
  }
}
