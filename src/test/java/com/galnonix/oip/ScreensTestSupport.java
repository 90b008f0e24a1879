package com.galnonix.oip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnonix.cts.database.CtsDatabase;
import com.galnonix.messaging.cts.notification.EndUserNotificationManager;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.oip.dataprovider.network.base.RequestBase;
import com.galnonix.oip.dataprovider.network.request.chat.RequestChatBase;
import com.galnonix.oip.dataprovider.network.executor.AuthNetworkCall;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.stub.MainApiStubServer;
import com.fenrania.influencer.aylenmilla.enduser.R;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts the main API stub, points the app's server setting at it and signs a user in the way the
 * app does after registration (device session from the stored number and secret). Between tests
 * the data layer's singletons are dropped, so each test's application opens its own database.
 */
public final class ScreensTestSupport {
    public static final String PHONE = "+15550100";
    /** The signed-in user's uid on the stub. */
    public static String userUid;
    /** The chat server stub, started with the signed-in session's token. */
    public static ChatServerStub chat;

    private ScreensTestSupport() {
    }

    public static MainApiStubServer startSignedIn() throws Exception {
        // Another test class may have left the data layer's singletons with its own application.
        reset(null);
        Application app = RuntimeEnvironment.getApplication();
        String tenant = app.getString(R.string.server_tenant_key);
        String appUid = app.getString(R.string.server_application_uid);
        MainApiStubServer server = new MainApiStubServer(tenant, appUid, registrationKey());
        String url = server.start();
        configure(app, url, "http://127.0.0.1:1");
        // What the manifest's WorkManagerInitializer does at start (Robolectric runs no providers);
        // WorkManager then stays for the whole process.
        if (WorkManagerImpl.getInstance() == null) {
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        DataProvider.init(app);

        userUid = server.addUser(PHONE, "Ana Test");
        String secret = server.secretOf(userUid);
        PreferenceUtility.setMdn(app, PHONE);
        PreferenceUtility.setSecret(app, secret);
        AtomicBoolean signedIn = new AtomicBoolean();
        new AuthNetworkCall().createDeviceSession(app, secret, PHONE, PreferenceUtility.getDeviceId(app), signedIn::set);
        waitFor(signedIn::get);
        // The profile as the sign-in stores it (the chat SDK takes its name and e-mail).
        User user = new User();
        user.setName("Ana Test");
        user.setEmail("ana@example.org");
        user.saveToPreferences(app);

        // The chat server knows the session's token; then the SDK starts as ShowcaseApplication starts it.
        chat = new ChatServerStub(PreferenceUtility.getAuthTokenKey(app), tenant, appUid);
        configure(app, url, chat.baseUrl());
        OipSdk.initialize(app);
        return server;
    }

    /** The app's full sync (as after sign-in): channels, engagements, points and tags into the database. */
    public static void sync() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        DataProvider.getInstance().getSyncNetworkCall(() -> done.set(true))
                .syncAllChannels(RuntimeEnvironment.getApplication(), true);
        waitFor(done::get);
    }

    /** The app's server settings (ShowcaseApplication's string table) pointed at the stubs. */
    private static void configure(Application app, String url, String chatUrl) {
        ServerConfig.instance.configure(url, chatUrl, "ws://127.0.0.1:1", url + "/shop", url,
                app.getString(R.string.server_tenant_key), app.getString(R.string.server_application_uid),
                app.getString(R.string.partner_app_uid), app.getString(R.string.partner_web_url),
                app.getString(R.string.share_channel_link_format));
        RequestBase.setBaseUrl(url);
        RequestChatBase.setBaseUrl(chatUrl);
    }

    /** Closes the database and drops the data layer's singletons, so the next test starts afresh. */
    public static void reset(MainApiStubServer server) throws Exception {
        if (server != null) {
            // the answers and database updates this test's screens still wait for land in this test
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Thread.sleep(20);
            }
            server.stop();
        }
        if (chat != null) chat.stop();
        chat = null;
        Field sdk = OipSdk.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        sdk.set(null, null);
        Field db = OctopusDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        OctopusDatabase database = (OctopusDatabase) db.get(null);
        if (database != null) database.close();
        db.set(null, null);
        Field provider = DataProvider.class.getDeclaredField("instance");
        provider.setAccessible(true);
        provider.set(null, null);
        // the chat store too (in memory for the process), and the chat an earlier test left open
        Field chatDb = CtsDatabase.class.getDeclaredField("instance");
        chatDb.setAccessible(true);
        if (chatDb.get(null) != null) ((CtsDatabase) chatDb.get(null)).close();
        chatDb.set(null, null);
        Field chatProvider = com.galnonix.cts.database.provider.DataProvider.class.getDeclaredField("instance");
        chatProvider.setAccessible(true);
        chatProvider.set(null, null);
        EndUserNotificationManager.INSTANCE.clearThreadUid();
    }

    /** Runs the main looper and waits (10 s at most) for background work to make the condition true. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // A frame's worth of the test clock, so layout passes and short delays run too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * Clicks as a user would, a second after anything before: the app's safe-click listeners
     * ignore a click within 600 ms of the last one, and the test clock starts near zero.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment with the tag in the activity or in any of its fragments' child managers. */
    public static androidx.fragment.app.Fragment anyFragment(androidx.fragment.app.FragmentActivity activity, String tag) {
        androidx.fragment.app.Fragment found = activity.getSupportFragmentManager().findFragmentByTag(tag);
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (found == null) found = fragment.getChildFragmentManager().findFragmentByTag(tag);
        }
        return found;
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Waits for the activity to start another one (background lookups come first) and returns its intent. */
    public static android.content.Intent nextStarted(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs a database call off the main thread (Room refuses the main thread) and returns its result. */
    public static <T> T onWorker(Callable<T> call) throws Exception {
        List<Object> box = new ArrayList<>();
        Thread thread = new Thread(() -> {
            try {
                box.add(call.call());
            } catch (Exception e) {
                box.add(e);
            }
        });
        thread.start();
        thread.join();
        if (box.get(0) instanceof Exception) throw (Exception) box.get(0);
        @SuppressWarnings("unchecked") T result = (T) box.get(0);
        return result;
    }

    /** The first shown view in the activity's window whose text is the given text, or null. */
    public static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String registrationKey() throws Exception {
        Field key = Class.forName("com.galnonix.oip.dataprovider.network.authorization.AuthorizationUtility")
                .getDeclaredField("ENCRYPT_KEY_REGISTRATION_AUTHORIZATION");
        key.setAccessible(true);
        return (String) key.get(null);
    }
}
