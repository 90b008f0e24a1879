/*
 * Exercises EngagementActionNetworkCall against a MainApiStubServer with a signed-in user who
 * follows only ch-news. Each test drives a call, then checks both the server's record
 * (activations, points, follows) and what reached the local database. The private Outcome callback
 * and waitFor bridge the asynchronous calls, while onWorker runs database reads and synchronous
 * calls off the test thread. Several tests run fullSync first because activation needs the
 * engagement's local id, which only the sync stores.
 */
package com.galnonix.oip.dataprovider.network.executor;

import static com.galnonix.oip.dataprovider.DataTestSupport.db;
import static com.galnonix.oip.dataprovider.DataTestSupport.onWorker;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.stub.MainApiStubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EngagementActionNetworkCallTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;
    /**
     * UID returned by signIn; setUp makes it follow ch-news only, so ch-shop stays unfollowed
     * until followAndActivate follows it.
     */
    private String user;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServer(context);
        server.addChannel("ch-news", "News", false);
        server.addChannel("ch-shop", "Shop", false);
        server.addBucket("pb-1", "Stars");
        // en-1 earns 10 points in pb-1 and carries a redeem message, which the first test expects
        // to find stored as a notification after activation.
        earning(server.addEngagement("en-1", "ch-news", "promo", "Spring promo"), 10)
                .getAsJsonObject("Properties").addProperty("RedeemMessage", "Show code 1234");
        earning(server.addEngagement("en-2", "ch-shop", "promo", "Shop promo"), 5);
        user = DataTestSupport.signIn(context, server);
        server.follow(user, "ch-news");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes the point value and bucket onto the engagement JSON and returns the same object, so
     * setUp can chain further property changes onto it.
     */
    private static JsonObject earning(JsonObject engagement, int points) {
        engagement.addProperty("PointValue", points);
        engagement.addProperty("PointBucketUID", "pb-1");
        return engagement;
    }

    /** An engagement the chat shows and the app activates by itself. */
    private static void autoActivated(JsonObject engagement) {
        engagement.getAsJsonObject("Properties").addProperty("AutoActivate", true);
        engagement.getAsJsonObject("Properties").addProperty("ShowInChat", true);
    }

    /**
     * The sync completes asynchronously and reports only through its callback, so the flag is
     * polled until it flips.
     */
    private void fullSync() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        DataProvider.getInstance().getSyncNetworkCall(() -> done.set(true)).syncAllChannels(context, true);
        waitFor("the sync", done::get);
    }

    /** A screen's callback: the outcome and the server's error code. */
    private static final class Outcome implements NetworkActionWithStatusCallback {
        /**
         * Stays null until operationFinished runs, which lets await tell a pending call from a
         * failed one; errorCode keeps 0 unless the server reports a code.
         */
        final AtomicReference<Boolean> success = new AtomicReference<>();
        final AtomicInteger errorCode = new AtomicInteger();

        @Override
        public void setErrorCode(int code) {
            errorCode.set(code);
        }

        @Override
        public void operationFinished(boolean isSuccess) {
            success.set(isSuccess);
        }

        boolean await() throws Exception {
            waitFor("the engagement call", () -> success.get() != null);
            return success.get();
        }
    }

    @Test
    public void activateAwardsThePointsAndLeavesTheRedeemMessage() throws Exception {
        fullSync();
        // The local database id exists only after the sync has stored en-1; activation is given
        // both that id and the UID.
        int id = onWorker(() -> db().getEngagementDao().getEngagementByUid("en-1").getId());

        Outcome first = new Outcome();
        new EngagementActionNetworkCall(context).activateEngagementForUid(id, "en-1", first);
        assertTrue(first.await());
        assertEquals(10, server.points(user, "pb-1")[0]);
        // The notification and the local point balance are written after the success callback, so
        // both checks poll instead of asserting once.
        waitFor("the redeem message", () -> {
            try {
                return onWorker(() -> db().getNotificationDao().existsByUidTypeAndDescription("en-1", 2, "Show code 1234"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        waitFor("the points synced", () -> {
            try {
                return onWorker(() -> db().getPointDao().getPointByUid("pb-1").getCurrentNumber()) == 10;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // Activating the same engagement again, here through the overload that also names the
        // channel, must fail with error code 302.
        Outcome again = new Outcome();
        new EngagementActionNetworkCall(context).activateEngagementForUid(id, "en-1", "ch-news", again);
        assertFalse(again.await());
        assertEquals(302, again.errorCode.get());
    }

    @Test
    public void followAndActivate() throws Exception {
        Outcome outcome = new Outcome();
        new EngagementActionNetworkCall(context).followChannelAndActivateEngagement("ch-shop", "en-2", outcome);
        assertTrue(outcome.await());
        assertTrue(server.isFollowing(user, "ch-shop"));
        assertEquals(1, server.activationsOf(user, "en-2"));

        // With ch-news locked, the combined follow-and-activate must report failure with error
        // code 601 instead of activating en-1.
        server.lockChannel("ch-news", "purchase-1");
        Outcome locked = new Outcome();
        new EngagementActionNetworkCall(context).followChannelAndActivateEngagement("ch-news", "en-1", locked);
        assertFalse(locked.await());
        assertEquals(601, locked.errorCode.get());
    }

    @Test
    public void autoActivatedEngagementsAreActivatedInBulkAfterTheSync() throws Exception {
        // en-auto has no point value and en-auto2 earns 3, so once both are activated pb-1 holds
        // exactly 3, while en-1, lacking AutoActivate, stays at 0 activations.
        autoActivated(server.addEngagement("en-auto", "ch-news", "promo", "Welcome gift"));
        autoActivated(earning(server.addEngagement("en-auto2", "ch-news", "promo", "Second gift"), 3));

        fullSync();

        waitFor("the bulk activation", () -> server.activationsOf(user, "en-auto") == 1
                && server.activationsOf(user, "en-auto2") == 1);
        assertEquals(0, server.activationsOf(user, "en-1"));
        assertEquals(3, server.points(user, "pb-1")[0]);
    }

    @Test
    public void detailsAndCollect() throws Exception {
        EngagementActionNetworkCall network = new EngagementActionNetworkCall(context);
        // Details come back in the requested order (index 1 is en-2) without being stored, since
        // en-2 is still absent from the database afterwards.
        List<Engagement> details = onWorker(() -> network.getEngagements(List.of("en-1", "en-2")));
        assertEquals(2, details.size());
        assertEquals("en-2", details.get(1).getKey());
        assertNull(onWorker(() -> db().getEngagementDao().getEngagementByUid("en-2")));

        // collecting one engagement (a deep link or a scanned code) stores it
        onWorker(() -> new ChannelDetailsNetworkCall(context, "ch-shop").get());
        // The channel is fetched, followed and synced before en-3 exists on the server.
        server.follow(user, "ch-shop");
        assertTrue(onWorker(() -> new ChannelSyncNetworkCall(context, "ch-shop").executeSynchronously()));
        // en-3 is added only after the channel sync, so it can reach the database solely through
        // syncEngagement.
        server.addEngagement("en-3", "ch-shop", "promo", "Late promo");
        Engagement collected = onWorker(() -> network.syncEngagement("ch-shop", "en-3"));
        assertEquals("en-3", collected.getKey());
        assertEquals("en-3", onWorker(() -> db().getEngagementDao().getEngagementByUid("en-3")).getKey());
    }
}
