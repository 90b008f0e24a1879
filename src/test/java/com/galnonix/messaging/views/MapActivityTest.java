/*
 * Drives MapActivity with Robolectric's ActivityController, setting granted permissions and
 * enabled location providers on shadows before the activity is built. Each test then checks what
 * the screen does with that state: the permission request, a snackbar offer for a fix that arrives
 * after a pause and resume, and a settings dialog that goes away once a provider is enabled. The
 * main looper is idled before each check, so posted callbacks and fragment transactions have
 * already run. setUp fetches the LocationManager whose shadow the tests feed providers and fixes
 * into.
 */
package com.galnonix.messaging.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galnonix.messaging.cts.ChatTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The screen that picks a location to send (the add-attachment panel starts it for a result; the
 * fix it returns is sent in AttachmentPickerTest): its permission request and its notice to turn
 * location on. The map itself needs Google Play services, which the device here lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.useSharedStorage();
        // The tests toggle providers and simulate fixes on this manager's shadow, so it must be
        // fetched before any activity is built.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void withoutPermissionItAsksForTheLocationPermissions() {
        // No permission is granted in this test, so setup() (create, start, resume) is where the
        // activity asks for them.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();

        // The assertions depend on the order of the request: fine location first, coarse second.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(map).getLastRequestedPermission().requestedPermissions[1]);
    }

    @Test
    public void aFixThatArrivesAfterTheScreenCameBackIsOffered() {
        // Both permissions are granted before the activity is built, so it skips the request and
        // waits for a fix.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        // the user leaves the screen before the device has a fix, then comes back
        controller.pause().stop().restart().resume();

        // A GPS fix stamped with the current wall-clock time; latitude 52.52 and longitude 13.405
        // only need to be a valid position.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.405);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners registered on the shadow; the idle that
        // follows runs whatever they post to the main thread.
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // snackbar_text is the Material Snackbar's text view; findViewById returns null when no
        // snackbar is shown, hence the null check first.
        TextView offer = controller.get().findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull("the fix is offered", offer);
        assertEquals(context.getString(R.string.msg_use_current_location), offer.getText().toString());
    }

    @Test
    public void withLocationOffItOffersTheLocationSettingsUntilLocationIsOn() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both GPS and network are turned off, so no provider is on when the activity checks.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        // Idling lets the dialog fragment's transaction commit before the fragment manager is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment settings = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(LocationSettingsDialogFragment.TAG);
        assertNotNull(settings);
        AlertDialog dialog = (AlertDialog) settings.getDialog();
        assertEquals(context.getString(R.string.gps_not_enabled), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button's start is recorded on the application's shadow, which is where
        // getNextStartedActivity reads it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, opened.getAction());

        // back from the settings with location on, the notice goes
        controller.pause();
        // Only GPS is turned back on, between pause and resume, so the check made on resume sees
        // one provider on.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The notice must be removed while the activity keeps running, not closed along with the
        // screen.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(LocationSettingsDialogFragment.TAG));
        assertFalse(controller.get().isFinishing());
    }
}
