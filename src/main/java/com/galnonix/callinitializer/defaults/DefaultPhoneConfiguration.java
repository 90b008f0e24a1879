/*
 * Fixed configuration source that is disabled and unverified, with default caller id "00" and an
 * allowed-country list read from string resources.
 */
package com.galnonix.callinitializer.defaults;

import android.content.Context;

import com.galnonix.call.library.configuration.ConfigurationSource;
import com.galnonix.callinitializer.IconResources;

import java.util.ArrayList;
import java.util.List;

public class DefaultPhoneConfiguration implements ConfigurationSource {

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public boolean isVerified() {
    return false;
  }

  @Override
  public String getDefaultCallerId() {
    return "00";
  }

  @Override
  public List<String> getAllowedCountries(Context context) {
    // A new list on each call, holding the three resource strings in fixed order, so callers may
    // modify it freely.
    List<String> result = new ArrayList<>();
    result.add(context.getString(IconResources.string.first_predefined_rejection_message));
    result.add(context.getString(IconResources.string.second_predefined_rejection_message));
    result.add(context.getString(IconResources.string.third_predefined_rejection_message));
    return result;
  }
}
