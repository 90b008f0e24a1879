/*
 * Tests CtsInboxFragment hosted in a bare AppCompatActivity with a recording InboxListListener,
 * over two synced chats. Anna's chat has a text and then a file; Bruno's has no messages. The
 * listener appends conversation ids to the selected, checked and unchecked lists and counts
 * refreshes, so each test asserts what the fragment reported to its host. Rows are found by sender
 * name after forcing a layout, and list updates are awaited with waitFor. Typing pushes go
 * straight into the SDK's remote message handler, and their expiry is driven by advancing the main
 * looper's clock.
 */
package com.galnonix.messaging.cts.views;

import static com.galnonix.messaging.cts.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.messaging.InboxListListener;
import com.galnonix.messaging.cts.ChatTestSupport;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.display_models.InboxListDisplayModel;
import com.galnonix.messaging.views.R;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The chat list as the app's ChannelChatsActivity hosts it (it is the list's InboxListListener). */
@RunWith(RobolectricTestRunner.class)
public class InboxScreenTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Filled only by the listener built in openInbox. JUnit makes a new instance for each test, so
     * these start empty every time.
     */
    private final List<String> selected = new ArrayList<>();
    private final List<String> checked = new ArrayList<>();
    private final List<String> unchecked = new ArrayList<>();
    private int refreshes;
    private ChatServerStub server;
    private ActivityController<AppCompatActivity> host;
    private CtsInboxFragment inbox;

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.startServer();
        ChatTestSupport.initialize(context, server);
        server.openEngagement("eng-a", "partner-a", "Anna");
        server.partnerSays("eng-a", "See you");
        // Sent after the text, this file is Anna's last message, which her row later shows as a
        // video.
        server.partnerSendsFile("eng-a", "clip.mp4", 2, new byte[] {0});
        server.openEngagement("eng-b", "partner-b", "Bruno");
        ChatTestSupport.syncThread(context, "eng-a", "partner-a", "Anna");
        // Bruno's engagement is synced with no messages, so his row has no last message.
        ChatTestSupport.syncThread(context, "eng-b", "partner-b", "Bruno");
    }

    @After
    public void tearDown() {
        if (inbox != null) {
            // Removed only when a test opened the inbox, before the server stops.
            host.get().getSupportFragmentManager().beginTransaction().remove(inbox).commitNow();
        }
        server.stop();
    }

    @Test
    public void listsTheChatsAndOpensTheOneTapped() throws Exception {
        RecyclerView list = openInbox();
        waitFor("both chats listed", () -> list.getAdapter().getItemCount() == 2);
        waitFor("the rows", () -> row(list, "Anna") != null && row(list, "Bruno") != null);
        // each row tells its chat's last message: Anna's a video, Bruno's chat has none yet
        waitFor("Anna's last message", () -> context.getString(R.string.sent_you_video)
                .contentEquals(((TextView) row(list, "Anna").findViewById(R.id.inbox_list_item_text_view_message)).getText()));
        // Bruno's chat has no message, so his row hides the attachment icon.
        assertEquals(android.view.View.GONE, row(list, "Bruno").findViewById(R.id.inbox_list_item_image_view_attachment).getVisibility());

        // A row tap reports the chat through onItemSelected, which the listener records by
        // conversation id.
        row(list, "Anna").performClick();

        assertEquals(1, selected.size());
        assertEquals("eng-a", selected.get(0));
    }

    @Test
    public void multiSelectChecksRowsAndSelectAllChecksEveryRow() throws Exception {
        RecyclerView list = openInbox();
        waitFor("the rows", () -> row(list, "Anna") != null && row(list, "Bruno") != null);
        android.widget.CheckBox annaBox = row(list, "Anna").findViewById(R.id.inbox_list_item_checkbox);
        // Check boxes stay hidden until selection mode is entered.
        assertEquals(android.view.View.GONE, annaBox.getVisibility());

        inbox.enterSelectionMode();
        waitFor("the check boxes shown", () -> ((android.widget.CheckBox) row(list, "Anna").findViewById(R.id.inbox_list_item_checkbox)).getVisibility() == android.view.View.VISIBLE);
        android.widget.CheckBox box = row(list, "Anna").findViewById(R.id.inbox_list_item_checkbox);
        // a row can be checked by a tap
        org.junit.Assert.assertTrue(box.isEnabled());
        // Checking a row is reported through onItemPinned and unchecking it through onItemMuted,
        // which the listener records in checked and unchecked.
        box.setChecked(true);
        box.setChecked(false);
        assertEquals(java.util.Collections.singletonList("eng-a"), checked);
        assertEquals(java.util.Collections.singletonList("eng-a"), unchecked);

        inbox.selectAllItemsInList();
        waitFor("every row checked", () -> ((android.widget.CheckBox) row(list, "Anna").findViewById(R.id.inbox_list_item_checkbox)).isChecked()
                && ((android.widget.CheckBox) row(list, "Bruno").findViewById(R.id.inbox_list_item_checkbox)).isChecked());

        inbox.exitSelectionMode();
        // Leaving selection mode calls the listener's onRefresh exactly once, with no swipe
        // involved.
        assertEquals(1, refreshes);
        waitFor("the check boxes hidden", () -> ((android.widget.CheckBox) row(list, "Bruno").findViewById(R.id.inbox_list_item_checkbox)).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void aSwipeDownAsksTheListenerToRefresh() throws Exception {
        RecyclerView list = openInbox();
        waitFor("both chats listed", () -> list.getAdapter().getItemCount() == 2);

        // what the swipe-refresh layout calls once the user has pulled the list down
        inbox.onRefresh();

        assertEquals(1, refreshes);
    }

    @Test
    public void searchKeepsTheChatsWhosePartnerMatches() throws Exception {
        RecyclerView list = openInbox();
        waitFor("both chats listed", () -> list.getAdapter().getItemCount() == 2);

        // The query "Bru" filters the list by partner name, leaving Bruno's chat only.
        inbox.loadThreads("Bru");

        waitFor("only the matching chat", () -> list.getAdapter().getItemCount() == 1 && row(list, "Bruno") != null);
    }

    @Test
    public void eachChatsTypingNoticeEndsThreeSecondsAfterItsOwnLast() throws Exception {
        RecyclerView list = openInbox();
        waitFor("the rows", () -> row(list, "Anna") != null && row(list, "Bruno") != null);
        String typing = context.getString(R.string.typing);

        // both partners type: each row tells it in place of its last message
        partnerTypes("eng-a");
        waitFor("Anna typing", () -> typing.contentEquals(messageLine(list, "Anna")));
        partnerTypes("eng-b");
        waitFor("Bruno typing", () -> typing.contentEquals(messageLine(list, "Bruno")));

        // Advancing the clock 3100 ms, just past the 3000 ms window, must clear both typing
        // notices, even though the two partners started typing at different moments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        waitFor("both rows back to their last message", () -> !typing.contentEquals(messageLine(list, "Anna"))
                && !typing.contentEquals(messageLine(list, "Bruno")));
    }

    /** The typing push (code 41) the chat server sends while the chat's partner types. */
    private void partnerTypes(String chat) {
        // The push data carries the code 41 and the chat's engagement uid. It is wrapped in a
        // Firebase RemoteMessage and handed directly to the SDK's handler.
        Map<String, String> push = new HashMap<>();
        push.put("Code", "41");
        push.put("ChatEngagementUid", chat);
        CtsSdk.instance.getRemoteMessageHandler().onMessageReceived(context, new RemoteMessage.Builder("chat").setData(push).build());
    }

    private static CharSequence messageLine(RecyclerView list, String name) {
        return ((TextView) row(list, name).findViewById(R.id.inbox_list_item_text_view_message)).getText();
    }

    private RecyclerView openInbox() {
        host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        host.setup();
        // Each callback records the conversation id of the row it reports, except long press and
        // empty state, which record nothing.
        inbox = CtsInboxFragment.newInstance(new InboxListListener() {
            @Override
            public void onItemSelected(InboxListDisplayModel.InboxListDataModel item) {
                selected.add(item.getMessage().getConversationId());
            }

            @Override
            public void onItemLongPressed(InboxListDisplayModel.InboxListDataModel item) {
            }

            @Override
            public void onItemPinned(InboxListDisplayModel.InboxListDataModel item) {
                checked.add(item.getMessage().getConversationId());
            }

            @Override
            public void onItemMuted(InboxListDisplayModel.InboxListDataModel item) {
                unchecked.add(item.getMessage().getConversationId());
            }

            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onEmptyStateShown() {
            }
        });
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, inbox).commitNow();
        // Returns the list right after the synchronous commit. Its rows fill in asynchronously, so
        // callers wait for them.
        return inbox.requireView().findViewById(R.id.inbox_fragment_recycler_view);
    }

    /** The row whose sender name is the given partner, once laid out. */
    private static android.view.View row(RecyclerView list, String name) {
        // Forces a layout so rows are bound. Only attached children are scanned, so it returns
        // null for a row that is not bound yet.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView sender = list.getChildAt(i).findViewById(R.id.inbox_list_item_text_view_sender_name);
            if (sender != null && name.contentEquals(sender.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
