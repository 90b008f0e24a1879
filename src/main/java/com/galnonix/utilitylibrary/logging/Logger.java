/*
 * Holds process-wide log settings and routes messages to logcat by level. Non-fatal errors can
 * also be sent to App Center crash reporting. initialize sets the level, the log folder name and
 * whether reporting is on. Before it runs, the level is 0, so everything reaches logcat, and the
 * folder is "Logs".
 */
package com.galnonix.utilitylibrary.logging;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.AbstractCrashesListener;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.distribute.Distribute;

import java.util.HashMap;
import java.util.Map;

public class Logger {
    /**
     * Level 0 logs debug, info, warning and error. Level 1 logs errors only. Any other value
     * silences this class's logcat output.
     */
    private static int logLevel;
    private static String logFolder = "Logs";
    private static boolean crashReportingEnabled;

    public static void initialize(Context context, final LoggerConfig config)
    {
        context = context.getApplicationContext();
        logLevel = config.getLogLevel();
        logFolder = config.getName() + "-Logs";
        // Reporting is on only when a non-empty secret was given. The same secret is passed to App
        // Center.start.
        crashReportingEnabled = !TextUtils.isEmpty(config.getSecret());

        // The cast requires the application context to be an Application instance.
        AppCenter.start((Application) context.getApplicationContext(), config.getSecret(), Analytics.class, Crashes.class, Distribute.class);
        Crashes.setListener(new AbstractCrashesListener() {
            @Override
            public boolean shouldAwaitUserConfirmation() {
                return !config.isSendDisabled();
            }
        });
    }

    public static void logError(String tag, String message){
        if(0 == logLevel || 1 == logLevel){
            Log.e(tag, message);
        }
    }

    public static void logErrorDetails(String tag, String message, Exception e) {
        if (0 == logLevel || 1 == logLevel) {
            Log.e(tag, message, e);
        }
    }

    public static boolean isDebugLevel() {
        return logLevel == 0;
    }

    public static String getLogFolder() {
        return logFolder;
    }

    /**
     * Wraps the message in a new Exception, so the report carries a stack trace from this call
     * site.
     */
    public static void logNonFatal(String tag, String message) {
        reportNonFatal(tag, message, new Exception(message));
    }

    /**
     * Tags the report with severity NON-FATAL and the calling thread's name. The report is sent
     * whenever reporting is enabled, regardless of log level.
     */
    public static void reportNonFatal(String tag, String message, Exception exception) {
        if (0 == logLevel || 1 == logLevel) {
            Log.e(tag, message, exception);
        }

        if(crashReportingEnabled) {
            Map<String,String> params = new HashMap<>();
            params.put("severity","NON-FATAL");
            params.put("thread", Thread.currentThread().getName());
            Crashes.trackError(exception, params, null);
        }
    }

    public static void logDebug(String tag, String message) {
        if (0 == logLevel) {
            Log.d(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (0 == logLevel) {
            Log.i(tag, message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (0 == logLevel) {
            Log.w(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    public static void log(String tag, String message) {
        logDebug(tag, message);
    }
}
