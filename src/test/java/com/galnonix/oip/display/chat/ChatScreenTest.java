package com.galnonix.oip.display.chat;

import static com.galnonix.oip.ScreensTestSupport.chat;
import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.galnonix.messaging.send.SendMessageService;
import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.stub.MainApiStubServer;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.google.gson.JsonParser;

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

    /**
     * A channel's bot, opened from the bot preview: the bot starts with its question and answers;
     * Back asks before leaving the bot, and confirming closes the chat.
     */
    @Test
    public void botChatAsksBeforeLeaving() throws Exception {
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        // the channel's chat shares the channel's uid: a bot chat is reached by the channel's uid
        server.addEngagement("ch-art", "ch-art", "chat", "Art chat").getAsJsonObject("Properties").addProperty("ShowBots", true);
        server.addEngagement("en-tips", "ch-art", "bot_customer_service", "Daily tips").getAsJsonObject("Properties")
                .add("Data", JsonParser.parseString("{Type: 'Question', Text: 'What do you paint?', Children: ["
                        + "{Type: 'Option', Text: 'Portraits', Children: [{Type: 'Answer', Text: 'Try charcoal'}]},"
                        + "{Type: 'Option', Text: 'Landscapes', Children: [{Type: 'Answer', Text: 'Try oils'}]}]}"));
        ScreensTestSupport.sync();
        ChatBotPreviewActivity preview = Robolectric.buildActivity(ChatBotPreviewActivity.class,
                ChatBotPreviewActivity.ChatBotPreviewIntentBuilder.createIntent(RuntimeEnvironment.getApplication(), "ch-art")).setup().get();
        waitFor(() -> findText(preview, "Daily tips") != null);
        ScreensTestSupport.click(ScreensTestSupport.rowOf(findText(preview, "Daily tips")));
        Intent botChat = ScreensTestSupport.nextStarted(preview);

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, botChat).setup().get();
        waitFor(() -> findText(activity, "Portraits") != null && findText(activity, "What do you paint?") != null);
        assertEquals(1, server.activationsOf(ScreensTestSupport.userUid, "en-tips"));

        activity.onBackPressed();
        waitFor(() -> ScreensTestSupport.anyFragment(activity, "ExitChatBotDialog") != null);
        DialogFragment dialog = (DialogFragment) ScreensTestSupport.anyFragment(activity, "ExitChatBotDialog");
        ScreensTestSupport.click(dialog.getDialog().findViewById(R.id.buttonPositive));
        assertTrue(activity.isFinishing());
    }
}
