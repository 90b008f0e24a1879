/*
 * Checks the Earn screen of a points bucket against a signed-in stub server. The server holds one
 * followed channel with a 50-point coupon and a 20-point chat, both paying into the same bucket.
 * Cards are counted by forcing the RecyclerView through measure and layout. Both the unfiltered
 * and the filtered list are awaited until their expected card count appears before anything is
 * asserted.
 */
package com.galnonix.oip.display.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.R;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.app.ShowcaseApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * How to earn a program's points (loyalty details "Earn"): the server's ways to earn as cards with
 * their action, the category filter, and an action's explanation dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class EarnPointsActivityTest {
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    /**
     * A RecyclerView only creates child views when it is laid out, so it is measured and laid out
     * at exactly 1080 by 1920 pixels; the child count is then the number of cards bound within
     * that area.
     */
    private static int cards(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    private static String action(View card) {
        return ((TextView) card.findViewById(R.id.earnActionTextView)).getText().toString();
    }

    @Test
    public void listsFiltersAndExplainsTheWaysToEarn() throws Exception {
        SignedInUser env = SignedInUser.start("15555550220");
        try {
            // nanoTime makes every uid in this test unique, so it cannot collide with rows left by
            // other tests.
            String tag = "earn-" + System.nanoTime();
            env.server.addBucket(tag + "-stars", "Stars");
            env.server.addChannel(tag + "-ch", "Cafe", false);
            env.server.follow(env.uid, tag + "-ch");
            JsonObject coupon = env.server.addEngagement(tag + "-coupon", tag + "-ch", "coupon", "Coffee coupon");
            // The points are added to the engagement JSON after addEngagement returns it. The sort
            // and the dialog below depend on these values: 50 puts the coupon first, and 20 gives
            // the dialog's +20.
            coupon.addProperty("PointBucketUID", tag + "-stars");
            coupon.addProperty("PointValue", 50);
            JsonObject chat = env.server.addEngagement(tag + "-chat", tag + "-ch", "chat", "Say hello");
            chat.addProperty("PointBucketUID", tag + "-stars");
            chat.addProperty("PointValue", 20);

            Intent intent = EarnPointsActivity.createIntent(RuntimeEnvironment.getApplication(), tag + "-stars", "Stars");
            Activity activity = Robolectric.buildActivity(EarnPointsActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.listVertical);
            SignedInUser.waitFor(() -> cards(list) == 2);
            // Most points first.
            assertEquals("Coffee coupon", ((TextView) list.getChildAt(0).findViewById(R.id.earnPointsTitleTextView)).getText().toString());
            // The coupon card is labelled with the coupon string, and the chat card with the
            // generic action string.
            assertEquals(activity.getString(R.string.coupon), action(list.getChildAt(0)));
            assertEquals(activity.getString(R.string.action), action(list.getChildAt(1)));

            Spinner filter = activity.findViewById(R.id.spinnerFilter);
            // The listener is called directly with position 1; afterwards only the chat card
            // should remain.
            filter.getOnItemSelectedListener().onItemSelected(filter, null, 1, 1);   // "Actions"
            SignedInUser.waitFor(() -> cards(list) == 1);
            assertEquals(activity.getString(R.string.action), action(list.getChildAt(0)));

            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            list.getChildAt(0).findViewById(R.id.cardView).performClick();
            SignedInUser.waitFor(() -> true);
            Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("ActionDialog");
            assertNotNull(dialog);
            // The text joins the chat's PointValue of 20 with the bucket name Stars.
            assertEquals("+20 Stars", ((TextView) dialog.getView().findViewById(R.id.pointsTextView)).getText().toString());
        } finally {
            // The stub server is stopped even when an assertion fails.
            env.server.stop();
        }
    }
}
