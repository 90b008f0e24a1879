/*
 * Abstract base with no-op defaults for call features: no SIM chooser or USSD intent, since both
 * return null, and SIM changes ignored. Callers must handle the null intents, and subclasses
 * supply the remaining methods.
 */
package com.galnonix.callinitializer.defaults;

import android.content.Context;
import android.content.Intent;

import com.galnonix.call.library.configuration.CallId;

import unnamed.CallFeatures;

public abstract class DefaultCallActions implements CallFeatures {
  @Override
  public Intent getSimCardChooserIntent(Context context, CallId callId, boolean firstAppearance) {
    return null;
  }

  @Override
  public Intent getUSSDIntent(Context context, String activationCode) {
    return null;
  }

  @Override
  public void simChangedEvent(Context context) {
  }
}
