/*
 * Tests the sync of a single channel against the stub API server, seeded with the channel, an
 * engagement, a loyalty campaign on bucket pb-1, and topic indexes of 7 for ch-news and 3 for the
 * tenant. sync blocks until the call reports and returns its status; each test then reads the
 * local database through onWorker. Results that land after the report, such as the topic
 * subscription and the tag fetch, are polled. Whether the channel's items are kept depends on
 * whether the user follows it on the server.
 */
package com.galnonix.oip.dataprovider.network.executor;

import static com.galnonix.oip.dataprovider.DataTestSupport.db;
import static com.galnonix.oip.dataprovider.DataTestSupport.onWorker;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ChannelSyncNetworkCallTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;
    private String user;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServer(context);
        server.addChannel("ch-news", "News", false);
        // The bucket carries one level, and campaign cp-1 ties ch-news to that bucket, matching
        // the single loyalty expected for the channel.
        server.addBucket("pb-1", "Stars").level("lv-1", "Bronze", 0, "Bronze!");
        server.addEngagement("en-1", "ch-news", "promotion", "Spring promo");
        server.addCampaign("cp-1", "ch-news", "Stars club", "loyalty", "pb-1");
        server.setTopicSequence("ch-news", 7);
        server.setTopicSequence(DataTestSupport.TENANT, 3);
        user = DataTestSupport.signIn(context, server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean sync(String channelUid) throws Exception {
        AtomicReference<Boolean> done = new AtomicReference<>();
        new ChannelSyncNetworkCall(context, channelUid, true, null).execute(done::set);
        waitFor("the channel sync", () -> done.get() != null);
        return done.get();
    }

    @Test
    public void oneChannelSyncStoresTheChannelWithItsItemsWelcomesAndSubscribes() throws Exception {
        server.follow(user, "ch-news");

        assertTrue(sync("ch-news"));

        Channel news = onWorker(() -> db().getChannelDao().getChannelByUid("ch-news"));
        assertTrue(news.isFollowed());
        // The engagement refers to its channel by the local database id, not by uid, so the two
        // ids are compared.
        assertEquals(news.getDatabaseId(), onWorker(() -> db().getEngagementDao().getEngagementByUid("en-1")).getChannelId());
        assertEquals(1, (int) onWorker(() -> db().getLoyaltyDao().getLoyaltiesForChannel(news.getDatabaseId()).size()));
        // The check looks for a notification keyed by the channel uid with type 8; the second sync
        // below must not add another one.
        assertTrue(onWorker(() -> db().getNotificationDao().existsByUidAndType("ch-news", 8)));
        waitFor("the topic subscription", () -> {
            try {
                Channel channel = onWorker(() -> db().getChannelDao().getChannelByUid("ch-news"));
                // The subscription and the sort order taken from the server's index 7 land after
                // the sync reports, so they are polled.
                return channel.isPushSubscribed() && channel.getSortOrder() == 7;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        waitFor("the tenant topic", () -> PreferenceUtility.getTenantPushIndex(context) == 3L);

        // a second sync adds no second welcome
        int notifications = onWorker(() -> db().getNotificationDao().getNewNotifications().size());
        assertTrue(sync("ch-news"));
        assertEquals(notifications, (int) onWorker(() -> db().getNotificationDao().getNewNotifications().size()));
    }

    @Test
    public void aChannelWithATagNotYetStoredFetchesTheTags() throws Exception {
        server.addTag("sport", "Sport", 0, "topics", "Topics", 0);
        server.addChannel("ch-sport", "Sport", false).addProperty("Tags", "sport");

        // The sync reports before the missing tag is fetched, so the single stored tag is awaited.
        assertTrue(sync("ch-sport"));

        waitFor("the tags", () -> {
            try {
                return onWorker(() -> db().getChannelTagDao().getAllTags().size()) == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aChannelTheUserDoesNotFollowKeepsNoItems() throws Exception {
        assertTrue(sync("ch-news"));

        // Without a follow on the server, the channel is still stored, unfollowed, and engagement
        // en-1 is not kept.
        assertTrue(!onWorker(() -> db().getChannelDao().getChannelByUid("ch-news")).isFollowed());
        assertNull(onWorker(() -> db().getEngagementDao().getEngagementByUid("en-1")));
    }
}
