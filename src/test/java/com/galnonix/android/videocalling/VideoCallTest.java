/*
 * Drives whole call flows with CallLibraryFixture: the library starts as user alice against the
 * signalling server, and a SignalingPeer acts as bob, sending and receiving typed messages. The
 * outgoing test runs routing, in-call screen, capability check and wake-up, call request, offer
 * and answer with a candidate, reconnect status, and hang-up. The incoming test runs wake-up push,
 * call request, ringing notification, and answer from the notification action. Each step waits
 * with await, which runs the main looper, while DeviceClock keeps worker-thread sleeps in real
 * time. setUp order matters: device and calls reset, permissions, library start, service bind,
 * then bob connects.
 */
package com.galnonix.android.videocalling;

import static com.galnonix.callinitializer.CallLibraryFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galnonix.android.call.InCallActivity;
import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.callinitializer.CallLibraryFixture;
import com.galnonix.callinitializer.PushMessageHandler;
import com.galnonix.callinitializer.SignalingPeer;
import com.galnonix.callinitializer.callrouting.CallRouter;
import com.galnonix.callinitializer.capabilityservice.RtcCapabilityService;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.PeerConnection;

import unnamed.CallServiceManager;
import unnamed.IceServerCallback;
import unnamed.WebSocketSignaling;

