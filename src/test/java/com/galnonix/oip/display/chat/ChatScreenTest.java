package com.galnonix.oip.display.chat;

import static com.galnonix.oip.ScreensTestSupport.chat;
import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.galnonix.android.call.InCallActivity;
import com.galnonix.callinitializer.CallLibraryFixture;
import com.galnonix.callinitializer.capabilityservice.VoIpOnlyCapabilityService;

import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.firebase.CallWakeUpWorker;
import com.galnonix.messaging.send.SendMessageService;
import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.app.FirebasePushService;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.coupon.CouponDetailsActivity;
import com.galnonix.oip.display.promo.PromoDetailsActivity;
import com.galnonix.oip.stub.MainApiStubServer;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * The home Chats button: the channel chats inbox lists the thread with its last message, that
     * message's time and its unread count; a tap opens its chat, which clears the count.
     */
    @Test
    public void chatsInboxOpensTheThread() throws Exception {
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        server.addEngagement("en-chat", "ch-art", "chat", "Ask the artist");
        chat.openEngagement("en-chat", "artist-1", "Art Corner");
        String said = chat.partnerSays("en-chat", "A verse for you").createdAt;
        ScreensTestSupport.sync();

        ChannelChatsActivity activity = Robolectric.buildActivity(ChannelChatsActivity.class).setup().get();
        waitFor(() -> findText(activity, "A verse for you") != null);
        View row = ScreensTestSupport.rowOf(findText(activity, "Ask the artist"));
        assertEquals("A verse for you", ((TextView) row.findViewById(R.id.inbox_list_item_text_view_message)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.inbox_list_item_image_view_attachment).getVisibility());
        assertEquals(DateTimeUtility.formatRelativeDate(activity, DateTimeUtility.parseUtc(said)),
                ((TextView) row.findViewById(R.id.inbox_list_item_text_view_timestamp)).getText().toString());
        waitFor(() -> "1".contentEquals(unreadCount(activity).getText()));
        ScreensTestSupport.click(row);
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("en-chat", next.getStringExtra("extra_chat_uid"));

        Robolectric.buildActivity(ChatActivity.class, next).setup();
        waitFor(() -> unreadCount(activity).getText().length() == 0);
    }

    private static TextView unreadCount(ChannelChatsActivity inbox) {
        return ScreensTestSupport.rowOf(findText(inbox, "Ask the artist")).findViewById(R.id.inbox_list_item_text_view_count);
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

    /** A chat the app doesn't hold (a one-way channel has none) closes with the one-way message. */
    @Test
    public void chatTheAppDoesNotHoldCloses() throws Exception {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), "en-none")).setup().get();
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.one_way_chat_message), ShadowToast.getTextOfLatestToast());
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
        // the bot the chat opened by itself: leaving it leaves the personalized tips
        assertEquals(activity.getString(R.string.exit_personalized_tips_title),
                ((TextView) dialog.getDialog().findViewById(R.id.dialogTitle)).getText().toString());
        ScreensTestSupport.click(dialog.getDialog().findViewById(R.id.buttonPositive));
        assertTrue(activity.isFinishing());
    }

    /**
     * A chat that offers calls shows both call items. The video call asks for the camera and the
     * microphone through the open chat, then goes to the call library: the chat's partner is called
     * and the in-call screen opens.
     */
    @Test
    public void videoCallItemCallsTheChatPartner() throws Exception {
        try {
            ChatActivity activity = callFromTheChatsBar("en-call", R.id.video_call);
            waitFor(() -> CallManager.getInstance().getOutgoingCall() != null);
            Call2 call = CallManager.getInstance().getOutgoingCall();
            assertEquals(Call2.CallType.VIDEO_CALL, call.getCallType());
            assertEquals("en-call", call.getNumber());
            assertEquals(InCallActivity.class.getName(), ScreensTestSupport.nextStarted(activity).getComponent().getClassName());
        } finally {
            // the call and the bound call service end with the test
            new CallLibraryFixture().stop();
        }
    }

    /**
     * The audio call item goes through the callee check: the app asks the chat server to wake the
     * partner up, and the partner's answer, a chat push through the app's push service, places the
     * call to the chat (a channel's chat, which shares the channel's uid).
     */
    @Test
    public void audioCallItemCallsThePartnerOnceItAnswers() throws Exception {
        try {
            ChatActivity activity = callFromTheChatsBar("ch-art", R.id.call_audio);
            Intent[] check = new Intent[1];
            waitFor(() -> (check[0] = CallLibraryFixture.nextService(activity, VoIpOnlyCapabilityService.class)) != null);
            Robolectric.buildService(VoIpOnlyCapabilityService.class, check[0]).create().startCommand(0, 1);
            waitFor(() -> !chat.wakeUps().isEmpty());
            // while the partner is woken, the call's notification is up
            waitFor(() -> shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(910) != null);

            // the partner is awake: its answer, a chat push, reaches the app's push service
            String tag = CallWakeUpWorker.class.getName();
            List<WorkInfo> earlier = WorkManager.getInstance().getWorkInfosByTag(tag).get();
            Robolectric.buildService(FirebasePushService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                    .putExtra("from", "chat@push").putExtra("Code", "50").putExtra("ChatEngagementUid", "ch-art")
                    .putExtra("CallId", chat.wakeUps().get(0).callId).putExtra("CallType", "1").putExtra("WakeUpType", "1"))
                    .create().startCommand(0, 1);
            // its work (earlier tests' works stay in the process's WorkManager) waits for a network
            waitFor(() -> WorkManager.getInstance().getWorkInfosByTag(tag).get().size() > earlier.size());
            for (WorkInfo info : WorkManager.getInstance().getWorkInfosByTag(tag).get()) {
                if (earlier.stream().noneMatch(known -> known.getId().equals(info.getId()))) {
                    WorkManagerImpl.getInstance().startWork(info.getId().toString());
                }
            }

            waitFor(() -> CallManager.getInstance().getOutgoingCall() != null
                    && CallManager.getInstance().getOutgoingCall().getCallType() == Call2.CallType.VOIP_CALL);
            assertEquals("ch-art", CallManager.getInstance().getOutgoingCall().getNumber());
        } finally {
            new CallLibraryFixture().stop();
        }
    }

    /**
     * A followed channel's chat that offers calls, open, with both call items shown; the item is
     * tapped and the call library's permission request, which comes back to the open chat, is
     * granted. The call library's call service is bound.
     */
    private ChatActivity callFromTheChatsBar(String chatUid, int item) throws Exception {
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        server.addEngagement(chatUid, "ch-art", "chat", "Call the artist").getAsJsonObject("Properties").addProperty("ShowVideoCall", true);
        chat.openEngagement(chatUid, "artist-1", "Art Corner");
        ScreensTestSupport.sync();
        Intent intent = ChatActivity.createIntent(RuntimeEnvironment.getApplication(), chatUid)
                .putExtra("should_check_session_status", false).putExtra("extra_is_show_history_mode", false);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity activity = controller.get();
        // the chat's fragment (and its bar) is added once the chat's access is checked
        waitFor(() -> activity.findViewById(R.id.toolbar) != null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.video_call) != null && toolbar.getMenu().findItem(R.id.video_call).isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.call_audio).isVisible());
        CallLibraryFixture.prepareDevice(activity);
        CallLibraryFixture.resetCalls();
        CallLibraryFixture.bindCallService(activity);
        shadowOf(activity).clickMenuItem(item);
        Intent permissions = ScreensTestSupport.nextStarted(activity);
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, permissions.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        controller.newIntent(permissions);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        return activity;
    }

    /**
     * Engagements the partner shares in the chat show as engagement messages: the promo with its
     * pictures in a carousel, each opening the promo, and the coupon, which opens the coupon; one
     * the app hasn't synced yet is fetched when its message comes in.
     */
    @Test
    public void sharedPromoAndCouponShowAndTheCouponOpens() throws Exception {
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        server.addEngagement("en-shop", "ch-art", "chat", "Art shop");
        server.addEngagement("en-promo", "ch-art", "promo", "Spring sale").getAsJsonObject("Properties")
                .add("ImageURL", JsonParser.parseString("['https://files.example/a.jpg', 'https://files.example/b.jpg']"));
        server.addEngagement("en-coupon", "ch-art", "coupon", "Free coffee").getAsJsonObject("Properties").addProperty("CouponType", 1);
        chat.openEngagement("en-shop", "artist-1", "Art Corner");
        chat.partnerSharesEngagement("en-shop", "en-promo");
        chat.partnerSharesEngagement("en-shop", "en-coupon");
        ScreensTestSupport.sync();

        Intent intent = ChatActivity.createIntent(RuntimeEnvironment.getApplication(), "en-shop")
                .putExtra("should_check_session_status", false).putExtra("extra_is_show_history_mode", false);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.message_thread_recycler) != null
                && ((RecyclerView) activity.findViewById(R.id.message_thread_recycler)).getChildCount() == 2);
        RecyclerView messages = activity.findViewById(R.id.message_thread_recycler);
        RecyclerView carousel = messages.getChildAt(0).findViewById(R.id.promoContentRecyclerView);
        assertEquals(2, carousel.getAdapter().getItemCount());
        ScreensTestSupport.click(carousel.getChildAt(1));
        Intent promo = ScreensTestSupport.nextStarted(activity);
        assertEquals(PromoDetailsActivity.class.getName(), promo.getComponent().getClassName());
        assertEquals(ScreensTestSupport.onWorker(() -> DataProvider.getInstance().getDatabase().getEngagementDao()
                .getEngagementDetailsByUid("en-promo").getId()).intValue(), promo.getIntExtra("promo_id", -1));

        ScreensTestSupport.click(messages.getChildAt(1).findViewById(R.id.message_attachment_body));
        Intent coupon = ScreensTestSupport.nextStarted(activity);
        assertEquals(CouponDetailsActivity.class.getName(), coupon.getComponent().getClassName());

        // one the app hasn't synced yet, announced by the chat's push, is fetched with its message
        server.addEngagement("en-tea", "ch-art", "coupon", "Free tea").getAsJsonObject("Properties").addProperty("CouponType", 1);
        chat.partnerSharesEngagement("en-shop", "en-tea");
        Map<String, String> push = new HashMap<>();
        push.put("Code", "10");
        push.put("ChatEngagementUid", "en-shop");
        CtsSdk.instance.getRemoteMessageHandler().onMessageReceived(activity, new RemoteMessage.Builder("chat@push").setData(push).build());
        waitFor(() -> messages.getAdapter().getItemCount() == 3);
        assertNotNull(ScreensTestSupport.onWorker(() -> DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid("en-tea")));
    }
}
