/*
 * Drives the app's launch and subscription screens under Robolectric with the main API stub that
 * StartStubs runs. It checks that a signed-in user without a subscription lands on the
 * subscription screen, and reaches the home screen only after the store approves a payment. The
 * billing client's sale list and payment switch are static, so resetStore clears them after each
 * test. JUnit runs this class's @After before the inherited one, so the store is reset before
 * StartStubs lets pending answers settle and stops the stub.
 */
package com.galnonix.oip.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.galnonix.oip.app.payment.AppSubscriptionActivity;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A signed-in start, and the subscription check in front of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionCheckTest extends StartStubs {

    @After
    public void resetStore() {
        BillingClient.reset();
    }

    /**
     * Stores a token so the launcher sees a signed-in user. setup() runs the launcher through
     * resume, the launcher must then be finishing, and the intent it started is returned for the
     * caller to check.
     */
    private Intent signedInStart() {
        PreferenceUtility.setAuthTokenKey(app, "token");
        ActivityController<OnboardingActivity> launcher = Robolectric.buildActivity(OnboardingActivity.class).setup();
        assertTrue(launcher.get().isFinishing());
        return shadowOf(launcher.get()).getNextStartedActivity();
    }

    @Test
    public void signedInUnsubscribedUserGoesToTheSubscriptionScreen() {
        assertEquals(AppSubscriptionActivity.class.getName(), signedInStart().getComponent().getClassName());
    }

    @Test
    public void homeScreenSendsAnUnsubscribedUserToTheSubscriptionScreen() {
        PreferenceUtility.setAuthTokenKey(app, "token");
        // Only create() runs, so the redirect and the finish must already happen in the home
        // screen's onCreate.
        ShowcaseActivity home = Robolectric.buildActivity(ShowcaseActivity.class).create().get();
        assertTrue(home.isFinishing());
        assertEquals(AppSubscriptionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The store stand-in answers unpaid: the user stays; once a payment goes through, the home screen opens. */
    @Test
    public void subscriptionScreenOpensHomeOnlyAfterAPurchase() {
        String monthly = app.getString(R.string.subscription_product_monthly);
        // The last argument is the price times one million: 1.99 × 1,000,000 = 1,990,000, as 19.99
        // gives 19,990,000 below.
        BillingClient.putOnSale(new SkuDetails(monthly, "subs", "Monthly", "1.99", 1_990_000L));
        AppSubscriptionActivity screen = Robolectric.buildActivity(AppSubscriptionActivity.class).setup().get();
        // Waits until the loading layout is no longer shown, which the test takes as the products
        // being ready before the subscribe button is clicked.
        await(() -> !screen.findViewById(R.id.subscriptionLoadingLayout).isShown());

        screen.findViewById(R.id.subscribeNowButton).performClick();
        await(() -> true);
        // With payments not approved, the click leaves the screen open, saves no subscribed flag
        // and starts no activity.
        assertFalse(screen.isFinishing());
        assertFalse(PreferenceUtility.isAppSubscribed(app));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // After approval, the same button's next click succeeds: the screen finishes, the
        // subscribed flag is saved and the home screen is started.
        BillingClient.setPaymentApproved(true);
        screen.findViewById(R.id.subscribeNowButton).performClick();
        await(screen::isFinishing);
        assertTrue(PreferenceUtility.isAppSubscribed(app));
        assertEquals(ShowcaseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubscriptionAlreadyOwnedOpensHome() {
        String yearly = app.getString(R.string.subscription_product_yearly);
        BillingClient.putOnSale(new SkuDetails(yearly, "subs", "Yearly", "19.99", 19_990_000L));
        BillingClient.setPaymentApproved(true);
        AppSubscriptionActivity first = Robolectric.buildActivity(AppSubscriptionActivity.class).setup().get();
        await(() -> !first.findViewById(R.id.subscriptionLoadingLayout).isShown());
        // Buying the yearly plan with payments approved records a purchase in the store and
        // finishes the first screen.
        first.findViewById(R.id.subscribeYear).performClick();
        await(first::isFinishing);

        // Clearing only the local flag leaves the store's purchase in place, so a new subscription
        // screen finishes by itself without a click and sets the flag again from that purchase.
        PreferenceUtility.setAppSubscribed(app, false);
        AppSubscriptionActivity again = Robolectric.buildActivity(AppSubscriptionActivity.class).setup().get();
        await(again::isFinishing);
        assertTrue(PreferenceUtility.isAppSubscribed(app));
    }
}
