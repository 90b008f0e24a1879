/*
 * Each test seeds the main API stub with channels, a point bucket with two levels, an engagement,
 * a campaign and a tag, then signs in a user who follows one channel and holds points, runs a
 * channel sync and reads the stored rows back from the Room database. The setup's order matters:
 * startServer points the settings at the stub and rebuilds the data layer before signIn creates
 * the device session. Each test starts the sync with a callback that sets a flag, idles the main
 * looper until it is set, and reads the database through onWorker.
 */
package com.galnonix.oip.dataprovider.network.executor;

import static com.galnonix.oip.dataprovider.DataTestSupport.db;
import static com.galnonix.oip.dataprovider.DataTestSupport.onWorker;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.dataprovider.network.executor.sync.InfluencerSyncNetworkCall;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SyncNetworkCallTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;
    private String user;

    @Before
    public void setUp() throws Exception {
        // startServer rebuilds DataProvider and the database, so the db() reads below see only
        // this test's data.
        server = DataTestSupport.startServer(context);
        server.addChannel("ch-news", "News", false);
        server.addChannel("ch-hot", "Hot", true);
        server.addBucket("pb-1", "Stars").level("lv-1", "Bronze", 0, "Bronze!").level("lv-2", "Silver", 100, "Silver!");
        server.addEngagement("en-1", "ch-news", "promotion", "Spring promo");
        server.addCampaign("cp-1", "ch-news", "Stars club", "loyalty", "pb-1");
        server.addTag("sport", "Sport", 0, "topics", "Topics", 0);
        // follow and setPoints need the uid that signIn returns, so they come after it.
        user = DataTestSupport.signIn(context, server);
        server.follow(user, "ch-news");
        // The 40 here is the current number both tests read back for pb-1.
        server.setPoints(user, "pb-1", 40, 120);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fullSyncStoresChannelsPointsLevelsLoyaltiesEngagementsAndTags() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // The callback only sets the flag; waitFor then idles the main looper until it is set or
        // ten seconds pass.
        DataProvider.getInstance().getSyncNetworkCall(() -> done.set(true)).syncAllChannels(context, true);
        waitFor("the sync", done::get);

        Channel news = onWorker(() -> db().getChannelDao().getChannelByUid("ch-news"));
        assertNotNull(news);
        assertTrue(news.getHidden());
        assertNotNull(onWorker(() -> db().getChannelDao().getChannelByUid("ch-hot")));
        assertEquals("Spring promo", onWorker(() -> db().getEngagementDao().getEngagementByUid("en-1")).isPinned());
        assertEquals(40, onWorker(() -> db().getPointDao().getPointByUid("pb-1")).getCurrentNumber());
        // The level lookup needs the stored point's database id, so both DAO reads run in one
        // worker call.
        assertEquals(2, (int) onWorker(() -> db().getLevelDao().findByPointId(db().getPointDao().getPointByUid("pb-1").getId()).size()));
        assertEquals(1, (int) onWorker(() -> db().getLoyaltyDao().getLoyaltiesForChannel(news.getDatabaseId()).size()));
        assertEquals(1, (int) onWorker(() -> db().getChannelTagDao().getAllTags().size()));
    }

    @Test
    public void influencerSyncFetchesNewChannelsOnlyAndNoTags() throws Exception {
        // ch-new is added after the setup's sign-in, so only this sync can bring it.
        server.addChannel("ch-new", "Newest", false);
        AtomicBoolean done = new AtomicBoolean();
        // DataProvider.getSyncNetworkCall's variant when the simple home screen is on
        new InfluencerSyncNetworkCall(() -> done.set(true)).syncAllChannels(context, true);
        waitFor("the sync", done::get);

        assertTrue(onWorker(() -> db().getChannelDao().getChannelByUid("ch-news")).getHidden());
        assertNotNull(onWorker(() -> db().getChannelDao().getChannelByUid("ch-new")));
        assertEquals(40, onWorker(() -> db().getPointDao().getPointByUid("pb-1")).getCurrentNumber());
        // The database holds no tags, although the stub serves the setup's one.
        assertEquals(0, (int) onWorker(() -> db().getChannelTagDao().getAllTags().size()));
    }
}
