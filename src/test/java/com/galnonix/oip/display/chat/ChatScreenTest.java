package com.galnonix.oip.display.chat;

import static com.galnonix.oip.ScreensTestSupport.chat;
import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galnonix.messaging.send.SendMessageService;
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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ChatScreenTest {
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /** The home Chats button: the channel chats inbox lists the thread; a tap opens its chat. */
    @Test
    public void chatsInboxOpensTheThread() throws Exception {
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        server.addEngagement("en-chat", "ch-art", "chat", "Ask the artist");
        chat.openEngagement("en-chat", "artist-1", "Art Corner");
        chat.partnerSays("en-chat", "Hello there");
        ScreensTestSupport.sync();

        ChannelChatsActivity activity = Robolectric.buildActivity(ChannelChatsActivity.class).setup().get();
        waitFor(() -> findText(activity, "Ask the artist") != null);
        ScreensTestSupport.click(ScreensTestSupport.rowOf(findText(activity, "Ask the artist")));
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("en-chat", next.getStringExtra("extra_chat_uid"));
    }

    /**
     * A followed channel's live chat, as the launcher opens it: the partner's message from the chat
     * server on screen, and the user's answer sent back to it.
     */
    @Test
    public void liveChatShowsThePartnerAndSendsTheAnswer() throws Exception {
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        server.addEngagement("en-chat", "ch-art", "chat", "Ask the artist");
        chat.openEngagement("en-chat", "artist-1", "Art Corner");
        chat.partnerSays("en-chat", "Hello there");
        ScreensTestSupport.sync();

        Intent intent = ChatActivity.createIntent(RuntimeEnvironment.getApplication(), "en-chat")
                .putExtra("should_check_session_status", false).putExtra("extra_is_show_history_mode", false);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor(() -> findText(activity, "Hello there") != null);


        ((EditText) activity.findViewById(R.id.messageBodyEditText)).setText("Hi!");
        ScreensTestSupport.click(activity.findViewById(R.id.sendButton));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Robolectric.buildService(SendMessageService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> chat.engagement("en-chat").messages.size() == 2);
        assertEquals("Hi!", chat.engagement("en-chat").messages.get(1).text);
    }
}
