/*
 * Supplies the caller id, the allowed countries, and the enabled and verified flags that
 * CallConfiguration forwards.
 */
package com.galnonix.call.library.configuration;

import android.content.Context;

import java.util.List;

public interface ConfigurationSource {

    String getDefaultCallerId();

    List<String> getAllowedCountries(Context context);

    boolean isEnabled();

    boolean isVerified();
}
