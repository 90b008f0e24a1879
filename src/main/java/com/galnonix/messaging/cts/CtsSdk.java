/*
 * Sets up the messaging SDK and exposes its shared state through a single instance whose fields
 * are all static. initialize stores the configured user and pushes server values into AppSession.
 * It then builds the notification settings, the database and the thread repository, queues
 * participant insertion and network start on TaskExecutor2, and wires the message sender and group
 * service. Later calls to setAuthToken, setPushToken, setCurrentUser and updateParticipant change
 * the same AppSession and static fields, so the SDK holds one active user and session at a time.
 */
package com.galnonix.messaging.cts;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.galnonix.cts.database.entity.Participant;
import com.galnonix.cts.database.entity.SaveKt;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.ctsmessaging.NetworkBootstrap;
import com.galnonix.ctsmessaging.base.AppSession;
import com.galnonix.ctsmessaging.base.callbacks.NoUsersSource;
import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.ctsmessaging.responses.NoContentResponse;
import com.galnonix.ctsmessaging.responses.PartnerUserResponse;
import com.galnonix.messaging.core.notification.NotificationHelper;
import com.galnonix.messaging.core.settings.Settings;
import com.galnonix.messaging.core.users.UserRepository;
import com.galnonix.messaging.cts.attachment.AppContextHolder;
import com.galnonix.messaging.cts.call.CallNotifier;
import com.galnonix.messaging.cts.call.CallType;
import com.galnonix.messaging.cts.compat.CompatBaseItem;
import com.galnonix.messaging.cts.config.ServerConfig;
import com.galnonix.messaging.cts.firebase.FirebaseMessageHandler;
import com.galnonix.messaging.cts.groups.ChatGroupService;
import com.galnonix.messaging.cts.message.CtsMessageData;
import com.galnonix.messaging.cts.inbox.AppSpecificMessageHandler;
import com.galnonix.messaging.cts.sync.CtsSessionManager;
import com.galnonix.messaging.cts.thread.ChatEngagementKey;
import com.galnonix.messaging.cts.thread.PushPayload;
import com.galnonix.messaging.cts.notification.NotificationIntentHolder;
import com.galnonix.messaging.cts.notification.NotificationIntentProvider;
import com.galnonix.messaging.cts.outbox.CtsMessageListener;
import com.galnonix.messaging.cts.outbox.DatabaseMessageSender;
import com.galnonix.messaging.cts.thread3.ThreadRepository;
import com.galnonix.messaging.cts.thread3.ThreadRepositoryImpl;
import com.galnonix.messaging.send.MessageSender;
import com.galnonix.messaging.setup.MessagingSetup;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.Unit;

public final class CtsSdk {

    public static final CtsSdk instance = new CtsSdk();

    /**
     * Null until setUserInterface is called; PresentableMessageFactory throws when an app-specific
     * message arrives while it is still null.
     */
    private static AppSpecificMessageHandler userInterface;
    private static CtsUser currentUser;
    /**
     * Null until configure assigns it; because it is public and non-final, any caller can also
     * reassign it.
     */
    public static ThreadRepository ctsThreadInterface;
    // The default handlers fall back to the interfaces' default behaviour
    private static CallNotifier appServices = new CallNotifier() {
        @Override
        public NoContentResponse fetchNetworkThread(Context context, PushPayload params) {
            return CallNotifier.CallNotifierDefaults.fetchNetworkThread(this, context, params);
        }

        @Override
        public PartnerUserResponse fetchNetworkStatus(Context context, ChatEngagementKey params) {
            return CallNotifier.CallNotifierDefaults.fetchNetworkStatus(this, context, params);
        }

        @Override
        public void postCallLog(Context context, CallType type, int value, String threadUid) {
            CallNotifier.CallNotifierDefaults.postCallLog(this, context, type, value, threadUid);
        }
    };

    private static FirebaseMessageHandler remoteMessageHandler = new FirebaseMessageHandler() {
        @Override
        public void onMessageReceived(Context context, RemoteMessage remoteMessage) {
            FirebaseMessageHandler.Defaults.onMessageReceived(this, context, remoteMessage);
        }
    };

