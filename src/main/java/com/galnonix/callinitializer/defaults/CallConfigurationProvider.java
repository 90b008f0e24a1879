/*
 * Supplies a fixed call configuration: the user info provider given to the constructor, new
 * default phone configuration and call options objects on each request, and constant flags. VoIP,
 * voice-only and direct dial are always on. The no-argument video flag returns true, while the
 * Context overload returns false.
 */
package com.galnonix.callinitializer.defaults;

import android.content.Context;

import com.galnonix.call.library.configuration.CallStateSource;
import com.galnonix.call.library.configuration.ConfigurationSource;
import com.galnonix.call.library.configuration.UserInfoProvider;

import unnamed.CallConfiguration;

public class CallConfigurationProvider implements CallConfiguration{
  private UserInfoProvider configuration;

  public CallConfigurationProvider(UserInfoProvider configuration) {
    this.configuration = configuration;
  }

  @Override
  public UserInfoProvider getVoipSettings(Context context) {
    return configuration;
  }

  @Override
  public ConfigurationSource getCallSettings(Context context) {
    // A new instance on each call, so callers never share one.
    return new DefaultPhoneConfiguration();
  }

  @Override
  public CallStateSource getSimSettings(Context context) {
    return new DefaultCallOptions();
  }

  @Override
  public boolean isVideoEnabled() {
    return true;
  }

  @Override
  public boolean isVideoEnabled(Context context) {
    return false;
  }

  @Override
  public boolean isVoipEnabled() {
    return true;
  }

  @Override
  public boolean isVoipOnly() {
    return true;
  }

  @Override
  public boolean isDirectDialEnabled() {
    return true;
  }
}
