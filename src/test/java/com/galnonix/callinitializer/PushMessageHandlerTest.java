/*
 * Checks that a call wake-up push about a ringing call ends it only when the push comes from the
 * caller, and that a push from anyone else leaves it ringing. Each test needs a started fixture
 * with its call service bound. It also needs a peer named bob on the fixture's signalling port,
 * which only exists once fixture.startAsApp has run, so that order in setUp matters. Teardown
 * closes the peer before stopping the fixture.
 */
package com.galnonix.callinitializer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.eldetor.pro.callstatepresenter.CallStateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The call pushes that reach a device with a call in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CallLibraryFixture fixture = new CallLibraryFixture();
    private SignalingPeer bob;

    @Before
    public void setUp() throws Exception {
        CallLibraryFixture.prepareDevice(app);
        CallLibraryFixture.resetCalls();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        fixture.startAsApp(app);
        CallLibraryFixture.bindCallService(app);
        bob = new SignalingPeer(fixture.port, "bob");
    }

    @After
    public void tearDown() throws Exception {
        bob.closeBlocking();
        fixture.stop();
    }

    @Test
    public void callEndPushEndsOnlyTheCallOfItsSender() throws Exception {
        // Bob rings this device first, so an incoming call exists before either push is handled.
        fixture.ringFrom(app, bob, "bob", 12, "call-4");

        // Carol's push names the same chat and the same last argument as bob's push further down,
        // so the sender is the only thing that differs between the two.
        PushMessageHandler.getInstance().handleCallWakeUp(app, "chat-4", "carol", 3);
        // The handler's effects are queued on the main looper, so they are run before each state
        // check.
        CallLibraryFixture.idleMain();
        assertTrue(CallStateManager.getInstance().isIncoming());

        PushMessageHandler.getInstance().handleCallWakeUp(app, "chat-4", "bob", 3);
        CallLibraryFixture.idleMain();
        assertTrue(CallStateManager.getInstance().isDisconnected());
    }
}