    private static CtsMessageListener ctsMessageHandler = new CtsMessageListener() {
    };

    private CtsSdk() {
    }

    //Public

    public final AppSpecificMessageHandler getUserInterface() {
        return userInterface;
    }

    public final void setUserInterface(AppSpecificMessageHandler value) {
        userInterface = value;
    }

    public final CtsUser getCurrentUser() {
        return currentUser;
    }

    public ThreadRepository getCtsThreadInterface() {
        return ctsThreadInterface;
    }

    public CallNotifier getAppServices() {
        return appServices;
    }

    public FirebaseMessageHandler getRemoteMessageHandler() {
        return remoteMessageHandler;
    }

    public CtsMessageListener getCtsMessageHandler() {
        return ctsMessageHandler;
    }

    /**
     * Order matters: currentUser is assigned first because applyServerDefinition copies it into
     * AppSession, and the participant insert queued by configure also reads it.
     */
    public void initialize(Context context, ServerConfig ctsServerDefinition, CtsConfiguration ctsConfiguration) {
        currentUser = ctsConfiguration.getCurrentUser();
        applyServerDefinition(context, ctsServerDefinition);
        configure(context, ctsConfiguration);
    }

    /**
     * Notification channels are created before the settings are applied. ctsThreadInterface is
     * assigned before the insert task is queued because that task calls it.
     */
    private final void configure(Context context, CtsConfiguration configuration) {
        initMessagingCore(context);
        DataProvider.initialize(context.getApplicationContext(), true);
        AppContextHolder.setAppContext(context.getApplicationContext());

        Settings settings = new Settings.Builder()
                .setTitle(configuration.getAppName())
                .setSmallIconRes(configuration.getNotificationIcon())
                .setColor(configuration.getNotificationIconColor())
                .setHighlighted(false)
                .setVisible(false)
                .setEnabled(true).build();
        // Highlight and visibility are fixed to false and enabled to true whatever the
        // configuration holds; only title, icon and color come from it.
        Settings.getInstance().copyFrom(settings);

        ctsThreadInterface = new ThreadRepositoryImpl();
        Runnable insertAction = new FunctionRunnable(() -> {
            insertParticipantForCurrentUser();
            return Unit.INSTANCE;
        });
        // The two queued tasks are independent: one stores the current user as a participant, the
        // other starts the session controller through ContextRunnable.
        TaskExecutor2.execute(insertAction);
        TaskExecutor2.execute(new ContextRunnable(context));
        configureMessaging(context, new DatabaseMessageSender(context), new CompatBaseItem());
    }

    /**
     * Does nothing when there is no current user or when a participant with that user id is
     * already stored, so a repeat run finds the existing row and inserts nothing.
     */
    private void insertParticipantForCurrentUser() {
        if (currentUser == null) return;
        Participant participant = DataProvider.getInstance().getDatabase().getParticipantDao().findByUuid(currentUser.getUserId());
        if (participant == null) {
            participant = new Participant();
            participant.setPhotoUrl(currentUser.getUserId());
            participant.setName(currentUser.getUsername());
            participant.setUuId(currentUser.getDisplayName());
            participant.setUsername(currentUser.getPhotoUrl());
            participant.setType(0);
            ctsThreadInterface.insertParticipant(participant);
        }
    }

    /**
     * Carries the context into the background task so startNetwork can run there.
     */
    static final class ContextRunnable implements Runnable {
        final Context context;

        @Override
        public final void run() {
            instance.startNetwork(context);
        }

        ContextRunnable(Context context) {
            this.context = context;
        }
    }

    private final void startNetwork(Context context) {
        CtsSessionManager controller = CtsSessionManager.getInstance();
        controller.getController().start(context);
    }

    /**
     * Replaces the session key that applyServerDefinition took from ServerConfig.
     */
    public final void setAuthToken(String authToken) {
        AppSession controller = AppSession.getInstance();
        controller.setSessionKey(authToken);
    }

