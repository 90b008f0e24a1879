/*
 * Drives a one-on-one chat flow against a stub server. A followed channel with a chat engagement
 * is set up, and EngagementLauncher is run from the channel details screen. Each screen it opens
 * is captured as the next started intent and then built by hand. The stub server is started signed
 * in before the test and reset after it.
 */
package com.galnonix.oip.display.chat;

import static com.galnonix.oip.ScreensTestSupport.chat;
import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.nextStarted;
import static com.galnonix.oip.ScreensTestSupport.onWorker;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.stub.MainApiStubServer;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.fenrania.influencer.aylenmilla.enduser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric runs the test with a screen configuration 400dp wide and 3000dp tall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class OneOnOneSessionTest {
    /**
     * Stub of the main API, created per test in setUp and handed back to ScreensTestSupport.reset
     * afterwards.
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

    /**
     * A live chat with no session running on the chat server offers a new one: starting it activates
     * the engagement and opens the chat. Once the session runs, the launcher opens the chat directly.
     */
    @Test
    public void chatWithoutSessionStartsOneThenOpensTheChat() throws Exception {
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        server.addEngagement("en-session", "ch-art", "chat", "Ask the artist");
        // The channel is read back from the local database just below, so the stub's channel,
        // follow and engagement must be synced before the activity is built.
        ScreensTestSupport.sync();
        ChannelDetailsActivity host = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), onWorker(() -> DataProvider.getInstance()
                        .getDatabase().getChannelDao().getChannelByUid("ch-art")), false)).setup().get();

        // The launcher runs inside onWorker; the lambda returns null only because onWorker expects
        // a result.
        onWorker(() -> {
            new EngagementLauncher("en-session", "ch-art").launch(host);
            return null;
        });
        Intent offer = nextStarted(host);
        assertEquals(OneOnOneSessionActivity.class.getName(), offer.getComponent().getClassName());

        // Robolectric does not launch the captured intent itself, so the offer screen is built
        // from it here.
        OneOnOneSessionActivity session = Robolectric.buildActivity(OneOnOneSessionActivity.class, offer).setup().get();
        waitFor(() -> findText(session, "Ask the artist") != null);
        ScreensTestSupport.click(session.findViewById(R.id.buttonAction));
        Intent opened = nextStarted(session);
        assertEquals(1, server.activationsOf(ScreensTestSupport.userUid, "en-session"));
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("en-session", opened.getStringExtra("extra_chat_uid"));
        // The default passed here is true, so the check fails both when the extra is true and when
        // it is missing; the extra must be present and false.
        assertFalse(opened.getBooleanExtra("should_check_session_status", true));
        assertTrue(session.isFinishing());

        // Marks the session as running on the chat stub, so the second launch below should skip
        // the offer screen.
        chat.openEngagement("en-session", "artist-1", "Art Corner");
        onWorker(() -> {
            new EngagementLauncher("en-session", "ch-art").launch(host);
            return null;
        });
        assertEquals(ChatActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }
}
