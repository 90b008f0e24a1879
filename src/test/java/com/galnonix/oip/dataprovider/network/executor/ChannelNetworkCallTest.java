/*
 * Tests the channel catalogue calls against the stub API server holding ch-news (tagged sport, not
 * hot) and ch-hot and ch-mine (both hot, ch-mine followed). getInitialHotAndNewChannels reports
 * through an ApiAction callback, while the paged getters return a ResponseChannelsChunk and are
 * run through onWorker. uids reduces a chunk to its channel uids in order, so results compare as
 * plain lists.
 */
package com.galnonix.oip.dataprovider.network.executor;

import static com.galnonix.oip.dataprovider.DataTestSupport.db;
import static com.galnonix.oip.dataprovider.DataTestSupport.onWorker;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelsChunk;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The channel catalogue as the category, tag and home screens ask for it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelNetworkCallTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;
    private ChannelNetworkCall network;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServer(context);
        server.addChannel("ch-news", "News", false).addProperty("Tags", "sport");
        server.addChannel("ch-hot", "Hot deals", true);
        server.addChannel("ch-mine", "Mine", true);
        String user = DataTestSupport.signIn(context, server);
        server.follow(user, "ch-mine");
        network = new ChannelNetworkCall(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> uids(ResponseChannelsChunk chunk) {
        List<String> uids = new ArrayList<>();
        for (ResponseChannel channel : chunk.getChannelList()) {
            uids.add(channel.getChannelUID());
        }
        return uids;
    }

    @Test
    public void hotNewTagAndSearch() throws Exception {
        AtomicReference<ResponseChannelsChunk> first = new AtomicReference<>();
        network.getInitialHotAndNewChannels(new ApiAction<ResponseChannelsChunk>() {
            @Override
            public void onSuccess(ResponseChannelsChunk response) {
                first.set(response);
            }

            @Override
            public void onFailure(int code, String body) {
                throw new AssertionError(body);
            }
        });
        waitFor("the first hot and new channels", () -> first.get() != null);
        // hot ones first, then the new ones newest first; followed channels are left out
        assertEquals(List.of("ch-hot", "ch-news", "ch-hot"), uids(first.get()));

        // These match the two parts of the initial chunk: hot gives ch-hot alone and new gives
        // ch-news then ch-hot, so ch-hot, being both hot and new, appears twice above.
        assertEquals(List.of("ch-hot"), onWorker(() -> uids(network.getHotChannels(0, null))));
        assertEquals(List.of("ch-news", "ch-hot"), onWorker(() -> uids(network.getNewChannels(0, null))));
        assertEquals(List.of("ch-news"), onWorker(() -> uids(network.getChannelsForTags("sport"))));
        // The term S matches Hot deals and News, whose names hold only a lowercase s, but not
        // Mine; the tag search with term hot finds nothing, because the only sport channel is
        // News.
        assertEquals(List.of("ch-hot", "ch-news"), onWorker(() -> uids(network.getChannels(0, "S"))));
        assertEquals(List.of(), onWorker(() -> uids(network.getChannelsForTags("sport", 0, "hot"))));
    }

    @Test
    public void pagesOfTwentyOne() throws Exception {
        // 22 added channels plus the 3 from setup make 25.
        for (int i = 0; i < 22; i++) {
            server.addChannel(String.format("ch-%02d", i), String.format("Channel %02d", i), false);
        }
        // By name, Channel 00 to Channel 20 fill the first 21 slots; the page at offset 21 holds
        // Channel 21, Hot deals, Mine and News, so entries 1 to 3 are ch-hot, ch-mine and ch-news,
        // with the followed ch-mine included here.
        assertEquals(21, (int) onWorker(() -> network.getChannels(0, null).getChannelList().size()));
        // 25 channels by name: the second page holds the last four
        assertEquals(List.of("ch-hot", "ch-mine", "ch-news"), onWorker(() -> uids(network.getChannels(21, null)).subList(1, 4)));
        assertEquals(4, (int) onWorker(() -> network.getChannels(21, null).getChannelList().size()));
    }

    @Test
    public void refreshKeepsTheStoredHotAndNewChannelsInStepWithTheServer() throws Exception {
        onWorker(() -> {
            // A stored channel, marked not unused, that the server does not know; the refresh has
            // to delete it.
            Channel gone = new Channel();
            gone.setUid("ch-gone");
            gone.setUnused(false);
            return db().getChannelDao().insertChannel(gone);
        });

        // The refresh runs in the background, so the outcome is polled: ch-hot and ch-news stored,
        // ch-gone removed.
        network.refreshHotAndNewChannelData();

        waitFor("the refresh", () -> {
            try {
                return onWorker(() -> db().getChannelDao().getChannelByUid("ch-hot") != null
                        && db().getChannelDao().getChannelByUid("ch-news") != null
                        && db().getChannelDao().getChannelByUid("ch-gone") == null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // ch-mine is hot but followed, and followed channels are left out of the hot and new data,
        // so the refresh stores no row for it.
        assertNull(onWorker(() -> db().getChannelDao().getChannelByUid("ch-mine")));
    }
}
