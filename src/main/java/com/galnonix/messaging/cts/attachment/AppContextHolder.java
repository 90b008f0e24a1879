/*
 * Keeps one process-wide application Context in a static field; setAppContext stores the
 * application-level context of whatever Context it is given, not that Context itself.
 */
package com.galnonix.messaging.cts.attachment;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Holds the application context.
 */
public class AppContextHolder {
    private static Context appContext;

    @SuppressLint("StaticFieldLeak")
    private static AppContextHolder instance = new AppContextHolder();

    public static void setAppContext(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }
}
