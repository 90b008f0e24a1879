package com.galnonix.oip.views;

import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeFeedTest {
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /**
     * The SDK home host: the loyalty header, the followed channels' row and the server's new
     * channels; a card opens the channel's details.
     */
    @Test
    public void homeShowsChannelRowsAndOpensAChannel() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        server.addChannel("ch-chess", "Chess Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-chess");
        ScreensTestSupport.sync();

        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> findText(activity, "Chess Corner") != null && findText(activity, "Jazz Club") != null);
        assertNotNull(activity.findViewById(R.id.textViewHello));

        ScreensTestSupport.click(ScreensTestSupport.rowOf(findText(activity, "Jazz Club")));
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertEquals(ChannelDetailsActivity.class.getName(), next.getComponent().getClassName());
    }
}
