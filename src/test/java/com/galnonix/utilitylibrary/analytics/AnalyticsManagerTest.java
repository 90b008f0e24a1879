/*
 * Tests the path from AnalyticsEvent.send through AnalyticsManager's tracker into
 * FirebaseAnalytics.logEvent, which a Robolectric shadow intercepts to record each name and Bundle
 * in a static list. AnalyticsManager.initialize must run before events are sent. After it, an
 * event carries the tracker's global parameters merged with its own, and the event's own value
 * wins on a shared key. With the singleton reset to null, getInstance yields a manager with no
 * tracker, and send records nothing.
 */
package com.galnonix.utilitylibrary.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * instrumentedPackages has Robolectric instrument the Firebase analytics classes so the shadow's
 * logEvent can stand in for the real one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsManagerTest.RecordingFirebaseAnalytics.class,
        instrumentedPackages = "com.google.firebase.analytics")
public class AnalyticsManagerTest {

    /**
     * Firebase collects nothing under Robolectric ("Data collection startup failed"), so the
     * events are recorded where they enter FirebaseAnalytics.
     */
    @Implements(FirebaseAnalytics.class)
    public static class RecordingFirebaseAnalytics {
        /**
         * The list is static and shared by both tests, so each test clears it before sending.
         */
        static final List<Pair<String, Bundle>> events = new ArrayList<>();

        @Implementation
        public void logEvent(String name, Bundle params) {
            events.add(new Pair<>(name, params));
        }
    }

    @Test
    public void eventsReachFirebaseWithTheGlobalParams() {
        RecordingFirebaseAnalytics.events.clear();
        AnalyticsManager.initialize(RuntimeEnvironment.getApplication());
        // tenant and channel become global parameters on the tracker, and channel is then set
        // again on the event.
        AnalyticsManager.getInstance().getTracker().addParam("tenant", "showcase");
        AnalyticsManager.getInstance().getTracker().addParam("channel", "none");

        AnalyticsEvent event = new AnalyticsEvent("channel_opened");
        event.addParam("channel", "summer");
        event.send();

        assertEquals(1, RecordingFirebaseAnalytics.events.size());
        Pair<String, Bundle> sent = RecordingFirebaseAnalytics.events.get(0);
        assertEquals("channel_opened", sent.first);
        assertEquals("showcase", sent.second.getString("tenant"));
        // The event's "summer" replaces the global "none" for channel, while tenant arrives from
        // the tracker.
        assertEquals("summer", sent.second.getString("channel"));
    }

    @Test
    public void beforeInitializeEventsGoNowhere() throws Exception {
        // The static field named instance is cleared by reflection to put AnalyticsManager back in
        // its state before initialize, whichever test ran first.
        java.lang.reflect.Field instance = AnalyticsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RecordingFirebaseAnalytics.events.clear();

        new AnalyticsEvent("ignored").send();

        assertNull(AnalyticsManager.getInstance().getTracker());
        assertEquals(0, RecordingFirebaseAnalytics.events.size());
    }
}
