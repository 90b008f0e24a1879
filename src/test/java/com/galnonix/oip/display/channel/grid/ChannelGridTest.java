package com.galnonix.oip.display.channel.grid;

import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.stub.MainApiStubServer;
import com.fenrania.influencer.aylenmilla.enduser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelGridTest {
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /** "See all" on a category row: the server's hot channels as cards; follow from a card. */
    @Test
    public void hotChannelsShownAndFollowedFromACard() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        server.addChannel("ch-chess", "Chess Corner", true);

        ChannelGridActivity activity = Robolectric.buildActivity(ChannelGridActivity.class,
                ChannelGridActivity.createIntent(RuntimeEnvironment.getApplication(), null, false)).setup().get();
        waitFor(() -> findText(activity, "Jazz Club") != null && findText(activity, "Chess Corner") != null);

        View card = (View) findText(activity, "Jazz Club").getParent();
        while (card.findViewById(R.id.buttonChannelFollow) == null) card = (View) card.getParent();
        ScreensTestSupport.click(card.findViewById(R.id.buttonChannelFollow));
        waitFor(() -> server.isFollowing(ScreensTestSupport.userUid, "ch-jazz"));
    }
}
