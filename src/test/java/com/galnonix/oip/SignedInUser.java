package com.galnonix.oip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.fenrania.influencer.aylenmilla.enduser.R;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.AuthNetworkCall;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.stub.MainApiStubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * Test helper for the main app's screens: the main API stub on the port the app's server_url names,
 * and a user signed in through the app's own device-session call.
 */
public final class SignedInUser {
    /** The key the app signs its registration requests with (dataprovider AuthorizationUtility). */
    public static final String REGISTRATION_KEY = "YOUR_REGISTRATION_AUTHORIZATION_KEY";

    public final MainApiStubServer server;
    public final String uid;

    private SignedInUser(MainApiStubServer server, String uid) {
        this.server = server;
        this.uid = uid;
    }

    /**
     * The data layer's singletons (DataProvider, OctopusDatabase) outlive a test's Application in
     * Robolectric's sandbox: they are made again for this test's Application.
     */
    public static void freshDataLayer() {
        keepCrashesInTheTest();
        drop(DataProvider.class, OctopusDatabase.class);
        DataProvider.init(RuntimeEnvironment.getApplication());
        // The library's manifest initializer does not run under Robolectric; the sync that follows
        // an activation schedules the geofence work on it.
        try {
            WorkManager.getInstance();
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
    }

    /**
     * Drops the main app's singletons, so the next test starts afresh (the database is left open:
     * background work of the test may still be writing to it).
     */
    public static void resetDataLayer() {
        keepCrashesInTheTest();
        drop(OipSdk.class, DataProvider.class, OctopusDatabase.class);
        try {
            // The activities a test started are never stopped: the app is not on screen any more.
            Field started = AppVisibilityMonitor.class.getDeclaredField("startedActivities");
            started.setAccessible(true);
            started.setInt(AppVisibilityMonitor.getInstance(), 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ShowcaseApplication's crash reporter ends the process on any uncaught exception; work a test
     * leaves running in the background must not end the whole test run.
     */
    private static void keepCrashesInTheTest() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static void drop(Class<?>... holders) {
        try {
            for (Class<?> holder : holders) {
                Field instance = holder.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the stub; with a phone number, that user is registered and signed in. */
    public static SignedInUser start(String phone) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        freshDataLayer();
        MainApiStubServer server = new MainApiStubServer(app.getString(R.string.server_tenant_key),
                app.getString(R.string.server_application_uid), REGISTRATION_KEY);
        server.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        if (phone == null) {
            return new SignedInUser(server, null);
        }
        String uid = server.addUser(phone, "Test User");
        boolean[] result = new boolean[2];
        new AuthNetworkCall().createDeviceSession(app, server.secretOf(uid), phone,
                PreferenceUtility.getDeviceId(app), success -> {
                    result[0] = true;
                    result[1] = success;
                });
        waitFor(() -> result[0]);
        if (!result[1]) {
            server.stop();
            throw new AssertionError("no device session");
        }
        return new SignedInUser(server, uid);
    }

    /** Runs database work off the main thread, as the app does (Room refuses the main thread). */
    public static <T> T onWorker(Callable<T> work) {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (background work and network answers). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
