package com.galnonix.oip.dataprovider;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.dataprovider.network.executor.AuthNetworkCall;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.stub.MainApiStubServer;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Starts the main API stub, points the app's server settings at it and starts the data layer the
 * way the app's start does (DataProvider.init), then signs a user in with a device session.
 */
public final class DataTestSupport {
    public static final String TENANT = "tenant-1";
    public static final String APP_UID = "app-1";
    /** The key the app signs its registration requests with (AuthorizationUtility). */
    public static final String REGISTRATION_KEY = "YOUR_REGISTRATION_AUTHORIZATION_KEY";
    public static final String PHONE = "+15550100";

    private DataTestSupport() {
    }

    public static MainApiStubServer startServer(Context context) throws Exception {
        startWorkManager(context);
        MainApiStubServer server = new MainApiStubServer(TENANT, APP_UID, REGISTRATION_KEY);
        String url = server.start();
        ServerConfig.instance.configure(url, url, "", "", "", TENANT, APP_UID, "partner-1", "", "");
        restart(context);
        return server;
    }

    /** The data layer as a new process starts it: a fresh DataProvider and database. */
    public static void restart(Context context) {
        OctopusDatabase database = ReflectionHelpers.getStaticField(OctopusDatabase.class, "instance");
        if (database != null) {
            database.close();
        }
        ReflectionHelpers.setStaticField(OctopusDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(DataProvider.class, "instance", null);
        DataProvider.init(context);
    }

    /**
     * What the app's manifest entry androidx.work.impl.WorkManagerInitializer does when the app
     * starts (work-testing is not served here). WorkManager stays for the whole process.
     */
    private static void startWorkManager(Context context) {
        if (WorkManagerImpl.getInstance() == null) {
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
    }

    /** A registered user with a device session, as after the sign-in screens; returns the user uid. */
    public static String signIn(Context context, MainApiStubServer server) throws Exception {
        String userUid = server.addUser(PHONE, "Ann");
        PreferenceUtility.setSecret(context, server.secretOf(userUid));
        PreferenceUtility.setMdn(context, PHONE);
        AtomicReference<Boolean> done = new AtomicReference<>();
        new AuthNetworkCall().createDeviceSession(context, server.secretOf(userUid), PHONE,
                PreferenceUtility.getDeviceId(context), done::set);
        waitFor("the device session", () -> done.get() != null);
        if (!done.get()) {
            throw new AssertionError("no device session");
        }
        return userUid;
    }

    public static OctopusDatabase db() {
        return DataProvider.getInstance().getDatabase();
    }

    /** Runs work off the main thread (Room refuses the main thread) and returns its result. */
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

    /** Idles the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
