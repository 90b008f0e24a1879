/*
 * Drives the app's push service the way FCM starts it and checks each push's effect on the
 * database, preferences, notifications and queued work, against the API server from
 * MainApiStubServer. The setup signs in, follows ch-news, runs a full sync and waits until the
 * stored ch-news index is 7 and the tenant push index is 3; the topic test builds on those two
 * values. push returns only after the service has stopped itself, so some checks follow it
 * directly, while effects that the handling starts in the background are polled with waitFor.
 */
package com.galnonix.oip.dataprovider.firebase;

import static com.galnonix.oip.dataprovider.DataTestSupport.db;
import static com.galnonix.oip.dataprovider.DataTestSupport.onWorker;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.galnonix.oip.R;
import com.galnonix.oip.app.FirebasePushService;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.processor.task.future.FutureAutoFollowWorker;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.stub.MainApiStubServer;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/** Pushes as the app's push service receives them, dispatched by their data Code. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseManagerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;
    private String user;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServer(context);
        server.addChannel("ch-news", "News", false);
        server.addChannel("ch-shop", "Shop", false);
        server.addBucket("pb-1", "Stars");
        // en-1 is tied to bucket pb-1 and carries a redeem message; the 1000 push test looks for a
        // notification holding exactly that text.
        JsonObject promo = server.addEngagement("en-1", "ch-news", "promo", "Spring promo");
        promo.addProperty("PointBucketUID", "pb-1");
        promo.getAsJsonObject("Properties").addProperty("RedeemMessage", "Show code 1234");
        server.addEngagement("en-2", "ch-news", "promo", "Summer promo");
        server.setTopicSequence("ch-news", 7);
        server.setTopicSequence(DataTestSupport.TENANT, 3);
        user = DataTestSupport.signIn(context, server);
        server.follow(user, "ch-news");
        AtomicBoolean synced = new AtomicBoolean();
        // The sync runs off the test thread and reports through its callback, so waitFor blocks
        // until the callback has set the flag.
        DataProvider.getInstance().getSyncNetworkCall(() -> synced.set(true)).syncAllChannels(context, true);
        waitFor("the sync", synced::get);
        // The two indexes are polled separately after the sync callback, because they are stored
        // after the sync reports.
        waitFor("the topics", () -> stored("ch-news").getSortOrder() == 7 && PreferenceUtility.getTenantPushIndex(context) == 3L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** FCM starts the manifest's push service with the message (sender and data) in its intent; the service handles it on its own worker. */
    private void push(String from, String... keysAndValues) throws Exception {
        // Extras are read as key and value pairs, so keysAndValues needs an even length; an odd
        // count throws ArrayIndexOutOfBoundsException at the last key.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", from);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        FirebasePushService service = Robolectric.buildService(FirebasePushService.class, message).create().startCommand(0, 1).get();
        // The service stopping itself marks the end of its handling, so the callers of push can
        // assert on direct effects right away.
        waitFor("the push handled", () -> shadowOf(service).isStoppedBySelf());
    }

    private Channel stored(String uid) {
        return quietly(() -> db().getChannelDao().getChannelByUid(uid));
    }

    /**
     * Turns the checked exception from onWorker into an IllegalStateException, so a database query
     * can sit inside a waitFor condition, whose lambdas cannot throw checked exceptions.
     */
    private static <T> T quietly(Callable<T> query) {
        try {
            return onWorker(query);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void serverMessagePointsAndProfilePushes() throws Exception {
        // The server renames the channel before the push, so finding the new name locally shows
        // that the 1000 push led to a channel sync.
        server.addChannel("ch-news", "News today", false);
        push("server", "Code", "1000", "EngagementUID", "en-1");
        waitFor("the redeem message", () -> quietly(() -> db().getNotificationDao()
                .existsByUidTypeAndDescription("en-1", 2, "Show code 1234")));
        waitFor("the channel synced", () -> "News today".equals(stored("ch-news").getName()));

        // The server's points change before the 1001 push; the wait shows that the push led to a
        // points sync that stored 25 for pb-1.
        server.setPoints(user, "pb-1", 25, 25);
        push("server", "Code", "1001", "PointBucketUID", "pb-1", "PointValue", "25");
        waitFor("the points synced", () -> quietly(() -> db().getPointDao().getPointByUid("pb-1").getCurrentNumber()) == 25);

        // A 1100 profile push is applied only when EndUserUID is the signed-in user: the second
        // push, for another uid, leaves the stored name as Ann Lee.
        push("server", "Code", "1100", "EndUserUID", user, "EndUserName", "Ann Lee", "Gender", "1");
        assertEquals("Ann Lee", new User().initFromPreferences(context).getName());
        push("server", "Code", "1100", "EndUserUID", "someone-else", "EndUserName", "Bob");
        assertEquals("Ann Lee", new User().initFromPreferences(context).getName());

        // a push with an unknown code changes nothing, nor does one without a code (the payment library's)
        push("server", "Code", "7777");
        push("server", "alert", "Payment received");
    }

    @Test
    public void followAndUnfollowOnAnotherDevice() throws Exception {
        // The server follows ch-shop before the 1500 push, and the pushed SequenceNumber 4 becomes
        // the stored sort order.
        server.follow(user, "ch-shop");
        push("server", "Code", "1500", "ChannelUID", "ch-shop", "SequenceNumber", "4");
        waitFor("the followed channel", () -> stored("ch-shop") != null && stored("ch-shop").isFollowed()
                && stored("ch-shop").isPushSubscribed() && stored("ch-shop").getSortOrder() == 4);

        server.unfollow(user, "ch-shop");
        push("server", "Code", "1501", "ChannelUID", "ch-shop");
        waitFor("the unfollowed channel", () -> !stored("ch-shop").isFollowed() && !stored("ch-shop").isPushSubscribed());
    }

    @Test
    public void topicPushesApplyTheNextIndexAndRefetchOnAGap() throws Exception {
        // Sequence 8 is the one right after the stored 7, so it is applied directly: the updated
        // engagement is already stored when push returns, and the index moves to 8.
        push("/topics/ch-news", "Code", "2000", "SequenceNumber", "8", "EngagementUpdated", "en-2");
        assertEquals("en-2", quietly(() -> db().getEngagementDao().getEngagementByUid("en-2")).getKey());
        waitFor("the channel index", () -> stored("ch-news").getSortOrder() == 8);
        // a topic push is replayed a minute later (FutureNotification)
        assertEquals(1, WorkManager.getInstance().getWorkInfosByTag(FutureNotification.class.getName()).get().size());

        // the tenant topic missed index 4: a full fetch, then the index is taken
        server.addChannel("ch-new", "Newest", false);
        // The server's tenant index is raised to the pushed value, and ch-new, which is not yet
        // stored locally, shows afterwards that the full fetch ran.
        server.setTopicSequence(DataTestSupport.TENANT, 5);
        push("/topics/" + DataTestSupport.TENANT, "Code", "2000", "SequenceNumber", "5");
        waitFor("the tenant index", () -> PreferenceUtility.getTenantPushIndex(context) == 5L);
        assertTrue(stored("ch-new") != null);
    }

    @Test
    public void autoFollowInTheBackgroundNotifiesAndSchedulesTheFollow() throws Exception {
        server.setAutoFollow("ch-shop");
        push("server", "Code", "3000", "ChannelUID", "ch-shop");

        // With no activity started, the push does not follow the channel: it sets the forced-sync
        // flag, shows the auto-follow notification and queues one FutureAutoFollowWorker, while
        // the server still has no follow.
        assertTrue(PreferenceUtility.isForcedSyncOnAppStart(context));
        DataTestSupport.shownNotification(context, context.getString(R.string.push_autofollow_description_new_channel));
        List<WorkInfo> work = WorkManager.getInstance().getWorkInfosByTag(FutureAutoFollowWorker.class.getName()).get();
        assertEquals(1, work.size());
        assertFalse(server.isFollowing(user, "ch-shop"));
    }
}
