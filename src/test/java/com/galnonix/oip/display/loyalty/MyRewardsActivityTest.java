/*
 * Checks My Rewards in two data states. With one running points program, the screen shows two
 * tabbed pages and a scan action. With an empty data layer, it shows one page and hides the tabs.
 * The program is written straight into the local database before the activity is built, and the
 * screen's loading is awaited through view state before asserting.
 */
package com.galnonix.oip.display.loyalty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.R;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Content;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.database.entity.custom.LoyaltyType;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.qrcode.MyIdActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** My Rewards (home button "Rewards"): its loyalty and coupon tabs, and the scan action to My ID. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class MyRewardsActivityTest {
    /**
     * Resets the data layer after each test, so a program inserted by one test is not seen by the
     * other.
     */
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    @Test
    public void showsLoyaltyAndCouponTabsAndScansFromTheToolbar() {
        SignedInUser.freshDataLayer();
        OipAnalytics.initialize(RuntimeEnvironment.getApplication());
        addPointsProgram();
        MyRewardsActivity activity = Robolectric.buildActivity(MyRewardsActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The pager and tab assertions below run only once the tabs are visible.
        SignedInUser.waitFor(() -> tabs.getVisibility() == View.VISIBLE);

        ViewPager pager = activity.findViewById(R.id.viewPagerFragments);
        assertEquals(2, pager.getAdapter().getCount());
        // Tab titles are read from each tab's custom view, not from the tab's own text.
        assertEquals("Loyalties", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tabText)).getText().toString());
        assertEquals("Coupons", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tabText)).getText().toString());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction invokes the scan item as a tap on it would, without opening any
        // menu UI.
        toolbar.getMenu().performIdentifierAction(R.id.action_scan, 0);
        assertEquals(MyIdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without any loyalty program only the coupons page is shown, with no tabs. */
    @Test
    public void withoutLoyaltiesOnlyTheCouponsPageShows() {
        SignedInUser.freshDataLayer();
        OipAnalytics.initialize(RuntimeEnvironment.getApplication());
        MyRewardsActivity activity = Robolectric.buildActivity(MyRewardsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPagerFragments);
        // With no program the tabs stay hidden, so the test waits for the pager's adapter to be
        // set instead.
        SignedInUser.waitFor(() -> pager.getAdapter() != null);

        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tabLayout).getVisibility());
    }

    /** A running points program, so the user has loyalties. */
    private static void addPointsProgram() {
        OctopusDatabase db = DataProvider.getInstance().getDatabase();
        SignedInUser.onWorker(() -> {
            Channel channel = new Channel();
            channel.setUid("coffee-house");
            channel.setName("Coffee House");
            Content stars = new Content();
            stars.setPointBucketUID("stars");
            stars.setPointBucketName("Stars");
            Loyalty club = new Loyalty();
            club.setUid("coffee-club");
            // The channel is inserted inline and its row id goes straight into setLevel; the point
            // row's id goes into setPointsPerVisit the same way.
            club.setLevel((int) db.getChannelDao().insertChannel(channel));
            club.setLoyaltyType(new LoyaltyType(2));
            club.setCampaignName("Coffee Club");
            club.setTheme(1);
            club.setPointsPerVisit((int) db.getPointDao().insertPoint(stars));
            // One hour either side of now, so the program is running when the screen loads.
            club.setStartsAt(new Date(System.currentTimeMillis() - 3_600_000L));
            club.setEndsAt(new Date(System.currentTimeMillis() + 3_600_000L));
            // The inserted id is returned only because onWorker takes a lambda that yields a
            // value; the caller ignores it.
            return db.getLoyaltyDao().insertLoyalty(club);
        });
    }
}