    /**
     * Writes the device token slot, the same one applyServerDefinition fills from getDeviceToken,
     * not the separate push token.
     */
    public final void setPushToken(String pushToken) {
        AppSession controller = AppSession.getInstance();
        controller.setDeviceToken(pushToken);
    }

    /**
     * Must run off the main thread because it reads and saves through the database. Returns
     * quietly when no user is set or when no participant row matches the current user id.
     */
    @WorkerThread
    public final void updateParticipant(String displayName, String userName, String photoUrl) {
        if (currentUser == null) return;
        Participant participant = DataProvider.getInstance().getDatabase().getParticipantDao().findByUuid(currentUser.getUserId());
        if (participant == null) return;
        // Null or empty arguments leave the stored value unchanged, so callers can pass only the
        // fields that changed.
        if (!TextUtils.isEmpty(userName)) {
            participant.setName(userName);
        }

        if (!TextUtils.isEmpty(displayName)) {
            participant.setUuId(displayName);
        }

        if (!TextUtils.isEmpty(photoUrl)) {
            participant.setUsername(photoUrl);
        }

        SaveKt.save(participant);

        // The user is rebuilt from the saved participant and passed through setCurrentUser, so the
        // static field and AppSession both hold the updated values.
        CtsUser updatedUser = new CtsUser(participant.getName(), participant.getUuId(), participant.getPhotoUrl(), participant.getUsername());
        setCurrentUser(updatedUser);
    }

    /**
     * Updates both the static field and AppSession; assigning only one would leave them
     * disagreeing about the active user.
     */
    public final void setCurrentUser(CtsUser user) {
        currentUser = user;
        AppSession controller = AppSession.getInstance();
        controller.setCurrentUser(user);
    }

    //Private
    private void applyServerDefinition(Context context, ServerConfig server) {
        // The session manager is initialized before any AppSession value is written.
        // NetworkBootstrap runs last, with the server's SSL pins, once all session values are in
        // place.
        CtsSessionManager.getInstance().initialize();

        AppSession controller = AppSession.getInstance();
        controller.setLastUserId(server.getLastUserId());

        controller = AppSession.getInstance();
        controller.setSessionKey(server.getSessionKey());

        controller = AppSession.getInstance();
        controller.setApiBaseUrl(server.getApiBaseUrl());

        controller = AppSession.getInstance();
        controller.setToken(server.getToken());

        controller = AppSession.getInstance();
        controller.setDeviceToken(server.getDeviceToken());

        controller = AppSession.getInstance();
        // Reads the static currentUser, which initialize has already set from the configuration.
        controller.setCurrentUser(currentUser);

        controller = AppSession.getInstance();
        controller.setPushToken(server.getPushToken());
        NetworkBootstrap.INSTANCE.initialize(context, server.getCronetSslPins());
    }

    /**
     * userInfo is cast to UserRepository, so a NoUsersSource that is not also a UserRepository
     * throws ClassCastException here.
     */
    private void configureMessaging(Context context, MessageSender<?> sendConfig, NoUsersSource userInfo) {
        MessagingSetup.Builder messaging = new MessagingSetup.Builder();
        messaging.setSendConfig(sendConfig);
        messaging.setGroupConfig(new ChatGroupService());
        messaging.setUserInfo((UserRepository) userInfo).initialize(context);
        messaging.initialize(context);
    }

    private void initMessagingCore(Context context) {
        NotificationHelper.getInstance().createChannels(context);
    }

    public void setNotificationIntentProvider(NotificationIntentProvider notificationIntentHandler) {
        NotificationIntentHolder.getInstance().setProvider(notificationIntentHandler);
    }

    /**
     * Listeners are held by the shared CtsSessionManager; pass the same object to
     * unregisterNetworkListener to remove it.
     */
    public void registerNetworkListener(CtsSessionManager.SessionListener anInterface) {
        CtsSessionManager.getInstance().addListener(anInterface);
    }

    public void unregisterNetworkListener(CtsSessionManager.SessionListener anInterface) {
        CtsSessionManager.getInstance().removeListener(anInterface);
    }
}
