package com.galnonix.oip.display.tags;

import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galnonix.oip.ScreensTestSupport;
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
public class DiscoverTagsTest {
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /** The home Channels button: a row per tag with its channels (tabs only once tags are filtered). */
    @Test
    public void tagTabsListTheirChannels() throws Exception {
        server.addTag("music", "Music", 1, "topics", "Topics", 1);
        server.addTag("games", "Games", 2, "topics", "Topics", 1);
        server.addChannel("ch-jazz", "Jazz Club", true).addProperty("Tags", "music");
        server.addChannel("ch-chess", "Chess Corner", true).addProperty("Tags", "games");
        ScreensTestSupport.sync();

        DiscoverTagsActivity activity = Robolectric.buildActivity(DiscoverTagsActivity.class).setup().get();
        waitFor(() -> findText(activity, "Music") != null && findText(activity, "Jazz Club") != null
                && findText(activity, "Games") != null && findText(activity, "Chess Corner") != null);
        assertEquals(View.GONE, activity.getTabLayout().getVisibility());
    }
}
