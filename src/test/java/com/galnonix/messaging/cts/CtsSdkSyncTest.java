/*
 * Robolectric tests of the chat thread sync against a ChatServerStub. setUp initialises the SDK
 * with a cleared store. Each test puts partner messages on the stub and calls
 * ChatTestSupport.syncThread. It then polls with waitFor until the store, the stub's message
 * status or the notification manager shows the result. tearDown stops the stub.
 */
package com.galnonix.messaging.cts;

import static com.galnonix.messaging.cts.ChatTestSupport.db;
import static com.galnonix.messaging.cts.ChatTestSupport.onWorker;
import static com.galnonix.messaging.cts.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.galnonix.cts.database.entity.Message2;
import com.galnonix.ctsmessaging.stub.ChatServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CtsSdkSyncTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ChatServerStub server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.startServer();
        ChatTestSupport.initialize(context, server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncStoresThePartnersMessagesAndReportsThemDelivered() throws Exception {
        server.openEngagement("eng-1", "partner-1", "Anna");
        // The stub's Message is kept so its deliveryStatus can be polled after the sync.
        ChatServerStub.Message hello = server.partnerSays("eng-1", "Hello");

        ChatTestSupport.syncThread(context, "eng-1", "partner-1", "Anna");

        waitFor("the message in the store", () -> texts("eng-1").contains("Hello"));
        // The sync must report delivery to the stub, and the test watches the status on the
        // Message that partnerSays returned.
        waitFor("delivery reported", () -> hello.deliveryStatus == ChatServerStub.STATUS_DELIVERED);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Exactly one notification is expected for the single new message.
        waitFor("the new-message notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
    }

    @Test
    public void aLongConversationIsFetchedPageByPage() throws Exception {
        server.openEngagement("eng-3", "partner-3", "Cleo");
        // PAGE_SIZE + 5 messages cannot come back in one page, so having all of them stored shows
        // that a second page, holding the last five, was fetched.
        int count = ChatServerStub.PAGE_SIZE + 5;
        for (int i = 1; i <= count; i++) {
            server.partnerSays("eng-3", "Line " + i);
        }

        ChatTestSupport.syncThread(context, "eng-3", "partner-3", "Cleo");

        // The size must equal count exactly, so a page stored twice would keep this wait from
        // ending. The loop then checks that no line is missing.
        waitFor("every page stored", () -> texts("eng-3").size() == count);
        List<String> stored = texts("eng-3");
        for (int i = 1; i <= count; i++) {
            assertTrue("Line " + i, stored.contains("Line " + i));
        }
    }

    /**
     * Reads the thread's stored getRecipient values off the main thread. Any failure is rethrown
     * unchecked so the method can be called inside waitFor lambdas.
     */
    private List<String> texts(String threadUid) {
        try {
            return onWorker(() -> {
                List<String> texts = new java.util.ArrayList<>();
                int threadId = db().threadDao().getThreadIdByUid(threadUid);
                for (Message2 message : db().messageDao().getMessagesByThread(threadId)) {
                    texts.add(message.getRecipient());
                }
                return texts;
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
