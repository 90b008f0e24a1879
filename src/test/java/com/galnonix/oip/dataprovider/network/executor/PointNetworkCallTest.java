/*
 * Checks that PointNetworkCall's how-to-earn list for a point bucket puts the followed channels'
 * point-earning engagements first and the unfollowed channels to follow after them. The setup
 * gives engagements on both a followed and an unfollowed channel, plus one that earns nothing.
 */
package com.galnonix.oip.dataprovider.network.executor;

import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.database.entity.custom.HowToEarnModel;
import com.galnonix.oip.dataprovider.DataTestSupport;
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

@RunWith(RobolectricTestRunner.class)
public class PointNetworkCallTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServer(context);
        server.addChannel("ch-news", "News", false);
        server.addChannel("ch-shop", "Shop", false);
        server.addBucket("pb-1", "Stars");
        earning(server.addEngagement("en-1", "ch-news", "promo", "Read the news"), 10);
        earning(server.addEngagement("en-2", "ch-shop", "promo", "Buy"), 5);
        server.addEngagement("en-3", "ch-news", "promo", "No points");
        // Only ch-news is followed, so its engagements count as ways to earn directly, while
        // ch-shop counts as a channel to follow.
        server.follow(DataTestSupport.signIn(context, server), "ch-news");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void earning(com.google.gson.JsonObject engagement, int points) {
        engagement.addProperty("PointValue", points);
        engagement.addProperty("PointBucketUID", "pb-1");
    }

    @Test
    public void howToEarnListsTheFollowedEngagementsThenTheChannelsToFollow() throws Exception {
        AtomicReference<List<HowToEarnModel>> ways = new AtomicReference<>();
        new PointNetworkCall(context).getHowToEarnData("pb-1", "Stars", new ApiAction<List<HowToEarnModel>>() {
            @Override
            public void onSuccess(List<HowToEarnModel> response) {
                ways.set(response);
            }

            @Override
            public void onFailure(int code, String body) {
                // A failure stores an empty list so the wait ends and the size assertion fails
                // instead of timing out.
                ways.set(new ArrayList<>());
            }
        });
        waitFor("how to earn", () -> ways.get() != null);

        // en-1 (10 points) comes first; en-3 earns nothing and is left out; the unfollowed ch-shop
        // with en-2 appears as one entry keyed by the channel, giving a size of 2.
        assertEquals(2, ways.get().size());
        assertEquals("en-1", ways.get().get(0).getKey());
        assertEquals(10, ways.get().get(0).getPoints());
        assertEquals("ch-shop", ways.get().get(1).getKey());
    }
}
