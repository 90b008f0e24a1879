/*
 * Checks that a ConnectionCompletedListener registered on CallInitializer hears once that
 * signalling has connected. The library is first started by the fixture as the app starts it.
 * After the callback, the server lists alice as connected.
 */
package com.galnonix.callinitializer;

import static com.galnonix.callinitializer.CallLibraryFixture.await;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galnonix.android.videocalling.listener.ConnectionCompletedListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The call library's facade as a host app uses it after the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class CallInitializerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CallLibraryFixture fixture = new CallLibraryFixture();

    @Before
    public void setUp() throws Exception {
        // Calls left by earlier tests are cleared before the library starts.
        CallLibraryFixture.resetCalls();
        fixture.startAsApp(app);
    }

    @After
    public void tearDown() throws Exception {
        fixture.stop();
    }

    @Test
    public void videoCallListenerHearsWhenTheSignallingConnects() {
        AtomicInteger connected = new AtomicInteger();
        ConnectionCompletedListener listener = connected::incrementAndGet;
        CallInitializer.getInstance().registerVideoCallListener(listener);

        // await runs the main looper while it polls, so a callback posted there can arrive;
        // exactly one call is expected.
        await(() -> connected.get() == 1);
        assertTrue(fixture.server.connectedUsers().contains("alice"));
        // Unregistered so the listener does not stay on the shared CallInitializer instance for
        // later tests.
        CallInitializer.getInstance().unregisterVideoCallListener(listener);
    }
}
