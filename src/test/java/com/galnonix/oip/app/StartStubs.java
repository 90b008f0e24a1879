package com.galnonix.oip.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.fenrania.influencer.aylenmilla.enduser.R;
import com.facebook.internal.FacebookInitProvider;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start's tests run the main API stub on the port that the app's server_url names (the
 * user-account requests read ums_server_url, which is the same address, from the resources).
 */
public abstract class StartStubs {
    static final String REGISTRATION_KEY = "YOUR_REGISTRATION_AUTHORIZATION_KEY";
    protected MainApiStubServer mainApi;
    protected Application app;

    @Before
    public void startStubs() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers as the app starts; Robolectric leaves that to the test
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        freshSdk(app);
        mainApi = new MainApiStubServer(app.getString(R.string.server_tenant_key),
                app.getString(R.string.server_application_uid), REGISTRATION_KEY);
        int port = Uri.parse(app.getString(R.string.server_url)).getPort();
        for (int attempt = 0; ; attempt++) {
            try {
                mainApi.start(port);
                break;
            } catch (java.net.BindException busy) {
                // another run on this machine still holds the port
                if (attempt == 100) throw busy;
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopStubs() {
        // Answers to the calls this test's screens made come in now, not in the next test's start.
        settle();
        mainApi.stop();
    }

    /**
     * Robolectric makes a new Application for every test, while the SDK's process singletons live
     * on in the test JVM (a process has one Application): they are started again for this one.
     */
    static void freshSdk(Application app) {
        ReflectionHelpers.setStaticField(PreferenceUtility.class, "sAuthToken", null);
        DataTestSupport.restart(app);
    }

    /** Lets the answers of the calls a screen made on its start come in (one second). */
    static void settle() {
        int[] rounds = {0};
        await(() -> ++rounds[0] > 50);
    }

    /** Runs the main looper until the condition holds (network answers come back on it). */
    static void await(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 750) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
