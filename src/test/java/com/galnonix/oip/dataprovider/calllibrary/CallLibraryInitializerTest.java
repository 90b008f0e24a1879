/*
 * Exercises the call library end to end inside Robolectric. A chat server stub holds engagement
 * eng-3 with partner-3 named Cleo, a CallLibraryFixture runs the signalling server, and a
 * SignalingPeer plays the partner. setUp waits until thread eng-3 is in the chat database, then
 * prepares the device and resets earlier call state. Each test goes through ringFromThePartner,
 * which configures and starts the call library, then uses push to deliver chat wake-up pushes
 * whose WorkManager work it starts by hand. The fixture's device clock shadow is installed for
 * every test through @Config.
 */
package com.galnonix.oip.dataprovider.calllibrary;

import static com.galnonix.messaging.cts.ChatTestSupport.db;
import static com.galnonix.messaging.cts.ChatTestSupport.onWorker;
import static com.galnonix.messaging.cts.ChatTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.galnonix.android.call.InCallActivity;
import com.galnonix.callinitializer.CallLibraryFixture;
import com.galnonix.callinitializer.R;
import com.galnonix.callinitializer.SignalingPeer;
import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.messaging.cts.ChatTestSupport;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.firebase.CallWakeUpWorker;
import com.galnonix.messaging.send.SendMessageService;
import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RejectWithPredefinedMessagesFragment;

