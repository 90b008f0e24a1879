/*
 * Checks that a call ringing on a locked phone hides the call notification while the in-call
 * screen shows, and that unlocking brings the notification back. A SignalingPeer named bob talks
 * to the fixture on its port and rings the app. Before that, the fixture starts the app wiring and
 * binds the call service. Time runs on the Robolectric main looper under the fixture's DeviceClock
 * shadow, so the test advances it explicitly.
 */
package com.eldetor.pro.callstatepresenter.observers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galnonix.callinitializer.CallLibraryFixture;
import com.galnonix.callinitializer.SignalingPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

/**
 * A call rings on a locked phone: the in-call screen over the lock screen takes the place of the
 * call notification, and unlocking the phone brings the notification back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallLibraryFixture.DeviceClock.class)
public class PhoneUnlockedTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CallLibraryFixture fixture = new CallLibraryFixture();
    private SignalingPeer bob;

    @Before
    public void setUp() throws Exception {
        CallLibraryFixture.prepareDevice(app);
        CallLibraryFixture.resetCalls();
        // The audio permission is granted before the app wiring starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        fixture.startAsApp(app);
        CallLibraryFixture.bindCallService(app);
        // The peer connects on the fixture's port. It is closed before the fixture stops in
        // tearDown.
        bob = new SignalingPeer(fixture.port, "bob");
    }

    @After
    public void tearDown() throws Exception {
        bob.closeBlocking();
        fixture.stop();
    }

    @Test
    public void unlockingThePhoneBringsTheCallNotificationBack() throws Exception {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // The phone is locked before the call rings. The notification still appears first, as the
        // wait below expects.
        shadowOf(keyguard).setIsDeviceLocked(true);
        // show is handed whatever ringFrom returns for bob's call with the id "call-3".
        fixture.show(fixture.ringFrom(app, bob, "bob", 12, "call-3"));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        CallLibraryFixture.await(() -> notifications.getNotification(4001) != null);

        // The screen's refresh keeps the notification away while it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // After fifteen seconds of main-looper time, the notification is expected to be gone.
        assertNull(notifications.getNotification(4001));

        // The phone is unlocked.
        shadowOf(keyguard).setIsDeviceLocked(false);
        // The test both clears the keyguard flag and sends USER_PRESENT. The broadcast runs on the
        // main looper, hence the idle before the check.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        CallLibraryFixture.idleMain();
        assertNotNull(notifications.getNotification(4001));
    }
}
