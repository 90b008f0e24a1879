/*
 * Runs the chat thread screen against a stub chat server under Robolectric. Each test starts from
 * one synced engagement holding a single partner message, opens the screen as a fragment in a
 * plain AppCompatActivity, then acts through its views. Sends go through an outbox whose
 * SendMessageService is only recorded as started, so the test runs it itself with
 * runStartedSendService. Outcomes are checked in three places: the stub's engagement record, the
 * local database rows read on a worker by messages(), and the RecyclerView adapter's item count.
 */
package com.galnonix.messaging.cts.views;

import static com.galnonix.messaging.cts.ChatTestSupport.db;
import static com.galnonix.messaging.cts.ChatTestSupport.onWorker;
import static com.galnonix.messaging.cts.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.cts.database.entity.Message2;
import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.messaging.cts.ChatTestSupport;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.send.SendMessageService;
import com.galnonix.messaging.viewfactory.AttachmentItemViewFactory;
import com.galnonix.messaging.views.R;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric supplies the Android framework, so activities, fragments, services, toasts and
 * alarms all run in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageThreadScreenTest {
    /**
     * shadowOf(context) reads the queue of started services and the alarm manager from this
     * application.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Started fresh in each setUp and stopped in tearDown, so no test sees another's engagements
     * or availability.
     */
    private ChatServerStub server;
    /**
     * Set only by open; it stays null in a test that never opened a screen, which is why tearDown
     * checks it.
     */
    private org.robolectric.android.controller.ActivityController<AppCompatActivity> screenActivity;

    /** The chat screen as the app's ChatFragment sets it up: init before the base builds the view. */
    public static class ThreadScreen extends CtsMessageThreadFragment {
        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            // getArguments() is the bundle that open fills under "thread". A fragment added
            // without it would throw here, before the base class runs.
            init(new AttachmentItemViewFactory(), getArguments().getString("thread"));
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server must be started before initialize so the SDK is pointed at it.
        server = ChatTestSupport.startServer();
        ChatTestSupport.initialize(context, server);
        // The engagement and its partner message exist on the server before syncThread, so the
        // sync pulls exactly one message.
        server.openEngagement("eng-2", "partner-2", "Ben");
        server.partnerSays("eng-2", "Welcome");
        ChatTestSupport.syncThread(context, "eng-2", "partner-2", "Ben");
        // Blocks until the local store holds that one row, so every test starts from a count of 1.
        waitFor("the synced message", () -> messages().size() == 1);
    }

    @After
    public void tearDown() {
        // the screen leaves, so its observers of the shared store stop with it
        if (screenActivity != null) {
            // The fragment is found at android.R.id.content, where open added it. commitNow
            // removes it synchronously, before the server stops.
            AppCompatActivity activity = screenActivity.get();
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        }
        server.stop();
    }

    @Test
    public void showsTheThreadAndSendsTextThroughTheOutbox() throws Exception {
        ThreadScreen screen = open("eng-2");
        RecyclerView list = screen.requireView().findViewById(R.id.message_thread_recycler);
        // Count 1 is the synced partner message. The adapter fills asynchronously from the store,
        // hence the wait.
        waitFor("the message on screen", () -> list.getAdapter().getItemCount() == 1);

        ((android.widget.EditText) screen.requireView().findViewById(R.id.messageBodyEditText)).setText("Hi there");
        screen.requireView().findViewById(R.id.sendButton).performClick();
        // Clicking send only starts the service; nothing reaches the server until the started
        // intent is run here.
        runStartedSendService();

        ChatServerStub.Engagement engagement = server.engagement("eng-2");
        // Two messages means the partner's first one plus the new text at index 1.
        waitFor("the text on the server", () -> engagement.messages.size() == 2);
        assertEquals("Hi there", engagement.messages.get(1).text);
        // Checks the sender name that the send carried to the server.
        assertEquals("User One", engagement.lastFullName);
        // Both the row count and row 1's delivery status are rechecked on each poll. Status 4 is
        // the value this wait calls "stored as sent".
        waitFor("the text stored as sent", () -> messages().size() == 2 && messages().get(1).getDeliveryStatus() == 4);
        waitFor("the sent text on screen", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aTextSentAsTheAppIsSwipedAwayReachesTheChatOnce() throws Exception {
        ThreadScreen screen = open("eng-2");
        RecyclerView list = screen.requireView().findViewById(R.id.message_thread_recycler);
        waitFor("the message on screen", () -> list.getAdapter().getItemCount() == 1);
        ((EditText) screen.requireView().findViewById(R.id.messageBodyEditText)).setText("Once");
        screen.requireView().findViewById(R.id.sendButton).performClick();

        // the app is swiped away as its send service starts: the service sends the text and its
        // restart alarm then starts it again in the same process
        waitFor("the send service started", () -> shadowOf(context).peekNextStartedService() != null);
        // Builds the service from the intent the send click started and creates it, but does not
        // start it yet.
        ServiceController<SendMessageService> service = Robolectric.buildService(SendMessageService.class, shadowOf(context).getNextStartedService()).create();
        // onTaskRemoved is called before the start command, as when the app is swiped away while
        // the service starts.
        service.get().onTaskRemoved(null);
        service.startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        // Fires whichever alarm is scheduled next, then runs what that alarm started.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        runStartedSendService();

        ((EditText) screen.requireView().findViewById(R.id.messageBodyEditText)).setText("Then");
        screen.requireView().findViewById(R.id.sendButton).performClick();
        runStartedSendService();
        ChatServerStub.Engagement engagement = server.engagement("eng-2");
        // The later text arriving shows that all earlier sends have been processed, so the count
        // below is final.
        waitFor("the later text on the server", () -> engagement.messages.stream().anyMatch(m -> "Then".equals(m.text)));
        // Exactly one copy of "Once", although the service ran once directly and once again
        // through the alarm.
        assertEquals(1, engagement.messages.stream().filter(m -> "Once".equals(m.text)).count());
    }

    @Test
    public void typingIsSentAndThePartnersTypingShown() throws Exception {
        ThreadScreen screen = open("eng-2");
        RecyclerView list = screen.requireView().findViewById(R.id.message_thread_recycler);
        waitFor("the message on screen", () -> list.getAdapter().getItemCount() == 1);

        ((EditText) screen.requireView().findViewById(R.id.messageBodyEditText)).setText("H");
        // Setting one character must produce exactly one typing signal on the server.
        waitFor("the typing signal on the server", () -> server.engagement("eng-2").typingSignals == 1);

        Map<String, String> push = new HashMap<>();
        push.put("Code", "41");
        push.put("ChatEngagementUid", "eng-2");
        // The push data is built by hand and given straight to the SDK's remote message handler.
        // It carries a code and the engagement uid of this thread.
        CtsSdk.instance.getRemoteMessageHandler().onMessageReceived(context, new RemoteMessage.Builder("chat").setData(push).build());
        // A second adapter row appears for the push, the row this wait calls the typing bubble.
        waitFor("the typing bubble", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aTextThatFailedIsSentAgainFromItsResendIcon() throws Exception {
        ThreadScreen screen = open("eng-2");
        RecyclerView list = screen.requireView().findViewById(R.id.message_thread_recycler);
        waitFor("the message on screen", () -> list.getAdapter().getItemCount() == 1);
        // The server is made unavailable before the send, so the outbox attempt fails.
        server.setAvailable(false);
        ((EditText) screen.requireView().findViewById(R.id.messageBodyEditText)).setText("Lost?");
        screen.requireView().findViewById(R.id.sendButton).performClick();
        runStartedSendService();
        // Status 2 is the value this wait treats as failed. The row stays in the store at index 1.
        waitFor("the text stored as failed", () -> messages().size() == 2 && messages().get(1).getDeliveryStatus() == 2);
        waitFor("the failed text on screen", () -> list.getAdapter().getItemCount() == 2);

        server.setAvailable(true);
        // resendIcon is polled because the row must be laid out and bound before its icon can be
        // found and shown.
        waitFor("the resend icon of the failed text", () -> resendIcon(list) != null && resendIcon(list).getVisibility() == View.VISIBLE);
        resendIcon(list).performClick();
        runStartedSendService();

        // The failed attempt never reached the server, so the resend adds exactly one message
        // after the partner's.
        waitFor("the text on the server", () -> server.engagement("eng-2").messages.size() == 2);
        assertEquals("Lost?", server.engagement("eng-2").messages.get(1).text);
    }

    @Test
    public void aClosedChatRefusesTextAndTheInputGoes() throws Exception {
        ThreadScreen screen = open("eng-2");
        RecyclerView list = screen.requireView().findViewById(R.id.message_thread_recycler);
        waitFor("the message on screen", () -> list.getAdapter().getItemCount() == 1);
        // The compose area is a child fragment of the screen, looked up by its container id.
        View compose = screen.getChildFragmentManager().findFragmentById(R.id.compose_message_fragment).requireView();
        // It must be visible first, so that GONE later shows a change the closed chat caused.
        waitFor("the input shown", () -> compose.getVisibility() == View.VISIBLE);
        // The session is ended on the server before the text is sent.
        server.endSession("eng-2", 3);

        ((EditText) screen.requireView().findViewById(R.id.messageBodyEditText)).setText("Still there?");
        screen.requireView().findViewById(R.id.sendButton).performClick();
        runStartedSendService();

        // a message row keeps its text under "recipient" and its thread under "body"
        waitFor("the text stored as failed", () -> messages().stream().anyMatch(m -> "Still there?".equals(m.getRecipient()) && m.getDeliveryStatus() == 2));
        // The latest toast must equal the not-accepted string.
        waitFor("the refusal told", () -> context.getString(R.string.failed_to_send_message_not_accepted)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // the chat counts as closed until the app activates it again
        waitFor("the input hidden", () -> compose.getVisibility() == View.GONE);
        // The flag is read on a worker through the thread DAO. It stays false after the refusal.
        assertEquals(false, onWorker(() -> db().threadDao().getThreadByUid("eng-2").isActivatedOnServer()));
    }

    @Test
    public void anEndedCallIsLoggedInItsChat() throws Exception {
        ThreadScreen screen = open("eng-2");
        RecyclerView list = screen.requireView().findViewById(R.id.message_thread_recycler);
        waitFor("the message on screen", () -> list.getAdapter().getItemCount() == 1);

        // the call the app placed to the chat's partner ends after 75 s, hung up here (cause 2)
        com.galnonix.oip.dataprovider.calllibrary.OctopusCallController calls = com.galnonix.oip.dataprovider.calllibrary.OctopusCallController.INSTANCE;
        // Registers the call under id "call-1" for engagement "eng-2", so the ended call can be
        // tied to this chat.
        calls.addCall(new com.galnonix.messaging.cts.firebase.CallInfo("call-1", "eng-2", "partner-2", "Ben", null));
        com.eldetor.pro.callstatepresenter.call.Call2 call = new com.eldetor.pro.callstatepresenter.call.Call2() {
            @Override
            public CallType getCallType() {
                return CallType.VIDEO_CALL;
            }
        };
        // The call's number is the engagement uid, the same value the registered CallInfo carries.
        call.setNumber("eng-2");
        call.setDuration(75_000);
        call.setDisconnectCause(new com.eldetor.pro.callstatepresenter.call.DisconnectCause(2));
        try {
            calls.saveCall(context, call);
        } finally {
            // The finally block clears the singleton's map even if saveCall throws, so the
            // registered call cannot leak into later tests.
            calls.clearMap();
        }

        // 75 is the 75_000 ms duration in seconds. The expected log text is the outgoing-call
        // string filled with that formatted duration.
        String logged = context.getString(R.string.outgoing_call_text, com.galnonix.utilitylibrary.DateTimeUtility.formatDuration(75));
        waitFor("the call log stored", () -> messages().stream().anyMatch(m -> logged.equals(m.getRecipient())));
        // A second row is the logged call, after the synced message.
        waitFor("the call log on screen", () -> list.getAdapter().getItemCount() == 2);
    }

    private static View resendIcon(RecyclerView list) {
        // Measuring and laying out the list makes RecyclerView create and bind its rows. Until
        // then findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 1 is the second row, the text sent in the test. It returns null while that row
        // is not bound, so the caller's wait keeps polling.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        return holder == null ? null : holder.itemView.findViewById(R.id.message_replay_icon);
    }

    private ThreadScreen open(String threadUid) {
        screenActivity = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity's views, so AppCompat and Material
        // widgets in the screen can inflate.
        screenActivity.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity activity = screenActivity.setup().get();
        ThreadScreen screen = new ThreadScreen();
        Bundle args = new Bundle();
        args.putString("thread", threadUid);
        screen.setArguments(args);
        // commitNow runs the transaction at once, so the fragment's view exists when open returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        return screen;
    }

    /** SendMessageManager starts SendMessageService; the test runs what was started. */
    private void runStartedSendService() throws Exception {
        // peek waits without consuming the intent. getNextStartedService then removes it, so each
        // call runs one started intent in order.
        waitFor("the send service started", () -> shadowOf(context).peekNextStartedService() != null);
        Intent intent = shadowOf(context).getNextStartedService();
        // create() then startCommand with flags 0 and start id 1 drives the service the way the
        // system would start it.
        Robolectric.buildService(SendMessageService.class, intent).create().startCommand(0, 1);
    }

    private java.util.List<Message2> messages() {
        try {
            // The thread's id is looked up by uid on every call, then that thread's rows are read
            // on a worker.
            return onWorker(() -> db().messageDao().getMessagesByThread(db().threadDao().getThreadIdByUid("eng-2")));
        } catch (Exception e) {
            // The checked exception is wrapped so messages() can be called inside waitFor's
            // lambdas.
            throw new IllegalStateException(e);
        }
    }
}
