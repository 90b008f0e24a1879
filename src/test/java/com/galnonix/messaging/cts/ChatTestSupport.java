package com.galnonix.messaging.cts;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.cts.database.CtsDatabase;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.core.users.UserRepository;
import com.galnonix.messaging.cts.config.ServerConfig;
import com.galnonix.messaging.cts.notification.NotificationIntentProvider;
import com.galnonix.messaging.cts.thread3.CtsThread;
import com.galnonix.messaging.views.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Starts the chat stub and the chat SDK the way the app's HelpDeskInitializer does, and waits for
 * the SDK's background work.
 */
public final class ChatTestSupport {
    public static final String TOKEN = "token-1";
    public static final String TENANT = "tenant-1";
    public static final String APP_ID = "app-1";
    public static final String USER_ID = "user-1";

    private ChatTestSupport() {
    }

    public static ChatServerStub startServer() throws Exception {
        return new ChatServerStub(TOKEN, TENANT, APP_ID);
    }

    /** CtsSdk.initialize as the app calls it, with a cleared store. */
    public static void initialize(Context context, ChatServerStub server) throws Exception {
        useSharedStorage();
        startWorkManager(context);
        ServerConfig config = new ServerConfig(server.baseUrl(), TOKEN, TENANT, APP_ID, "push-1", "1.0", Collections.emptyList());
        CtsConfiguration configuration = new CtsConfiguration("Showcase", R.drawable.default_avatar_icon, 0,
                new CtsUser("user@example.org", "User One", USER_ID, null), false);
        CtsSdk.instance.initialize(context, config, configuration);
        waitForCurrentUser();
        onWorker(() -> {
            db().clearAllTables();
            return null;
        });
        CtsSdk.instance.initialize(context, config, configuration);
        CtsSdk.instance.setNotificationIntentProvider(new TestNotificationIntents());
        waitForCurrentUser();
    }

    /**
     * The device's shared storage, one folder for the whole run as on a device: the chat fixes its
     * storage root (AttachmentFiles) and its file provider its paths when they are first used,
     * while Robolectric hands each test a new folder.
     */
    public static void useSharedStorage() throws java.io.IOException {
        if (sharedStorage == null) {
            sharedStorage = java.nio.file.Files.createTempDirectory("shared-storage");
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(sharedStorage);
    }

    private static java.nio.file.Path sharedStorage;

    /**
     * The users and group chats that an app embedding the messaging screens hands them (through
     * MessagingSetup's user source); the chat SDK's own source has none.
     */
    public static class AppContacts implements UserRepository {
        private final List<User> users;
        private final List<User> groups;

        public AppContacts(List<User> users, List<User> groups) {
            this.users = users;
            this.groups = groups;
        }

        @Override
        public List<User> getAllUsers() {
            return users;
        }

        @Override
        public List<User> getUsersByGroup(String search) {
            List<User> found = new ArrayList<>();
            for (User user : users) {
                if (user.getDisplayName().toLowerCase().contains(search.toLowerCase())) {
                    found.add(user);
                }
            }
            return found;
        }

        @Override
        public List<User> getFavoriteUsers() {
            return groups;
        }
    }

    /** Stands for the app's provider (HelpDeskNotificationIntents), whose chat screens are not built here. */
    static class TestNotificationIntents implements NotificationIntentProvider {
        @Override
        public PendingIntent getMessageThreadIntent(Context context, String ctsThreadUid, String conversationName, CtsUser sender) {
            return PendingIntent.getActivity(context, 1, new Intent("chat").putExtra("extra_chat_uid", ctsThreadUid), PendingIntent.FLAG_IMMUTABLE);
        }

        @Override
        public PendingIntent getInboxThread(Context context, String ctsUid) {
            return PendingIntent.getActivity(context, 2, new Intent("chats"), PendingIntent.FLAG_IMMUTABLE);
        }
    }

    /**
     * What the app's manifest entry androidx.work.impl.WorkManagerInitializer does when the app
     * starts. WorkManager stays for the whole process (all tests).
     */
    private static void startWorkManager(Context context) {
        if (WorkManagerImpl.getInstance() == null) {
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
    }

    private static void waitForCurrentUser() throws Exception {
        waitFor("the current user's participant", () -> {
            try {
                return onWorker(() -> db().participantDao().findByUuid(USER_ID)) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The thread sync the app's engagement sync starts for a chat it knows. */
    public static void syncThread(Context context, String engagementUid, String partnerUid, String partnerName) throws Exception {
        onWorker(() -> {
            CtsSdk.ctsThreadInterface.syncThread(context, new CtsThread(engagementUid, "", partnerUid, partnerName, partnerName, null, null));
            return null;
        });
    }

    public static CtsDatabase db() {
        return DataProvider.getInstance().getDatabase();
    }

    /** Runs work off the main thread (the store refuses the main thread) and returns its result. */
    public static <T> T onWorker(Callable<T> work) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        thread.start();
        while (thread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            thread.join(10);
        }
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Idles the main looper until the condition holds (for up to thirty seconds). */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // the limit only bounds how long a broken job is waited for
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
