/*
 * Holds the app-wide analytics entry point. initialize must run before anything else: it sets up
 * AnalyticsManager, creates the single instance with its action and screen trackers, and records
 * the tenant key, app name and OS. These three values are set both as user properties and as
 * parameters on the shared tracker. Until initialize has run, getInstance throws.
 */
package com.galnonix.oip.analytics;

import android.content.Context;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.dataprovider.util.TenantAppUtility;
import com.galnonix.utilitylibrary.analytics.AnalyticsManager;
import com.galnonix.utilitylibrary.analytics.firebase.AnalyticsDelegate;

public class OipAnalytics {
    private ActionTracker actionTracker;
    private ScreenTracker screenTracker;
    private static OipAnalytics instance;

    /**
     * A second call replaces the instance, which also replaces its trackers, and sets the tenant,
     * app and OS values on the tracker again.
     */
    public static void initialize(Context context) {
        AnalyticsManager.initialize(context);

        instance = new OipAnalytics();

        String tenantKey = TenantAppUtility.INSTANCE.getTenantKey();
        String appName = context.getString(AppResources.StringResources.app_name);

        // The tracker is fetched only after AnalyticsManager.initialize, which runs first in this
        // method.
        AnalyticsDelegate tracker = AnalyticsManager.getInstance().getTracker();

        tracker.setUserProperty("param_tenant_key", tenantKey);
        tracker.setUserProperty("param_app_name", appName);
        tracker.setUserProperty("param_app_os", "android");

        tracker.addParam("param_tenant_key", tenantKey);
        tracker.addParam("param_app_name", appName);
        tracker.addParam("param_app_os", "android");
    }

    private OipAnalytics() {
        actionTracker = new ActionTracker();
        screenTracker = new ScreenTracker();
    }

    public static synchronized OipAnalytics getInstance() {
        // There is no lazy creation here, so calling getInstance before initialize throws
        // IllegalStateException.
        if (instance == null) {
            throw new IllegalStateException("OIPA Analytics not initialized");
        }

        return instance;
    }

    public ActionTracker getActionTracker() {
        return actionTracker;
    }

    public ScreenTracker getScreenTracker() {
        return screenTracker;
    }
}
