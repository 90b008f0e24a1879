/*
 * Runs the global call observer as the app's start wires it, and follows one cellular call through
 * dialing, active and ended. At each stage it checks what the observer does to the device: the
 * proximity wake lock, the foreground call notification and its service, and speaker routing when
 * a wired headset is plugged in. The fixture starts the app-level wiring before each test and
 * stops it after. Calls go through the shared CallManager instance, so its state changes reach the
 * observer.
 */
package com.eldetor.pro.callstatepresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;

import com.galnonix.callinitializer.CallLibraryFixture;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.notifications.ForegroundNotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;


/**
 * Audio focus, speaker, wired headset and the proximity lock following the call states, as the
 * app's start wires the observer.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalCallStateObserverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CallLibraryFixture fixture = new CallLibraryFixture();

    @Before
    public void setUp() throws Exception {
        CallLibraryFixture.prepareDevice(app);
        CallLibraryFixture.resetCalls();
        fixture.startAsApp(app);
    }

    @After
    public void tearDown() throws Exception {
        fixture.stop();
    }

    @Test
    public void notificationRoutingAndProximityLockFollowTheCallAndTheWiredHeadset() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        GlobalCallStateObserver observer = GlobalCallStateObserver.getInstance(app);
        Call2 call = new Call2() {
            @Override
            public CallType getCallType() {
                return CallType.CELLULAR_CALL;
            }
        };
        call.setNumber("+12025550143");
        call.setState(6);
        CallManager.getInstance().addCall(call);

        // Dialing: the screen turns off near the ear.
        PowerManager.WakeLock proximity = ShadowPowerManager.getLatestWakeLock();
        // getLatestWakeLock returns the last lock created anywhere, so this check relies on the
        // observer creating its lock when the call is added.
        assertEquals("screenOff", shadowOf(proximity).getTag());
        assertTrue(proximity.isHeld());

        // The call notification keeps the calling process in the foreground.
        CallLibraryFixture.await(() -> shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4001) != null);
        // The notification is posted asynchronously, hence the wait above. The start intent sent
        // to the service is then run through a built service, and its foreground notification must
        // carry the same id as the posted one.
        Intent start = CallLibraryFixture.nextService(app, ForegroundNotificationService.class);
        ForegroundNotificationService service = Robolectric.buildService(ForegroundNotificationService.class, start).create().startCommand(0, 1).get();
        assertEquals(4001, shadowOf(service).getLastForegroundNotificationId());

        call.setState(3);
        CallManager.getInstance().updateCall(call);
        // Once the call is active, the proximity lock is released.
        assertFalse(proximity.isHeld());
        // The speaker is switched on through the observer and read back from AudioManager, so the
        // observer's setting must reach the system audio state.
        observer.setSpeakerOn(true);
        assertTrue(audio.isSpeakerphoneOn());

        // Plugging a headset in during the active call takes the sound off the speaker.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // The headset broadcast is delivered on the main looper, so the looper is idled before the
        // speaker checks.
        CallLibraryFixture.idleMain();
        assertFalse(audio.isSpeakerphoneOn());
        assertFalse(observer.isSpeakerOn());

        // The call ends: the speaker stays off and the foreground notification service is told to stop.
        observer.setSpeakerOn(true);
        // The speaker was switched back on just before, so this check shows that the call's end
        // turns it off.
        call.setState(9);
        CallManager.getInstance().removeCall(call);
        assertFalse(audio.isSpeakerphoneOn());
        Intent stop;
        // Service intents are read in the order they were sent. Intents with no action are skipped
        // until the first one with an action, which must be the stop request.
        do {
            stop = CallLibraryFixture.nextService(app, ForegroundNotificationService.class);
        } while (stop != null && stop.getAction() == null);
        assertEquals(ForegroundNotificationService.STOP_ACTION, stop.getAction());
    }
}
