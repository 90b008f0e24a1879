package com.galnonix.oip.dataprovider.calllibrary;

import static com.galnonix.messaging.cts.ChatTestSupport.db;
import static com.galnonix.messaging.cts.ChatTestSupport.onWorker;
import static com.galnonix.messaging.cts.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.messaging.cts.ChatTestSupport;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.firebase.CallWakeUpWorker;
import com.galnonix.oip.R;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The push to call bridge: a chat wake-up push for a call reaches the call library. */
@RunWith(RobolectricTestRunner.class)
public class CallLibraryInitializerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ChatServerStub chat;

    @Before
    public void setUp() throws Exception {
        chat = ChatTestSupport.startServer();
        ChatTestSupport.initialize(context, chat);
        chat.openEngagement("eng-3", "partner-3", "Cleo");
        ChatTestSupport.syncThread(context, "eng-3", "partner-3", "Cleo");
        waitFor("the thread", () -> {
            try {
                return onWorker(() -> db().threadDao().getAllThreadUids().contains("eng-3"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @After
    public void tearDown() {
        chat.stop();
    }

    @Test
    public void aWakeUpPushReachesTheCallLibrary() throws Exception {
        // the app's settings (ShowcaseApplication); signed in, the app starts the call library
        // (OnboardingActivity, OipSdk.initialize)
        ServerConfig.instance.configure("", chat.baseUrl(), context.getString(R.string.signaling_server), "", "",
                ChatTestSupport.TENANT, ChatTestSupport.APP_ID, "", "", "");
        PreferenceUtility.setTenantKey(context, ChatTestSupport.TENANT);
        PreferenceUtility.setAuthTokenKey(context, ChatTestSupport.TOKEN);
        PreferenceUtility.setEndUserUID(context, ChatTestSupport.USER_ID);
        new CallLibraryInitializer().initialize(context);
        AtomicReference<Intent> status = new AtomicReference<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                status.set(intent);
            }
        }, new IntentFilter("sipStatusReceived"));

        // the callee answers this device's wake-up request: awake (wake-up type 1)
        Map<String, String> data = new HashMap<>();
        data.put("Code", "50");
        data.put("ChatEngagementUid", "eng-3");
        data.put("CallId", "call-1");
        data.put("CallType", "1");
        data.put("WakeUpType", "1");
        CtsSdk.instance.getRemoteMessageHandler().onMessageReceived(context,
                new RemoteMessage.Builder("chat@push").setData(data).build());
        String tag = CallWakeUpWorker.class.getName();
        waitFor("the wake-up work", () -> !workInfos(tag).isEmpty());
        for (WorkInfo info : workInfos(tag)) {
            WorkManagerImpl.getInstance().startWork(info.getId().toString());
        }

        waitFor("the call library's status", () -> status.get() != null);
        assertEquals("iAmAwake-OK", status.get().getStringExtra("status"));
        assertEquals("partner-3", status.get().getStringExtra("mt_from_number"));
    }

    private static List<WorkInfo> workInfos(String tag) {
        try {
            return WorkManager.getInstance().getWorkInfosByTag(tag).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
