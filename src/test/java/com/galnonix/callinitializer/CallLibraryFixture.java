package com.galnonix.callinitializer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.util.Range;
import android.util.Size;

import com.galnonix.android.call.AvatarData;
import com.galnonix.android.call.AvatarUpdateListener;
import com.galnonix.android.videocalling.ui.CallerInfo;
import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.UserInfoProvider;
import com.galnonix.call.stub.SignalingStubServer;
import com.galnonix.callinitializer.defaults.DefaultCallActions;
import com.galnonix.callinitializer.defaults.DefaultCallCallback;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.incall.InCallTypes;
import com.eldetor.pro.callstatepresenter.notifications.CallNotificationModel;
import com.eldetor.pro.callstatepresenter.notifications.NotificationModelListener;
import com.eldetor.pro.callstatepresenter.notifications.NotificationModelProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.CallConfiguration;

/**
 * Starts the call library as the app does (CallInitializer with the app's call features, call
 * screens' handler, notification provider and user), against the signalling server stand-in.
 */
public class CallLibraryFixture {
    public final Features features = new Features();
    public final Screens screens = new Screens();
    public SignalingStubServer server;
    private static com.galnonix.android.videocalling.RtcCallService service;
    public int port;
    private final List<org.robolectric.android.controller.ActivityController<?>> shownScreens = new ArrayList<>();

    /** The app's side of the call library, as the app's controllers fill it. */
    public static class Features extends DefaultCallActions {
        public final List<String> wakeUps = Collections.synchronizedList(new ArrayList<>());
        public final List<Call2> savedCalls = new ArrayList<>();
        public final List<String> permissionRequests = new ArrayList<>();
        public int presence = 0;

        @Override public void setUserDisplayName(Context context, String userId, Call2 call) { call.setDisplayName("User " + userId); }
        @Override public int sendWakeUpRequest(Context context, String callId, String userId, int callType) { wakeUps.add(userId + ":" + callType); return presence; }
        @Override public boolean isUserBlocked(Context context, String id) { return "blocked".equals(id); }
        @Override public boolean isRegisteredUser(Context context, String id) { return true; }
        @Override public void handleRequiredPermissions(Context context, CallId callId, Call2.CallType type, String[] permissions) { permissionRequests.add(callId.getId()); }
        @Override public void saveCall(Context context, Call2 call) { savedCalls.add(call); }
        @Override public void sendVoIPCallGAEvent() { }
        @Override public void sendCellularCallGAEvent() { }
    }

    /** The app's handler for the call screens. */
    public static class Screens extends DefaultCallCallback {
        public final List<String> rejectMessages = new ArrayList<>();

        @Override public CallerInfo getCallInfo(Context context, Call2 call) { CallerInfo info = new CallerInfo(); info.setSubtitle(call.getName()); return info; }
        @Override public void recall(Context context, CallId callId, int callType) { }
        @Override public void sendRecallGAEvent() { }
        @Override public void sendMessage(Context context, CallId callId, String message) { }
        @Override public void sendRejectMessage(Context context, Call2 call, String message, boolean playSound, int simSlot) { rejectMessages.add(call.getNumber() + ":" + message); }
        @Override public void increaseUserFrequency(Context context, String number, long accountId, boolean isVideoCall) { }
        @Override public void openUserInfo(Context context, CallId callId, String userName) { }
        @Override public void loadUserAvatar(Context context, CallId callId, boolean rounded, AvatarUpdateListener listener) { }
        @Override public AvatarData getUserAvatarSynchronously(Context context, CallId callId, boolean rounded) { return new AvatarData(null, null, null, callId.getId()); }
        @Override public String getAppName(Context context) { return "Showcase"; }
        @Override public String getUserNameFromCachedMap(Context context, CallId callId) { return callId.getId(); }
        @Override public void authenticationFailed(Context context) { }
    }

