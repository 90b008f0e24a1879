/*
 * Checks the points purchase screen against a signed-in stub server and the billing client's
 * reset, putOnSale and approval hooks. setUp creates the point engagement both on the server and
 * in the local database. It then puts on sale a SKU whose product id ProductIdMapper derives from
 * that engagement's uid. openPack opens the screen, waits for the first pack to be laid out,
 * checks its texts and clicks it. The purchase tests then check the server's activation count and
 * which billing purchases remain.
 */
package com.galnonix.oip.payment.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.R;
import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.payment.ProductIdMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Buying points (drawer "Points"): the point packs of the point engagements are listed from Play
 * Billing; billing refuses an unpaid purchase, and a paid one activates the engagement on the
 * server and is consumed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class PurchasePointsActivityTest {
    /**
     * JUnit 4 does not fix the order of this method and tearDown below, so neither may rely on the
     * other having run first.
     */
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }

    /**
     * Session from SignedInUser.start; every test uses its server and uid.
     */
    private SignedInUser env;
    private String engagementUid;

    @Before
    public void setUp() throws Exception {
        BillingClient.reset();
        env = SignedInUser.start("15555550180");
        // Unique per run, so one test's server and database rows do not clash with another's.
        engagementUid = "points-" + System.nanoTime();
        env.server.addChannel("shop-" + engagementUid, "Point Shop", false);
        env.server.addEngagement(engagementUid, "shop-" + engagementUid, "15", "500 Points");
        env.server.follow(env.uid, "shop-" + engagementUid);

        OctopusDatabase db = DataProvider.getInstance().getDatabase();
        // The local rows mirror the server's: the same channel uid and name, the same engagement
        // uid and name, and type 15 to match the server's "15".
        SignedInUser.onWorker(() -> {
            Channel channel = new Channel();
            channel.setUid("shop-" + engagementUid);
            channel.setName("Point Shop");
            int channelId = (int) db.getChannelDao().insertChannel(channel);
            Engagement engagement = new Engagement();
            engagement.setUid(engagementUid);
            engagement.setName("500 Points");
            engagement.setType(new EngagementType(15));
            engagement.setChannelId(channelId);
            return db.getEngagementDao().insertEngagement(engagement);
        });

        Application app = RuntimeEnvironment.getApplication();
        String productId = new ProductIdMapper(app.getPackageName()).toProductId(engagementUid);
        // 4_990_000 is 4.99 in micro-units, the same price the pack is expected to show as
        // "$4.99".
        BillingClient.putOnSale(new SkuDetails(productId, "inapp", "500 Points (Showcase)", "$4.99", 4_990_000L));
    }

    @After
    public void tearDown() {
        env.server.stop();
        BillingClient.reset();
    }

    /**
     * Shared by both purchase tests; returns the first pack's view after its card has been
     * clicked.
     */
    private View openPack() {
        Activity activity = Robolectric.buildActivity(PurchasePointsActivity.class,
                PurchasePointsActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        RecyclerView list = activity.findViewById(R.id.listVertical);
        // Each poll measures and lays out the list at 1080 by 1920 by hand. RecyclerView creates
        // child views only during layout, so getChildCount stays zero until that happens.
        SignedInUser.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        View pack = list.getChildAt(0);
        // The engagement name "500 Points" is expected split into value and label, and the button
        // carries the SKU's price string.
        assertEquals("500", ((TextView) pack.findViewById(R.id.purchasePointValue)).getText().toString());
        assertEquals("Points", ((TextView) pack.findViewById(R.id.pointsLabelTextView)).getText().toString());
        assertEquals("$4.99", ((TextView) pack.findViewById(R.id.buttonPurchasePoints)).getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        pack.findViewById(R.id.purchasePointCard).performClick();
        return pack;
    }

    /** Above the packs, the user's current points, as the home's loyalty header shows them (a loyalty without a card theme). */
    @Test
    public void balanceIsTheLoyaltysCurrentPoints() throws Exception {
        env.server.addBucket("stars-" + engagementUid, "Stars");
        env.server.addCampaign("club-" + engagementUid, "shop-" + engagementUid, "Stars club", "gamification", "stars-" + engagementUid);
        // Of the two amounts given, 120 is the one the header is expected to show.
        env.server.setPoints(env.uid, "stars-" + engagementUid, 120, 150);
        ScreensTestSupport.sync();
        Activity activity = Robolectric.buildActivity(PurchasePointsActivity.class,
                PurchasePointsActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        TextView balance = activity.findViewById(R.id.userPointsBalanceText);
        // The balance fills in asynchronously, so the test waits for any text before comparing.
        SignedInUser.waitFor(() -> !"".contentEquals(balance.getText()));
        assertEquals("120", balance.getText().toString());
    }

    @Test
    public void unpaidPurchaseIsRefusedAndActivatesNothing() throws Exception {
        openPack();
        // A refused purchase leaves no event to wait for, so the test sleeps a fixed 300 ms before
        // checking that the server recorded no activation.
        Thread.sleep(300);
        SignedInUser.waitFor(() -> true);
        assertEquals(0, env.server.activationsOf(env.uid, engagementUid));
    }

    @Test
    public void paidPurchaseActivatesTheEngagementAndIsConsumed() {
        // Unlike the unpaid test, billing approves the payment before the pack is clicked.
        BillingClient.setPaymentApproved(true);
        openPack();
        SignedInUser.waitFor(() -> env.server.activationsOf(env.uid, engagementUid) == 1);

        // A second client with no-op listeners queries the inapp purchases; an empty list shows
        // the paid purchase was consumed after activation.
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener((code, purchases) -> { }).build();
        client.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        SignedInUser.waitFor(() -> client.queryPurchases("inapp").getPurchasesList().isEmpty());
        assertTrue(client.queryPurchases("inapp").getPurchasesList().isEmpty());
    }
}