/**
 * A video call placed from the app as the chat screen places it, through CallRouter, over the
 * signalling server stand-in, with another user's device as the other party.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallLibraryFixture.DeviceClock.class)
public class VideoCallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CallLibraryFixture fixture = new CallLibraryFixture();
    /**
     * bob stays null if setUp fails before connecting, which is why tearDown checks it.
     */
    private SignalingPeer bob;

    @Before
    public void setUp() throws Exception {
        CallLibraryFixture.prepareDevice(app);
        CallLibraryFixture.resetCalls();
        // Camera and microphone are granted up front, so the video call finds both permissions
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        fixture.startAsApp(app);
        CallLibraryFixture.bindCallService(app);
        // bob connects through the port on which the fixture started the server.
        bob = new SignalingPeer(fixture.port, "bob");
    }

    @After
    public void tearDown() throws Exception {
        if (bob != null) {
            bob.closeBlocking();
        }
        fixture.stop();
    }

    private static void advance(long millis) {
        // Moves the paused device clock forward and runs what becomes due; await, by contrast,
        // runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void videoCallRingsTheCalleeNegotiatesOverSignallingAndHangsUp() throws Exception {
        // The call is placed through CallRouter's default route with an id made for bob. The
        // outgoing state and alice's connection to the server are awaited before anything else.
        CallRouter.getInstance().routeCallDefault(app, DelegatingCallIdFactory.getInstance().createCallId("bob"));
        await(() -> CallStateManager.getInstance().isOutgoing());
        Call2 call = CallManager.getInstance().getOutgoingCall();
        assertEquals(Call2.CallType.VIDEO_CALL, call.getCallType());
        // The name comes from Features.setUserDisplayName, which puts "User " before the id.
        assertEquals("User bob", call.getDisplayName());
        await(() -> fixture.server.connectedUsers().contains("alice"));

        // The system opens the in-call screen and starts the callee's wake-up check.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(InCallActivity.class.getName(), screen.getComponent().getClassName());
        InCallActivity activity = fixture.show(screen);
        Intent check = CallLibraryFixture.nextService(app, RtcCapabilityService.class);
        // The capability service is started by hand with the intent the app asked for. Its wake-up
        // is recorded by Features as user and call type, here bob:1.
        Robolectric.buildService(RtcCapabilityService.class, check).create().startCommand(0, 1);
        await(() -> fixture.features.wakeUps.contains("bob:1"));

        // The callee's device answers the wake-up: the call request goes out.
        PushMessageHandler.getInstance().handleCallWakeUp(app, "bob", "bob", 1);
        await(() -> bob.body(6) != null);
        assertEquals(call.getCallId(), bob.body(6));

        // The callee takes the call; the caller offers, the callee answers with its candidate.
        bob.send("alice", 7, new JSONObject().put("CallIdKey", call.getCallId()).put("CallStateKey", 3).put("DeviceIdKey", "bob-phone").toString());
        // Taking the call makes alice send bob an SDP offer (type 1, starting v=0) and a type 3
        // candidate.
        await(() -> CallStateManager.getInstance().isInCall() && bob.body(1) != null && bob.body(3) != null);
        assertTrue(bob.body(1).startsWith("v=0"));
        // bob answers with a minimal SDP holding one audio line and one video line.
        bob.send("alice", 2, "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\n");
        bob.send("alice", 3, new JSONObject().put("IceCandidateSdp", "candidate:1 1 udp 1 127.0.0.1 5000 typ host")
                .put("IceCandidateSdpMid", "0").put("IceCandidateSdpMLineIndex", 0).toString());
        // Once ICE connects, the caller sends its status after reconnecting (type 9) 2 s later:
        // the clock moves on only from then, so no heartbeat or resend runs ahead of the answer.
        await(CallLibraryFixture::mediaConnected);
        // The 2 s delay is covered by moving the clock 500 ms at a time until the type 9 message
        // arrives, so the clock moves no further than needed.
        await(() -> {
            advance(500);
            return bob.body(9) != null;
        });
        // The status sent after reconnecting carries state 3 again.
        assertEquals(3, new JSONObject(bob.body(9)).getInt("CallStateAfterReconnectingKey"));

        // Hanging up on the in-call screen ends the call on both sides and logs it.
        activity.onEndCall();
        await(() -> CallStateManager.getInstance().isDisconnected() && bob.received.stream()
                .anyMatch(m -> m.optInt("MessageTypeJsonKey") == 7 && m.optString("MessageBodyJsonKey").contains("\"CallStateKey\":9")));
        // The call log is awaited separately from the disconnect check, and the saved entry is
        // checked for bob's number.
        await(() -> !fixture.features.savedCalls.isEmpty());
        assertEquals("bob", fixture.features.savedCalls.get(0).getNumber());
        assertFalse(CallManager.getInstance().hasActiveCalls());
    }

    @Test
    public void iceServersAskedForBeforeTheSignallingSocketOpensArriveOnceItOpens() throws Exception {
        // Copy-on-write, because the callback may add servers on another thread while the test
        // reads the list.
        List<PeerConnection.IceServer> heard = new CopyOnWriteArrayList<>();
        IceServerCallback callback = servers -> heard.addAll(servers);
        CallServiceManager.getInstance().registerCallback(callback);
        try {
            // The wake-up is what connects the signalling socket; the ICE servers requested before
            // it opens must arrive once it does.
            PushMessageHandler.getInstance().handleCallWakeUp(app, "bob", "bob", 0);
            await(() -> !heard.isEmpty());
            // The first URL is the STUN address the fixture gave the server at start.
            assertEquals("stun:127.0.0.1:3478", heard.get(0).urls.get(0));
        } finally {
            // Removed in finally, so a failed assertion does not leave the listener in place for
            // later tests.
            WebSocketSignaling.getInstance().removeIceServerListener(callback);
        }
    }

    @Test
    public void wokenUpDeviceRingsForASignalledCallAndAnswersFromTheNotification() throws Exception {
        // The wake-up push connects the signalling socket; the caller's request then rings here.
        PushMessageHandler.getInstance().handleCallWakeUp(app, "bob", "bob", 0);
        // The call request can reach alice only once she is connected.
        await(() -> fixture.server.connectedUsers().contains("alice"));
        // A type 6 message from bob with body call-7 is a video call request.
        bob.send("alice", 6, "call-7");
        await(() -> CallStateManager.getInstance().isIncoming());
        Call2 call = CallManager.getInstance().getIncomingCall();
        assertEquals("call-7", call.getCallId());
        assertEquals(Call2.CallType.VIDEO_CALL, call.getCallType());
        // A type 14 message to bob is awaited before the started activity and the service are
        // checked.
        await(() -> bob.body(14) != null);
        assertEquals("incoming", shadowOf(app).getNextStartedActivity().getAction());
        assertNotNull(CallLibraryFixture.nextService(app, com.eldetor.pro.callstatepresenter.notifications.ForegroundNotificationService.class));
        // 4001 is the call notification id that the fixture's Notifications provider returns.
        await(() -> shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4001) != null);

        // The notification's answer action opens the in-call screen, which answers the call.
        Intent answer = new Intent(app, InCallActivity.class).setAction("com.galnonix.callinitializer.ACTION_ANSWER");
        fixture.show(answer);
        // Answering shows up as the in-call state and as a status with state 3 sent to bob.
        await(() -> CallStateManager.getInstance().isInCall() && bob.received.stream()
                .anyMatch(m -> m.optInt("MessageTypeJsonKey") == 7 && m.optString("MessageBodyJsonKey").contains("\"CallStateKey\":3")));
    }
}