    static class Notifications implements NotificationModelProvider {
        @Override public void loadNotificationModelForUser(Context context, CallNotificationModel model, NotificationModelListener listener) { listener.onNotificationModelLoaded(context, model); }
        @Override public int getCallNotificationId() { return 4001; }
        @Override public int getMissedCallNotificationId() { return 4002; }
    }

    /**
     * Call settings of an app that places cellular calls too and checks the callee before a VoIP
     * call: phone numbers, VoIP on but not only VoIP.
     */
    public static class CellularSettings implements CallConfiguration {
        @Override public boolean isVoipEnabled() { return true; }
        @Override public boolean isVoipOnly() { return false; }
        @Override public UserInfoProvider getVoipSettings(Context context) { return new User(); }
        @Override public com.galnonix.call.library.configuration.ConfigurationSource getCallSettings(Context context) { return new com.galnonix.callinitializer.defaults.DefaultPhoneConfiguration(); }
        /** A device without a SIM: no subscription is known. */
        @Override public com.galnonix.call.library.configuration.CallStateSource getSimSettings(Context context) {
            return new com.galnonix.call.library.configuration.CallStateSource() {
                @Override public boolean isActive() { return false; }
                @Override public int getState() { return -1; }
            };
        }
        @Override public boolean isDirectDialEnabled() { return false; }
        @Override public boolean isVideoEnabled() { return true; }
        @Override public boolean isVideoEnabled(Context context) { return false; }
    }

    static class User implements UserInfoProvider {
        @Override public String getUserId() { return "alice"; }
        @Override public boolean isUserValidated() { return true; }
        @Override public boolean isUserIdConfiguration() { return true; }
    }

    /**
     * The device's clock as the call screens meet it: a worker thread's SystemClock.sleep waits
     * (the in-call timer ticks once a second) instead of moving the whole device's clock on, which
     * would flood the main looper and fire every delayed task at once. The main thread's sleep
     * stays Robolectric's.
     */
    @Implements(value = android.os.SystemClock.class, isInAndroidSdk = false)
    public static class DeviceClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.getMainLooper().isCurrentThread()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The app's own start: CallLibraryInitializer's initializeWithConfig.
     */
    public void startAsApp(Context context) throws IOException {
        startServer();
        CallInitializer.getInstance().initializeWithConfig(context, features, new Notifications(), screens, new User(), serverDefinition());
    }

    /**
     * A start with other call settings, through initialize.
     */
    public void start(Context context, CallConfiguration settings) throws IOException {
        startServer();
        CallInitializer.getInstance().initialize(context, settings, features, new Notifications(), screens,
                new com.galnonix.callinitializer.defaults.NoOpCallIntentProvider(), null, serverDefinition());
    }

    private ServerDefinition serverDefinition() {
        return new ServerDefinition("ws://127.0.0.1:" + port, "alice", "dG9rZW4=:YXBw:dGVuYW50", "app");
    }

