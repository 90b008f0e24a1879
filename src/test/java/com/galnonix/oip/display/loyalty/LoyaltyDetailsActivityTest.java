/*
 * Checks a loyalty program's details screen using rows written straight into the local database.
 * The rows are a channel, a point record with 120 available and 300 obtained, and a program tied
 * to both whose dates span the present. The screen is opened by the program's row id. The test
 * then checks its name, its point totals and the spend button's target.
 */
package com.galnonix.oip.display.loyalty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.R;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Content;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.database.entity.custom.LoyaltyType;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.payment.points.PurchasePointsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Date;

/** A points program's details (from My Rewards): its name and points, and the spend button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class LoyaltyDetailsActivityTest {
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    @Test
    public void showsTheProgramsPointsAndOpensSpending() {
        // Analytics is initialized before the activity is built, and the data layer is recreated
        // empty for this test.
        OipAnalytics.initialize(RuntimeEnvironment.getApplication());
        SignedInUser.freshDataLayer();
        OctopusDatabase db = DataProvider.getInstance().getDatabase();
        String tag = "club-" + System.nanoTime();
        // All inserts run in one onWorker lambda, which returns the new program's row id for the
        // intent below.
        int loyaltyId = SignedInUser.onWorker(() -> {
            Channel channel = new Channel();
            channel.setUid(tag);
            channel.setName("Coffee House");
            // The DAO returns the new row id as a long; it is cast to int for the program's
            // fields.
            int channelId = (int) db.getChannelDao().insertChannel(channel);
            Content stars = new Content();
            stars.setPointBucketUID(tag + "-stars");
            stars.setPointBucketName("Stars");
            stars.setTotalAvailable(120);
            stars.setTotalObtained(300);
            int pointId = (int) db.getPointDao().insertPoint(stars);
            Loyalty club = new Loyalty();
            club.setUid(tag + "-program");
            // The program holds the channel's row id through setLevel and, further down, the point
            // row's id through setPointsPerVisit, so both inserts must come first.
            club.setLevel(channelId);
            club.setLoyaltyType(new LoyaltyType(2));
            club.setCampaignName("Coffee Club");
            club.setTheme(1);
            club.setPointsPerVisit(pointId);
            // 3,600,000 ms is one hour, so the program started an hour ago and ends an hour from
            // now.
            club.setStartsAt(new Date(System.currentTimeMillis() - 3_600_000L));
            club.setEndsAt(new Date(System.currentTimeMillis() + 3_600_000L));
            return (int) db.getLoyaltyDao().insertLoyalty(club);
        });

        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoyaltyDetailsActivity.class)
                .putExtra("extra_loyalty_id", loyaltyId);
        LoyaltyDetailsActivity activity = Robolectric.buildActivity(LoyaltyDetailsActivity.class, open).setup().get();
        TextView name = activity.findViewById(R.id.textViewName);
        // The name arrives asynchronously; contentEquals compares the CharSequence returned by
        // getText without converting it.
        SignedInUser.waitFor(() -> "Coffee Club".contentEquals(name.getText()));
        assertEquals("120", ((TextView) activity.findViewById(R.id.availableToSpendValueTextView)).getText().toString());
        assertEquals("300", ((TextView) activity.findViewById(R.id.totalCollectedValueTextView)).getText().toString());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.buttonSpend).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The expected target follows the how_to_earn_enable_spend_button resource: true expects
        // SpendPointsActivity and false expects PurchasePointsActivity, so the test holds for
        // either setting.
        boolean spendScreen = activity.getResources().getBoolean(R.bool.how_to_earn_enable_spend_button);
        assertEquals((spendScreen ? SpendPointsActivity.class : PurchasePointsActivity.class).getName(),
                next.getComponent().getClassName());
    }
}
