/*
 * Process-wide entry point for analytics. initialize builds the singleton with an
 * AnalyticsDelegate for the given context. getInstance hands that singleton to
 * AnalyticsEvent.send, which forwards events through track.
 */
package com.galnonix.utilitylibrary.analytics;

import android.content.Context;

import com.galnonix.utilitylibrary.analytics.firebase.AnalyticsDelegate;
import com.galnonix.utilitylibrary.logging.Logger;

public class AnalyticsManager {

    private static AnalyticsManager instance;

    private AnalyticsDelegate tracker;

    private AnalyticsManager() {
    }

    private AnalyticsManager(Context context) {
        tracker = new AnalyticsDelegate(context);
    }

    public static synchronized AnalyticsManager getInstance() {
        if (instance != null) {
            return instance;
        }

        // Before initialize has run, each call logs an error and returns a new manager with no
        // tracker, so track drops the event without effect.
        Logger.logError("AnalyticsManager", "AnalyticsManager not initialized");

        return new AnalyticsManager();
    }

    public static void initialize(Context context) {
        instance = new AnalyticsManager(context);
    }

    public void track(AnalyticsEvent event) {
        if (tracker != null) {
            tracker.track(event);
        }
    }

    /**
     * Null on a manager returned before initialization.
     */
    public AnalyticsDelegate getTracker() {
        return tracker;
    }
}
