/*
 * Tests LinkActivity with ACTION_VIEW intents whose URI path names a channel, or a channel and one
 * of its engagements. Each test checks which activity the link starts, reading the Intent that
 * Robolectric records instead of starting it. The channel test seeds the server alone. The
 * engagement test follows the channel and syncs first, then expects the promo details screen.
 */
package com.galnonix.oip.display.channel.link;

import static com.galnonix.oip.ScreensTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.app.LinkActivity;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.display.promo.PromoDetailsActivity;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelLinkTest {
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /** An app link to a channel fetches it from the server and opens its details, once. */
    @Test
    public void channelLinkOpensTheChannelOnce() throws Exception {
        // Nothing is followed or synced here, so the channel is known only to the server.
        server.addChannel("ch-jazz", "Jazz Club", true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://showcase.example/channel/ch-jazz"));
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class, link).setup().get();

        Intent details = nextStarted(activity);
        assertEquals(ChannelDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The Channel travels as a Parcelable under EXTRA_CHANNEL; its uid must equal the link's
        // last path segment.
        assertEquals("ch-jazz", ((Channel) details.getParcelableExtra(ChannelDetailsActivity.EXTRA_CHANNEL)).getUid());
        // After the first started Intent is taken, no second one may be queued; this is the "once"
        // the test checks.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** An app link to an engagement of a followed channel opens the engagement itself. */
    @Test
    public void engagementLinkOpensTheEngagement() throws Exception {
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        // The engagement's type is "promo", which is why PromoDetailsActivity is the expected
        // target below.
        server.addEngagement("en-promo", "ch-art", "promo", "Spring sale");
        ScreensTestSupport.sync();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://showcase.example/channel/ch-art/engagement/en-promo"));
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class, link).setup().get();

        assertEquals(PromoDetailsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
