/*
 * Navigator that provides nothing: the call intent and voicemail number are null, and dismissing
 * the notification does nothing, so callers must handle the null values.
 */
package com.galnonix.callinitializer.defaults;

import android.content.Context;
import android.content.Intent;

import com.galnonix.call.library.configuration.CallId;

import unnamed.CallNavigator;

public class NoOpCallIntentProvider implements CallNavigator {
  @Override
  public Intent createCallIntent(Context callingContext, CallId callId, boolean isIncomingCall) {
    return null;
  }

  @Override
  public String getVoicemailNumber(Context context) {
    return null;
  }

  @Override
  public void dismissCallNotification(Context context) {

  }
}
