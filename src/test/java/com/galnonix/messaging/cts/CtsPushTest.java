/*
 * Robolectric tests that feed chat pushes to CtsSdk's remote message handler, with a
 * ChatServerStub as the server, and then watch the chat store and the call listeners. setUp
 * initialises the SDK with a cleared store, opens engagement eng-3 on the stub, syncs it, and
 * waits until the store holds a thread for it; tearDown stops the stub. push() adds the Code and
 * ChatEngagementUid keys to the data map, and store reads go through onWorker. The last test calls
 * fetchNetworkThread directly and reads the wake-ups that the stub recorded.
 */
package com.galnonix.messaging.cts;

import static com.galnonix.messaging.cts.ChatTestSupport.db;
import static com.galnonix.messaging.cts.ChatTestSupport.onWorker;
import static com.galnonix.messaging.cts.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.galnonix.cts.database.entity.Message2;
import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.messaging.cts.firebase.CallInfo;
import com.galnonix.messaging.cts.firebase.CallWakeUpWorker;
import com.galnonix.messaging.cts.firebase.CtsFirebaseManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Chat pushes as the app's FirebaseManager hands them to CtsSdk's remote message handler. */
@RunWith(RobolectricTestRunner.class)
public class CtsPushTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ChatServerStub server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.startServer();
        ChatTestSupport.initialize(context, server);
        server.openEngagement("eng-3", "partner-3", "Cleo");
        ChatTestSupport.syncThread(context, "eng-3", "partner-3", "Cleo");
        // threadId() asks for the id only once the uid is listed, so it reports 0 until the sync
        // has stored the thread.
        waitFor("the thread", () -> threadId() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void messagePushFetchesTheNewMessages() throws Exception {
        // The partner's message exists only on the stub. A code 10 push for eng-3 should make the
        // SDK fetch it into the store.
        server.partnerSays("eng-3", "Are you there?");

        push("10", "eng-3", new HashMap<>());

        waitFor("the pushed message in the store", () -> texts().contains("Are you there?"));
    }

    @Test
    public void pushForAnUnknownChatFetchesNothing() throws Exception {
        // eng-9 is open on the stub but was never synced, so the store does not know this chat.
        server.openEngagement("eng-9", "partner-9", "Dan");
        server.partnerSays("eng-9", "Hi");

        push("10", "eng-9", new HashMap<>());
        // When nothing should happen there is no event to wait for, so the test sleeps briefly and
        // then checks that the store still has no thread for eng-9.
        Thread.sleep(300);

        assertEquals(0, (int) onWorker(() -> db().threadDao().getAllThreadUids().contains("eng-9") ? 1 : 0));
    }

    @Test
    public void wakeUpPushTellsTheCallListenersWhoCalls() throws Exception {
        AtomicReference<CallInfo> received = new AtomicReference<>();
        List<Integer> types = new ArrayList<>();
        // The listener records the call type and then the wake-up type, so List.of(1, 2) below
        // means CallType "1" and WakeUpType "2" from the push data.
        CtsFirebaseManager.getInstance().addListener((callInfo, callType, wakeUpType) -> {
            types.add(callType);
            types.add(wakeUpType);
            received.set(callInfo);
        });
        Map<String, String> data = new HashMap<>();
        data.put("CallId", "call-1");
        data.put("CallType", "1");
        data.put("WakeUpType", "2");

        // The caller's uid and name are not carried in the push data, yet CallInfo must report
        // partner-3 and Cleo, the values eng-3 was opened and synced with.
        push("50", "eng-3", data);
        constraintsMet();

        waitFor("the wake-up delivered", () -> received.get() != null);
        assertEquals("eng-3", received.get().getChannelUid());
        assertEquals("partner-3", received.get().getCallerUid());
        assertEquals("Cleo", received.get().getName());
        assertEquals(List.of(1, 2), types);
    }

    /** The wake-up work waits for a connected network; the device has one, so its work is started. */
    private void constraintsMet() throws Exception {
        // Wake-up work is found by the tag equal to CallWakeUpWorker's class name. The test polls
        // until some is enqueued, then hands each id to WorkManagerImpl.startWork.
        String tag = CallWakeUpWorker.class.getName();
        waitFor("the wake-up work enqueued", () -> !workInfos(tag).isEmpty());
        for (WorkInfo info : workInfos(tag)) {
            WorkManagerImpl.getInstance().startWork(info.getId().toString());
        }
    }

    /**
     * Blocks on the future returned by getWorkInfosByTag. Checked exceptions are wrapped in
     * IllegalStateException so the method can be used inside BooleanSupplier lambdas.
     */
    private static List<WorkInfo> workInfos(String tag) {
        try {
            return WorkManager.getInstance().getWorkInfosByTag(tag).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Mutates the caller's map by adding Code and ChatEngagementUid to whatever data the test put
     * in, so each push needs its own map.
     */
    private void push(String code, String engagementUid, Map<String, String> data) {
        data.put("Code", code);
        data.put("ChatEngagementUid", engagementUid);
        RemoteMessage message = new RemoteMessage.Builder("chat@push").setData(data).build();
        CtsSdk.instance.getRemoteMessageHandler().onMessageReceived(context, message);
    }

    private int threadId() {
        try {
            return onWorker(() -> db().threadDao().getAllThreadUids().contains("eng-3") ? db().threadDao().getThreadIdByUid("eng-3") : 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Collects getRecipient from each stored message of the eng-3 thread; the tests compare these
     * values with the texts the partner sent.
     */
    private List<String> texts() {
        try {
            return onWorker(() -> {
                List<String> texts = new ArrayList<>();
                int threadId = db().threadDao().getThreadIdByUid("eng-3");
                for (Message2 message : db().messageDao().getMessagesByThread(threadId)) {
                    texts.add(message.getRecipient());
                }
                return texts;
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aCallWakeUpGoesToTheChatServer() throws Exception {
        server.openEngagement("eng-w", "partner-w", "Wanda");

        // Runs on a worker thread with a PushPayload built from "call-7", "eng-w", 2 and 1. The
        // assertions below expect the stub to record 2 as callType and 1 as wakeUpType.
        onWorker(() -> CtsSdk.instance.getAppServices().fetchNetworkThread(context,
                new com.galnonix.messaging.cts.thread.PushPayload("call-7", "eng-w", 2, 1)));

        // No wait is used, so the request must have reached the stub before onWorker returned.
        // Exactly one wake-up is expected, and it carries the SDK's current user id.
        assertEquals(1, server.wakeUps().size());
        ChatServerStub.WakeUp wakeUp = server.wakeUps().get(0);
        assertEquals("eng-w", wakeUp.engagementUid);
        assertEquals("call-7", wakeUp.callId);
        assertEquals(2, wakeUp.callType);
        assertEquals(1, wakeUp.wakeUpType);
        assertEquals(ChatTestSupport.USER_ID, wakeUp.userId);
    }
}
