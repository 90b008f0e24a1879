/*
 * Sends events to Firebase Analytics. Parameters added through addParam are kept and put into
 * every event's Bundle. The event's own pairs are then added on top before logEvent is called with
 * the event name.
 */
package com.galnonix.utilitylibrary.analytics.firebase;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.galnonix.utilitylibrary.analytics.AnalyticsEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseTracker {

    private FirebaseAnalytics firebase;
    private List<Pair<String, String>> params = new ArrayList<>();

    /**
     * Package-private, so instances are created only from within this package, as
     * AnalyticsDelegate does.
     */
    FirebaseTracker(Context context) {
        firebase = FirebaseAnalytics.getInstance(context);
    }

    private Bundle buildBundle() {
        Bundle bundle = new Bundle();

        for (Pair<String, String> param : params) {
            bundle.putString(param.first, param.second);
        }

        return bundle;
    }

    public void track(AnalyticsEvent event) {
        Bundle bundle = buildBundle();
        // Bundle.putString replaces an existing key, so an event pair overrides a common one, and
        // a later duplicate overrides an earlier one: common screen=home plus event
        // screen=settings logs settings.
        for (Pair<String, String> param : event.getParams()) {
            bundle.putString(param.first, param.second);
        }
        firebase.logEvent(event.getName(), bundle);
    }

    public void setUserProperty(String key, String value) {
        firebase.setUserProperty(key, value);
    }

    public void addParam(String key, String value) {
        params.add(new Pair<>(key, value));
    }
}
