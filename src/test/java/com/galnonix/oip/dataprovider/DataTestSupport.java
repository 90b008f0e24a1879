package com.galnonix.oip.dataprovider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.galnonix.oip.AppVisibilityMonitor;
import com.galnonix.oip.OipSdk;
import com.galnonix.oip.PushFacade;
import com.galnonix.oip.R;
import com.galnonix.oip.ServerConfig;
import com.galnonix.android.networking.ApiAction;
import com.galnonix.android.networking.ApiRequest;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.executor.AuthNetworkCall;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.subscription.FirebasePushSubscription;
import com.galnonix.oip.stub.MainApiStubServer;

import org.robolectric.util.ReflectionHelpers;

import java.net.BindException;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Starts the main API stub, points the app's server settings at it and starts the data layer the
 * way the app's start does (OipSdk.initialize: DataProvider, the chat library, the call library,
 * the wallet), then signs a user in with a device session.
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

    /**
     * The user-account requests (Ums*, profile, photo upload) read their host from the string
     * ums_server_url, which names the main API's fixed port: the stub listens there and every
     * setting points at it. Other test runs on this machine may hold that port for a while: a
     * BindException is such a clash, so wait for the port.
     */
    public static MainApiStubServer startServerOnAppPort(Context context) throws Exception {
        startWorkManager(context);
        int port = Uri.parse(context.getString(R.string.ums_server_url)).getPort();
        MainApiStubServer server = new MainApiStubServer(TENANT, APP_UID, REGISTRATION_KEY);
        long end = System.currentTimeMillis() + 180_000;
        String url;
        while (true) {
            try {
                url = server.start(port);
                break;
            } catch (BindException clash) {
                if (System.currentTimeMillis() > end) {
                    throw clash;
                }
                Thread.sleep(250);
            }
        }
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
        ReflectionHelpers.setStaticField(OipSdk.class, "instance", null);
        // a new process has no activity on screen (another test's activities were never stopped)
        ReflectionHelpers.setField(AppVisibilityMonitor.getInstance(), "startedActivities", 0);
        OipSdk.initialize(context);
        // the push subscription holds the DAO of the database it first saw
        ReflectionHelpers.setStaticField(PushFacade.class, "pushSubscription", new FirebasePushSubscription());
    }

    /**
     * What the app's manifest entry androidx.work.impl.WorkManagerInitializer does when the app
     * starts (work-testing is not served here), for this test's application: the app has one
     * application per process, and a WorkManager left by an earlier test would run its workers
     * with that test's context.
     */
    private static void startWorkManager(Context context) {
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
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

    /** Sends a request as the app's screens do (the API executor) and waits for its answer. */
    public static <T> T call(Context context, ApiRequest<T> request) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        DataProvider.getInstance().getApiExecutor().execute(context, request, new ApiAction<T>() {
            @Override
            public void onSuccess(T response) {
                answer.set(response == null ? "" : response);
            }

            @Override
            public void onFailure(int code, String body) {
                answer.set(new ApiFailure(code, body));
            }
        });
        waitFor("the answer to " + request.getClass().getSimpleName(), () -> answer.get() != null);
        if (answer.get() instanceof ApiFailure) {
            throw (ApiFailure) answer.get();
        }
        @SuppressWarnings("unchecked")
        T response = answer.get() instanceof String ? null : (T) answer.get();
        return response;
    }

    /** A request the server refused: its HTTP status and the server's error code. */
    public static final class ApiFailure extends Exception {
        public final int status;
        public final int errorCode;

        ApiFailure(int status, String body) {
            super(status + " " + body);
            this.status = status;
            this.errorCode = new ResponseError(status, body).getErrorCode();
        }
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

    /**
     * The app shows a notification after a grouping delay of 500 ms (dataprovider's
     * NotificationManager): lets that time pass until a notification with this text (any, for
     * null) is shown.
     */
    public static Notification shownNotification(Context context, String text) throws Exception {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        AtomicReference<Notification> shown = new AtomicReference<>();
        waitFor("the notification \"" + text + "\"", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                if (text == null || String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text)
                        || String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).contains(text)) {
                    shown.set(notification);
                }
            }
            return shown.get() != null;
        });
        return shown.get();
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
