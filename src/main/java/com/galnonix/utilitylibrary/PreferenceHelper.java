/*
 * Gives access to the default shared preferences through one shared instance. init must run first,
 * since getInstance throws IllegalStateException while appContext is null.
 */
package com.galnonix.utilitylibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;

public class PreferenceHelper {
  public static final String[] preferenceFileNames = {
      "passPref",
      "sip_config",
  };
  private static Context appContext;

  @SuppressLint("StaticFieldLeak")
  private static PreferenceHelper instance = new PreferenceHelper();

  public static PreferenceHelper getInstance() {
    if(appContext == null) throw
        new IllegalStateException("PreferenceManager is not initialized. First call init()");
    return instance;
  }

  public static void init(Context context) {
    // Keeps only the application context, so the stored context is never an activity.
    appContext = context.getApplicationContext();
  }

  public String getString(String key, String defValue) {
    // Reads the default preferences file, not any of the names in preferenceFileNames.
    return PreferenceManager.getDefaultSharedPreferences(appContext)
        .getString(key, defValue);
  }

  /**
   * Five days in milliseconds
   */
  public static final long defaultExpiryMillis = TimeUnit.DAYS.toMillis(5);

  /**** Settings *************/
  public String getUsername() {
    // A missing username yields an empty string, not null.
    return getString("username", "");
  }

  public String getLocalImagePath() {
    return getString("local_image_path", null);
  }
}
