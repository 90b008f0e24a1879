package com.galnonix.oip.display.loyalty;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.R;
import com.galnonix.oip.SignedInUser;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** How to earn a program's points (loyalty details "Earn"): the server's ways to earn, as cards with their action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class EarnPointsActivityTest {

    @Test
    public void listsTheWaysToEarnFromTheServer() throws Exception {
        SignedInUser env = SignedInUser.start("15555550220");
        try {
            String tag = "earn-" + System.nanoTime();
            env.server.addBucket(tag + "-stars", "Stars");
            env.server.addChannel(tag + "-ch", "Cafe", false);
            env.server.follow(env.uid, tag + "-ch");
            JsonObject coupon = env.server.addEngagement(tag + "-coupon", tag + "-ch", "coupon", "Coffee coupon");
            coupon.addProperty("PointBucketUID", tag + "-stars");
            coupon.addProperty("PointValue", 50);

            Intent intent = EarnPointsActivity.createIntent(RuntimeEnvironment.getApplication(), tag + "-stars", "Stars");
            Activity activity = Robolectric.buildActivity(EarnPointsActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.listVertical);
            SignedInUser.waitFor(() -> {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list.getChildCount() > 0;
            });

            View card = list.getChildAt(0);
            assertEquals("Coffee coupon", ((TextView) card.findViewById(R.id.earnPointsTitleTextView)).getText().toString());
            assertEquals(activity.getString(R.string.coupon), ((TextView) card.findViewById(R.id.earnActionTextView)).getText().toString());
        } finally {
            env.server.stop();
        }
    }
}
