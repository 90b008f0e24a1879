/*
 * Checks the first-run tutorial screen: its pager holds three pages, and the finish button on the
 * last page finishes the activity with RESULT_OK and reports an analytics action. To see that
 * action, the test initializes analytics and then uses reflection to swap the manager singleton's
 * private tracker for a delegate that records event names.
 */
package com.galnonix.oip.display.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.galnonix.oip.R;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.utilitylibrary.analytics.AnalyticsEvent;
import com.galnonix.utilitylibrary.analytics.AnalyticsManager;
import com.galnonix.utilitylibrary.analytics.firebase.AnalyticsDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The first-run tutorial: its three pages, and the finish button closing it with the analytics action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class TutorialActivityTest {
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    /** Records what the analytics manager hands to its tracker. */
    static class RecordingDelegate extends AnalyticsDelegate {
        final List<String> events = new ArrayList<>();

        RecordingDelegate(Context context) {
            super(context);
        }

        @Override
        public void track(AnalyticsEvent event) {
            events.add(event.getName());
        }
    }

    @Test
    public void finishingTheTutorialReturnsOkAndTracksIt() throws Exception {
        OipAnalytics.initialize(RuntimeEnvironment.getApplication());
        RecordingDelegate recorder = new RecordingDelegate(RuntimeEnvironment.getApplication());
        // The field is replaced only after initialize, so the recorder sits in the manager
        // instance that initialize set up.
        Field tracker = AnalyticsManager.class.getDeclaredField("tracker");
        tracker.setAccessible(true);
        tracker.set(AnalyticsManager.getInstance(), recorder);
        Activity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();

        ViewPager pager = activity.findViewById(R.id.tutorialViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last page, index 2, where the finish button sits.
        pager.setCurrentItem(2);

        // Safe clicks ignore taps within 600 ms of the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.finisTutorialButton).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Only the last recorded name is checked, so earlier events do not matter; the finish
        // button reports the skip action.
        assertEquals("oip_action__tutorial_skip", recorder.events.get(recorder.events.size() - 1));
    }
}
