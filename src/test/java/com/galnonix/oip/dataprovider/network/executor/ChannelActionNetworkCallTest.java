/*
 * Tests channel details, follow, unfollow and the unlock of a locked channel against the stub API
 * server, checking both the server's follow state and what the local database keeps. await hands a
 * status callback to each call, blocks until it reports, and returns the status, so the steps run
 * strictly in order. Setup signs in without following, so ch-news starts unfollowed, with one
 * engagement, en-1, on the server.
 */
package com.galnonix.oip.dataprovider.network.executor;

import static com.galnonix.oip.dataprovider.DataTestSupport.db;
import static com.galnonix.oip.dataprovider.DataTestSupport.onWorker;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Channel details, follow and unfollow, and the unlock of a paid channel after its purchase. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActionNetworkCallTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;
    private String user;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServer(context);
        server.addChannel("ch-news", "News", false);
        server.addEngagement("en-1", "ch-news", "promotion", "Spring promo");
        user = DataTestSupport.signIn(context, server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The action gets done::set as its status callback; the wait ensures a non-null result before
     * it is unboxed to boolean.
     */
    private static boolean await(Consumer<NetworkActionWithStatusCallback> action) throws Exception {
        AtomicReference<Boolean> done = new AtomicReference<>();
        action.accept(done::set);
        waitFor("the channel call", () -> done.get() != null);
        return done.get();
    }

    /**
     * Runs the DAO lookup through onWorker; it yields null when the channel is not stored.
     */
    private Channel stored(String uid) throws Exception {
        return onWorker(() -> db().getChannelDao().getChannelByUid(uid));
    }

    @Test
    public void channelDetailsAreStoredWithoutFollowing() throws Exception {
        // Called with false, the details call stores the channel unfollowed and keeps none of its
        // engagements.
        assertTrue(await(done -> new ChannelDetailsNetworkCall(context, "ch-news").execute(false, done)));

        assertFalse(stored("ch-news").isFollowed());
        assertNull(onWorker(() -> db().getEngagementDao().getEngagementByUid("en-1")));
    }

    @Test
    public void followThenUnfollow() throws Exception {
        assertTrue(await(done -> new ChannelActionNetworkCall().follow(context, "ch-news", done)));
        assertTrue(server.isFollowing(user, "ch-news"));
        assertTrue(stored("ch-news").isFollowed());
        // Following also stores the channel's engagements, but the topic subscription arrives
        // later, hence the wait below.
        assertNotNull(onWorker(() -> db().getEngagementDao().getEngagementByUid("en-1")));
        waitFor("the push subscription", () -> {
            try {
                return stored("ch-news").isPushSubscribed();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        assertTrue(await(done -> new ChannelActionNetworkCall().unFollow(context, "ch-news", done)));
        assertFalse(server.isFollowing(user, "ch-news"));
        assertFalse(stored("ch-news").isFollowed());
        // Unfollowing removes the engagement while the channel row stays, with only its followed
        // and subscribed flags turned off.
        assertNull(onWorker(() -> db().getEngagementDao().getEngagementByUid("en-1")));
        waitFor("the push unsubscription", () -> {
            try {
                return !stored("ch-news").isPushSubscribed();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aLockedChannelIsFollowedOnlyAfterItsPurchaseIsRegistered() throws Exception {
        // ch-news is locked behind purchase id purchase-42: the follow fails until an unlock with
        // that exact id succeeds, and an unlock with any other id fails.
        server.lockChannel("ch-news", "purchase-42");
        ChannelActionNetworkCall actions = new ChannelActionNetworkCall();

        assertFalse(await(done -> actions.follow(context, "ch-news", done)));
        assertFalse(await(done -> actions.unlockChannelAfterPurchase(context, "ch-news", "purchase-1", done)));
        assertTrue(await(done -> actions.unlockChannelAfterPurchase(context, "ch-news", "purchase-42", done)));
        assertTrue(await(done -> actions.follow(context, "ch-news", done)));
        assertTrue(server.isFollowing(user, "ch-news"));
    }
}