/**
 * The push to call bridge: a chat wake-up push for a call from the chat's partner reaches the call
 * library, which rings with the partner's name and sends a rejection's message to the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallLibraryFixture.DeviceClock.class)
public class CallLibraryInitializerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CallLibraryFixture calls = new CallLibraryFixture();
    private ChatServerStub chat;
    private SignalingPeer partner;

    @Before
    public void setUp() throws Exception {
        chat = ChatTestSupport.startServer();
        ChatTestSupport.initialize(context, chat);
        chat.openEngagement("eng-3", "partner-3", "Cleo");
        ChatTestSupport.syncThread(context, "eng-3", "partner-3", "Cleo");
        // waitFor takes a BooleanSupplier, which cannot throw, so the checked exception from the
        // worker query is rethrown unchecked; the query itself runs off the main thread through
        // onWorker.
        waitFor("the thread", () -> {
            try {
                return onWorker(() -> db().threadDao().getAllThreadUids().contains("eng-3"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        CallLibraryFixture.prepareDevice(context);
        CallLibraryFixture.resetCalls();
    }

    @After
    public void tearDown() throws Exception {
        // partner is set only once ringFromThePartner reaches signalling, so a test that failed
        // earlier leaves it null.
        if (partner != null) {
            partner.closeBlocking();
        }
        calls.stop();
        chat.stop();
    }

    @Test
    public void theWakeUpPushRingsWithThePartnerAndARejectMessageReachesTheChat() throws Exception {
        ringFromThePartner();
        // The ringing starts an activity through the application, and calls.show turns that
        // started intent into the InCallActivity used below.
        InCallActivity screen = calls.show(shadowOf((Application) context).getNextStartedActivity());
        // the ringing screen names the chat's partner
        waitFor("the partner's name", () -> ScreensTestSupport.findText(screen, "Cleo") != null);

        // The reject-with-message fragment is shown directly, under the tag it is looked up by.
        // idleMain lets the fragment transaction commit so its view exists.
        new RejectWithPredefinedMessagesFragment().show(screen.getSupportFragmentManager(), "RejectWithPredefinedMessagesFragment");
        CallLibraryFixture.idleMain();
        RecyclerView list = screen.getSupportFragmentManager().findFragmentByTag("RejectWithPredefinedMessagesFragment")
                .getView().findViewById(R.id.reject_with_message_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent[] send = new Intent[1];
        // A lambda cannot assign a local variable, so the started service's intent is caught in a
        // one-element array.
        waitFor("the send service started", () -> (send[0] = CallLibraryFixture.nextService(context, SendMessageService.class)) != null);
        // Robolectric records started services without running them, so the service is built from
        // that intent and given one start command with flags 0 and start id 1.
        Robolectric.buildService(SendMessageService.class, send[0]).create().startCommand(0, 1);
        waitFor("the message in the chat", () -> chat.engagement("eng-3").messages.stream().anyMatch(m -> "I'm in a meeting.".equals(m.text)));
    }

    /** The partner hangs up before the call is taken: its end push (wake-up type 3) stops the ringing. */
    @Test
    public void thePartnersEndPushStopsTheRinging() throws Exception {
        ringFromThePartner();

        push("3");

        // A wake-up of type 3 for the same call-1 must take the call state from ringing to
        // disconnected while the partner's signalling connection stays open.
        waitFor("the ringing stopped", () -> CallStateManager.getInstance().isDisconnected());
    }

    /**
     * Signed in, the app starts the call library (OnboardingActivity, OipSdk.initialize) with the
     * app's settings (ShowcaseApplication); the partner's wake-up push (wake-up type 0) brings this
     * device to signalling, where the partner's call (call-1) rings.
     */
    private void ringFromThePartner() throws Exception {
        calls.startServer();
        // Only the chat base URL and the signalling websocket at the fixture's port are filled in,
        // along with the chat tenant and app ids. The same tenant, token and user id go into
        // preferences, and the test later looks for that user id among the signalling server's
        // connected users.
        ServerConfig.instance.configure("", chat.baseUrl(), "ws://127.0.0.1:" + calls.port, "", "",
                ChatTestSupport.TENANT, ChatTestSupport.APP_ID, "", "", "");
        PreferenceUtility.setTenantKey(context, ChatTestSupport.TENANT);
        PreferenceUtility.setAuthTokenKey(context, ChatTestSupport.TOKEN);
        PreferenceUtility.setEndUserUID(context, ChatTestSupport.USER_ID);
        new CallLibraryInitializer().initialize(context);
        CallLibraryFixture.bindCallService(context);
        shadowOf((Application) context).grantPermissions(Manifest.permission.RECORD_AUDIO);

        push("0");
        // The partner connects only after this device is on signalling, so its message for call-1
        // has a connected recipient. The ringing wait then follows the call state, not the screen.
        waitFor("signalling", () -> calls.server.connectedUsers().contains(ChatTestSupport.USER_ID));
        partner = new SignalingPeer(calls.port, "partner-3");
        partner.send(ChatTestSupport.USER_ID, 12, "call-1");
        waitFor("the ringing call", () -> CallStateManager.getInstance().isIncoming());
    }

    /** The chat's call wake-up push for call-1, through the app's push handling and its worker. */
    private void push(String wakeUpType) throws Exception {
        String tag = CallWakeUpWorker.class.getName();
        // Works from earlier tests stay in the process's WorkManager, so the works present before
        // the push are kept to tell the new one apart.
        List<WorkInfo> earlier = workInfos(tag);
        Map<String, String> data = new HashMap<>();
        data.put("Code", "50");
        data.put("ChatEngagementUid", "eng-3");
        data.put("CallId", "call-1");
        data.put("CallType", "1");
        data.put("WakeUpType", wakeUpType);
        // The push enters through the chat SDK's remote-message handler, the same path an incoming
        // push takes, rather than by calling the worker.
        CtsSdk.instance.getRemoteMessageHandler().onMessageReceived(context,
                new RemoteMessage.Builder("chat@push").setData(data).build());
        // its work (earlier tests' works stay in the process's WorkManager) waits for a network
        waitFor("the wake-up work", () -> workInfos(tag).size() > earlier.size());
        // The new work would keep waiting on its network constraint, so each work whose ID was not
        // there before is started through WorkManagerImpl by its ID; earlier works are left alone.
        for (WorkInfo info : workInfos(tag)) {
            if (earlier.stream().noneMatch(known -> known.getId().equals(info.getId()))) {
                WorkManagerImpl.getInstance().startWork(info.getId().toString());
            }
        }
    }

    /**
     * WorkManager tags each work with its worker's class name, so that name serves as the tag.
     * get() blocks on the query's future, and checked exceptions are rethrown unchecked so the
     * lambda in waitFor can call this.
     */
    private static List<WorkInfo> workInfos(String tag) {
        try {
            return WorkManager.getInstance().getWorkInfosByTag(tag).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
