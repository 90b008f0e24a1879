/*
 * Holds a named analytics event with an ordered list of key/value string pairs, and hands itself
 * to the AnalyticsManager singleton for delivery when send is called.
 */
package com.galnonix.utilitylibrary.analytics;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsEvent {
    private String name;
    private List<Pair<String, String>> params = new ArrayList<>();

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addParam(String key, String value) {
        params.add(new Pair<>(key, value));
    }

    public List<Pair<String, String>> getParams() {
        return params;
    }

    public void send() {
        AnalyticsManager.getInstance().track(this);
    }
}
