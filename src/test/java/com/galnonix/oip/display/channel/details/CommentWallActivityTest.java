/*
 * Checks the route string CommentWallActivity opens with for each channel screen. The single test
 * builds a followed channel with a partner and a points campaign, syncs, and opens its details
 * screen. For each button label, open clicks the grid entry, builds the wall activity from the
 * started intent and reads its initial route. Each route starts with the screen name and a shared
 * query of token, tenant and channel uid, and some add partner or campaign fields.
 */
package com.galnonix.oip.display.channel.details;

import static com.galnonix.oip.ScreensTestSupport.click;
import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.nextStarted;
import static com.galnonix.oip.ScreensTestSupport.onWorker;
import static com.galnonix.oip.ScreensTestSupport.rowOf;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.stub.MainApiStubServer;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The comment wall's host (a stand-in for the Flutter screens): the route each of the channel's screens opens with. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CommentWallActivityTest {
    /**
     * Started signed in by setUp and reset by tearDown, once per test.
     */
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /** Opens the channel's button with the label and shows the screen it starts; returns its route. */
    private static String open(ChannelDetailsActivity details, int label) throws Exception {
        // The label is resolved from resources and matched in the details view; the click goes to
        // the image in that label's grid row.
        String text = details.getString(label);
        waitFor(() -> findText(details, text) != null);
        click(rowOf(findText(details, text)).findViewById(R.id.channelButtonImageView));
        CommentWallActivity wall = Robolectric.buildActivity(CommentWallActivity.class, nextStarted(details)).setup().get();
        String route = wall.getInitialRoute();
        // The wall shows its route as text, so finding that text confirms the activity displays
        // the route it reports.
        assertNotNull(findText(wall, route));
        return route;
    }

    /**
     * A followed channel with a points campaign: the live stream opens on the stream route with the
     * session, the channel, its partner and the campaign; the comment wall and the feed on their own
     * routes for the channel.
     */
    @Test
    public void channelScreensOpenOnTheirRoutes() throws Exception {
        JsonObject jazz = server.addChannel("ch-jazz", "Jazz Club", true);
        jazz.addProperty("CommentWallEnabled", true);
        jazz.addProperty("PartnerUID", "pt-jazz");
        jazz.addProperty("PartnerName", "jazzpartner");
        jazz.getAsJsonObject("Properties").addProperty("ViewMode", 1);
        server.addBucket("pb-1", "Stars");
        // A points-system campaign on the channel, tied to bucket pb-1; only the stream route is
        // expected to carry its uid.
        server.addCampaign("cp-1", "ch-jazz", "Stars club", "points-system", "pb-1");
        server.follow(ScreensTestSupport.userUid, "ch-jazz");
        ScreensTestSupport.sync();
        Context app = RuntimeEnvironment.getApplication();
        Channel channel = onWorker(() -> DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid("ch-jazz"));
        ChannelDetailsActivity details = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(app, channel, false)).setup().get();

        // The shared query, for example "?token=T&tenant=K&channelUid=ch-jazz&", where the tenant
        // comes from resources and not from preferences.
        String session = "?token=" + PreferenceUtility.getAuthTokenKey(app) + "&tenant=" + app.getString(R.string.server_tenant_key)
                + "&channelUid=ch-jazz&";
        String stream = open(details, R.string.live_stream);
        // The stream route starts with the shared query, and the partner uid, partner name and
        // campaign uid each appear somewhere after it.
        assertTrue(stream, stream.startsWith("stream" + session));
        assertTrue(stream, stream.contains("&channelPartnerUid=pt-jazz&"));
        assertTrue(stream, stream.contains("&partnerName=jazzpartner&"));
        assertTrue(stream, stream.contains("&campaignUid=cp-1"));
        String wall = open(details, R.string.comments);
        assertTrue(wall, wall.startsWith("commentWall" + session));
        // The comment wall route must not include the campaign, unlike the stream route.
        assertTrue(wall, !wall.contains("campaignUid"));
        String feed = open(details, R.string.feed);
        // The feed opens on its own route with the same shared query.
        assertTrue(feed, feed.startsWith("postEngagement" + session));
    }
}