    /** The signalling server stand-in on a free port. */
    public void startServer() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new SignalingStubServer(new InetSocketAddress("127.0.0.1", port),
                Collections.singletonList(new String[]{"127.0.0.1:3478", "", ""}),
                Collections.singletonList(new String[]{"127.0.0.1:3478", "turnuser", "turnpass"}));
        server.start();
        await(() -> server.getPort() > 0);
    }

    /**
     * A device with a front camera and the default ringtone, as the media framework knows it; view animations step only as
     * views are drawn, as on a device, so the call screen's endless hint animations do not run the
     * main looper forever. No user's audio choice (a speaker tap) waits for its headset event.
     */
    public static void prepareDevice(Context context) {
        com.eldetor.pro.callstatepresenter.GlobalCallStateObserver.getInstance(context).setActionFromUser(false);
        ShadowView.setUseRealViewAnimations(true);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(front).set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(1280, 960));
        shadowOf(front).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{new Range<>(15, 30)});
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * The call service the app binds runs here, as the system would run it.
     */
    public static void bindCallService(Context context) {
        android.app.Application app = (android.app.Application) context.getApplicationContext();
        service =
                org.robolectric.Robolectric.buildService(com.galnonix.android.videocalling.RtcCallService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.galnonix.android.videocalling.RtcCallService.class),
                service.onBind(new Intent(app, com.galnonix.android.videocalling.RtcCallService.class)));
    }

    /**
     * Whether the bound call service's peer connection has connected (ICE), as the WebRTC
     * stand-in reports it.
     */
    public static boolean mediaConnected() {
        try {
            java.lang.reflect.Field field = com.galnonix.android.videocalling.RtcCallService.class.getDeclaredField("peerConnection");
            field.setAccessible(true);
            org.webrtc.PeerConnection connection = service == null ? null : (org.webrtc.PeerConnection) field.get(service);
            return connection != null && connection.iceConnectionState() == org.webrtc.PeerConnection.IceConnectionState.CONNECTED;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Drops every call the previous test left and brings the call state machine back to none.
     */
    public static void resetCalls() {
        for (Call2 call : CallManager.getInstance().getAllCalls()) {
            CallManager.getInstance().removeCall(call);
        }
        CallStateManager.getInstance().processInput(InCallTypes.CallEvents.shutdown);
        idleMain();
    }

    /**
     * The system shows the in-call screen for the intent; stop() closes it, as the system destroys
     * the finished screen, so its fragments' timers end with the test.
     */
    public com.galnonix.android.call.InCallActivity show(Intent intent) {
        org.robolectric.android.controller.ActivityController<com.galnonix.android.call.InCallActivity> screen =
                org.robolectric.Robolectric.buildActivity(com.galnonix.android.call.InCallActivity.class, intent).setup();
        shownScreens.add(screen);
        return screen.get();
    }

    /**
     * A call from another user rings here as the app receives it: the wake-up push connects the
     * signalling, then the caller's request (type 12 audio, 6 video) comes in. Gives the in-call
     * screen intent the app started.
     */
    public Intent ringFrom(Context context, SignalingPeer caller, String callerId, int type, String callId) throws org.json.JSONException {
        PushMessageHandler.getInstance().handleCallWakeUp(context, callerId, callerId, 0);
        await(() -> server.connectedUsers().contains("alice"));
        caller.send("alice", type, callId);
        await(() -> CallStateManager.getInstance().isIncoming());
        return shadowOf((android.app.Application) context.getApplicationContext()).getNextStartedActivity();
    }

    /**
     * Whether the peer was sent the call status (type 7) with the given state.
     */
    public static boolean sentStatus(SignalingPeer peer, int state) {
        return peer.received.stream().anyMatch(m -> m.optInt("MessageTypeJsonKey") == 7
                && m.optString("MessageBodyJsonKey").contains("\"CallStateKey\":" + state));
    }

    /**
     * The shown screen comes back to the front, as when a system prompt over it closes.
     */
    public void bringToFront(android.app.Activity screen) {
        for (org.robolectric.android.controller.ActivityController<?> shown : shownScreens) {
            if (shown.get() == screen) {
                shown.pause().resume();
            }
        }
    }

    public void stop() throws InterruptedException {
        for (org.robolectric.android.controller.ActivityController<?> screen : shownScreens) {
            screen.close();
        }
        shownScreens.clear();
        resetCalls();
        if (service != null) {
            // The system stops the unbound call service, and it stops hearing signalling.
            unnamed.CallServiceManager.getInstance().onStopped();
            unnamed.WebSocketSignaling.getInstance().removeListener(service);
            service = null;
        }
        if (server != null) {
            server.stop(1000);
        }
    }

    /**
     * Runs the main thread's due messages one at a time, with a moment between two for the app's
     * other threads, as a device's scheduler gives them.
     */
    public static void idleMain() {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!main.isIdle()) {
            main.runOneTask();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, for up to 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met in time");
            }
            idleMain();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The next service start the app asked for with the given class, or null.
     */
    public static Intent nextService(Context context, Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf((android.app.Application) context.getApplicationContext()).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(service.getName()));
        return intent;
    }
}
