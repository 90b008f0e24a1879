package com.galnonix.call.library.bluetooth;

import static com.galnonix.callinitializer.CallLibraryFixture.await;
import static com.galnonix.callinitializer.CallLibraryFixture.sentStatus;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.galnonix.callinitializer.CallLibraryFixture;
import com.galnonix.callinitializer.SignalingPeer;
import com.eldetor.pro.callstatepresenter.CallStateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.Collections;

/**
 * A Bluetooth headset during a ringing internet call: the system's connection broadcasts reach
 * the app's receivers, the call's sound moves to the headset, and its button answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothHeadsetTest {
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

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void connectedHeadsetTakesTheRingingCallsSoundAndItsButtonAnswers() throws Exception {
        fixture.ringFrom(app, bob, "bob", 12, "call-5");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        // The headset connects; a second after the app hears of it, the call's sound goes over it (the main thread
        // may draw a frame before it reaches the broadcast, which moves the device's clock on).
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        CallLibraryFixture.idleMain();
        advance(1000);
        assertTrue(BluetoothHeadsetController.getInstance().isHeadsetConnected());
        assertTrue(audio.isBluetoothScoOn());

        // Its button drops the audio link while the call rings: the call is answered.
        advance(2000);
        app.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED));
        CallLibraryFixture.idleMain();
        advance(1000);
        await(() -> CallStateManager.getInstance().isInCall() && sentStatus(bob, 3));

        // The headset goes away.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        CallLibraryFixture.idleMain();
        assertFalse(BluetoothHeadsetController.getInstance().isHeadsetConnected());
    }
}
