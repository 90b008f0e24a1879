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
import com.galnonix.oip.display.qrcode.MyIdActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** My Rewards (home button "Rewards"): its loyalty and coupon tabs, and the scan action to My ID. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class MyRewardsActivityTest {
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    @Test
    public void showsLoyaltyAndCouponTabsAndScansFromTheToolbar() {
        SignedInUser.freshDataLayer();
        OipAnalytics.initialize(RuntimeEnvironment.getApplication());
        MyRewardsActivity activity = Robolectric.buildActivity(MyRewardsActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        SignedInUser.waitFor(() -> tabs.getVisibility() == View.VISIBLE);

        ViewPager pager = activity.findViewById(R.id.viewPagerFragments);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Loyalties", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tabText)).getText().toString());
        assertEquals("Coupons", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tabText)).getText().toString());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_scan, 0);
        assertEquals(MyIdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
