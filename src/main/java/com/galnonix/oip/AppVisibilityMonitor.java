/*
 * Keeps one shared count of started activities and reports the app visible while that count is
 * above zero. Start and stop callbacks change the count, and the three methods that read or change
 * it are synchronized, so callbacks and queries on different threads see one value.
 */
package com.galnonix.oip;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether one of the app's activities is on screen. OipSdk registers the single instance
 * for the application's activity lifecycle callbacks; it counts started activities.
 */
public final class AppVisibilityMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppVisibilityMonitor instance = new AppVisibilityMonitor();

    /**
     * Activities between their start and stop callbacks; this count never goes below zero.
     */
    private int startedActivities;

    private AppVisibilityMonitor() {
    }

    public static AppVisibilityMonitor getInstance() {
        return instance;
    }

    public synchronized boolean isAppVisible() {
        return startedActivities > 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Ignores a stop with no matching start; otherwise the count would reach -1, and a later
        // start would leave it at 0 and report the app hidden.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    /**
     * The other callbacks are empty because only start and stop affect visibility.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
