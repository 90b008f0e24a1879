/*
 * Forwards event tracking, common-parameter and user-property calls to one FirebaseTracker created
 * from the given context.
 */
package com.galnonix.utilitylibrary.analytics.firebase;

import android.content.Context;

import com.galnonix.utilitylibrary.analytics.AnalyticsEvent;

public class AnalyticsDelegate {

    private FirebaseTracker tracker;

    public AnalyticsDelegate(Context context) {
        tracker = new FirebaseTracker(context);
    }

    /**
     * Every public method reaches the tracker through this method, so a subclass overriding it
     * redirects all three calls.
     */
    protected FirebaseTracker getTracker() {
        return tracker;
    }

    public void track(AnalyticsEvent event) {
        getTracker().track(event);
    }

    public void addParam(String key, String value) {
        getTracker().addParam(key, value);
    }

    public void setUserProperty(String key, String value) {
        getTracker().setUserProperty(key, value);
    }
}
