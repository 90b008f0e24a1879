/*
 * Robolectric tests of InCallActivity driven by CallLibraryFixture. setUp prepares the device,
 * resets calls, starts the call library on the fixture's signalling port and has a SignalingPeer
 * ring this device, keeping the intent that shows the ringing screen. Each test shows the screen,
 * acts through its views or dialogs, and then uses await until the call state and the status codes
 * sent to the peer match. CallManager and CallStateManager are read through getInstance, so the
 * tests see the same state the screen changes.
 */
package com.galnonix.android.call;

import static com.galnonix.callinitializer.CallLibraryFixture.await;
import static com.galnonix.callinitializer.CallLibraryFixture.sentStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.android.call.permission.RequestPermissionsDialog;
import com.galnonix.callinitializer.CallLibraryFixture;
import com.galnonix.callinitializer.R;
import com.galnonix.callinitializer.SignalingPeer;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CallAudioFragment;
import unnamed.RejectWithPredefinedMessagesFragment;

/**
 * The in-call screen with an internet audio call that rings this device over signalling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallLibraryFixture.DeviceClock.class)
public class InCallActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new fixture for each test instance; its port is where the signalling peer connects.
     */
    private final CallLibraryFixture fixture = new CallLibraryFixture();
    private SignalingPeer bob;
    private InCallActivity screen;
    private Intent ringing;

    @Before
    public void setUp() throws Exception {
        CallLibraryFixture.prepareDevice(app);
        CallLibraryFixture.resetCalls();
        fixture.startAsApp(app);
        CallLibraryFixture.bindCallService(app);
        // The peer connects to fixture.port, which it reads only after startAsApp and
        // bindCallService have run.
        bob = new SignalingPeer(fixture.port, "bob");
        // The peer rings this device as bob with call id call-9; the returned intent is what each
        // test shows.
        ringing = fixture.ringFrom(app, bob, "bob", 12, "call-9");
    }

    private void showWithMicrophone() {
        // The microphone is granted before showing, so the screen comes up without a permission
        // prompt, unlike in the denial test.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen = fixture.show(ringing);
    }

    @After
    public void tearDown() throws Exception {
        // The peer is closed before the fixture stops.
        bob.closeBlocking();
        fixture.stop();
    }

    @Test
    public void ringingAudioCallIsRejectedWithAPredefinedMessage() {
        showWithMicrophone();
        Call2 call = CallManager.getInstance().getIncomingCall();
        assertEquals(Call2.CallType.VOIP_CALL, call.getCallType());
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("CallAudioFragment") instanceof CallAudioFragment);

        // Turning the screen off silences the ringtone.
        List<Intent> silenced = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                silenced.add(intent);
            }
        }, new IntentFilter("mute_ringtone"));
        // The system screen-off broadcast must lead to exactly one local mute_ringtone broadcast
        // once the main looper is idled.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        CallLibraryFixture.idleMain();
        assertEquals(1, silenced.size());

        // The reject dialog is shown directly under its tag rather than through a button on the
        // screen.
        new RejectWithPredefinedMessagesFragment().show(screen.getSupportFragmentManager(), "RejectWithPredefinedMessagesFragment");
        CallLibraryFixture.idleMain();
        RejectWithPredefinedMessagesFragment messages = (RejectWithPredefinedMessagesFragment)
                screen.getSupportFragmentManager().findFragmentByTag("RejectWithPredefinedMessagesFragment");
        RecyclerView list = messages.getView().findViewById(R.id.reject_with_message_list);
        // Measuring with specs of 0, which mean unspecified, and laying out at 1080 by 1920 binds
        // the rows, so position 2 has a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // The test waits until status 9 has reached the peer and the call reads as disconnected.
        // It then expects the message at position 2 to be recorded with the caller's name before a
        // colon.
        await(() -> sentStatus(bob, 9) && CallStateManager.getInstance().isDisconnected());
        assertEquals("bob:I'm in a meeting.", fixture.screens.rejectMessages.get(0));
    }

    @Test
    public void answeredCallTakesDialPadDigitsMutesAndGoesToTheSpeaker() {
        showWithMicrophone();
        // A second show with the answer action reaches the same screen and answers the ringing
        // call; the wait needs the in-call state and status 3 sent to the peer.
        fixture.show(new Intent(screen, InCallActivity.class).setAction("com.galnonix.callinitializer.ACTION_ANSWER"));
        await(() -> CallStateManager.getInstance().isInCall() && sentStatus(bob, 3));

        screen.findViewById(R.id.button_dialer_icon).performClick();
        // Idling the main looper for 500 ms of clock time runs work posted with delays, so the
        // dial pad is ready before its key is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.findViewById(R.id.dialpad_button_5).performClick();
        CallLibraryFixture.idleMain();
        assertEquals("5", ((EditText) screen.findViewById(R.id.dial_pad_input)).getText().toString());

        screen.findViewById(R.id.button_mute_icon).performClick();
        // Mute is checked both on the current call and on the button's selected state.
        assertTrue(CallManager.getInstance().getCurrentCall().isMuted());
        assertTrue(screen.findViewById(R.id.button_mute_icon).isSelected());

        // The speaker button moves the call's sound to the loudspeaker.
        screen.findViewById(R.id.button_speaker_icon).performClick();
        CallLibraryFixture.idleMain();
        assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        assertTrue(screen.findViewById(R.id.button_speaker_icon).isSelected());
    }

    @Test
    public void microphoneDeniedForGoodEndsTheCallFromTheSettingsDialog() {
        // The platform knows the microphone permission by its label.
        PermissionInfo microphone = new PermissionInfo();
        microphone.name = Manifest.permission.RECORD_AUDIO;
        microphone.labelRes = R.string.permission_microphone;
        microphone.descriptionRes = R.string.permission_microphone;
        shadowOf(app.getPackageManager()).addPermissionInfo(microphone);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        screen = fixture.show(ringing);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));

        // Denied without a rationale left to show: when the prompt closes, the screen explains
        // what is missing and offers the app's settings.
        int[] denied = new int[request.requestedPermissions.length];
        // The result array matches the length of the requested list, with every entry denied.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(1001, request.requestedPermissions, denied);
        // The dialog is looked for only after the screen is brought back to the front and the main
        // looper is idled.
        fixture.bringToFront(screen);
        CallLibraryFixture.idleMain();
        RequestPermissionsDialog dialog = (RequestPermissionsDialog) screen.getSupportFragmentManager().findFragmentByTag("RequestPermissionsDialog");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertTrue(alert.isShowing());
        // The negative button must be showing as well, giving a second choice next to the settings
        // button.
        assertTrue(alert.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

        // Going to the settings ends the ringing call and closes the screen.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CallLibraryFixture.idleMain();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
        // The call must also end on the peer's side, with status 9 sent to it.
        await(() -> CallStateManager.getInstance().isDisconnected() && sentStatus(bob, 9));
    }
}
