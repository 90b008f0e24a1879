/*
 * Checks that EngagementLauncher opens ChatBotPreviewActivity for a chat engagement whose
 * Properties set both ShowBots and DisableChat. It also checks that the preview then lists the
 * channel's bot engagement by its title. The channel is followed and synced, and
 * ChannelDetailsActivity is built from the Channel read from the local database, to serve as the
 * launcher's host.
 */
package com.galnonix.oip.display.chat;

import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.nextStarted;
import static com.galnonix.oip.ScreensTestSupport.onWorker;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.stub.MainApiStubServer;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ChatBotPreviewTest {
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /** A chat engagement that shows bots in place of its chat: the launcher opens the preview of the channel's bots. */
    @Test
    public void botChatOpensThePreviewOfTheChannelsBots() throws Exception {
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        // The flags are set on the Properties of the object addEngagement returned, before sync,
        // so they are part of what the app receives.
        JsonObject chat = server.addEngagement("en-bots", "ch-art", "chat", "Ask the bots").getAsJsonObject("Properties");
        chat.addProperty("ShowBots", true);
        chat.addProperty("DisableChat", true);
        // A second engagement, of type bot_customer_service, with an empty Data object; its title
        // "Daily tips" is what the preview must show.
        server.addEngagement("en-tips", "ch-art", "bot_customer_service", "Daily tips").getAsJsonObject("Properties")
                .add("Data", new JsonObject());
        ScreensTestSupport.sync();
        // The Channel passed to createIntent is read from the local database through onWorker, so
        // it exists only after the sync above.
        ChannelDetailsActivity host = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), onWorker(() -> DataProvider.getInstance()
                        .getDatabase().getChannelDao().getChannelByUid("ch-art")), false)).setup().get();

        onWorker(() -> {
            // The launch runs through onWorker with the details screen as host; the Intent it
            // starts is read from that host right after.
            new EngagementLauncher("en-bots", "ch-art").launch(host);
            return null;
        });
        Intent preview = nextStarted(host);
        assertEquals(ChatBotPreviewActivity.class.getName(), preview.getComponent().getClassName());

        ChatBotPreviewActivity activity = Robolectric.buildActivity(ChatBotPreviewActivity.class, preview).setup().get();
        // The preview loads its list asynchronously, so the test polls until the bot's title
        // appears.
        waitFor(() -> findText(activity, "Daily tips") != null);
    }
}
