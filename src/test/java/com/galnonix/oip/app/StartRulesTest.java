/*
 * Checks, without starting the home, the rules that decide its follow-up screens: which
 * permissions PermissionRequirements requires, when shouldShowSpin offers the spin, and when
 * shouldShowRateUs offers the rating dialog. These rules read and write stored preferences, and
 * the tests age the stored dates by setting those preferences directly.
 */
package com.galnonix.oip.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import com.galnonix.oip.app.permission.PermissionRequirements;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.rateus.RateUsDialogActivity;
import com.galnonix.oip.display.spin.SpinTheWheelDialogActivity;
import com.galnonix.validation.permission.PermissionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the home screen's follow-up screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    /**
     * This class does not extend StartStubs and takes the application straight from Robolectric.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * One day in milliseconds, 86,400,000, the step by which the stored dates are moved back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void requiredPermissionsAreCallsPermissionsAndLocationIsAskedOnly() {
        PermissionRequirements requirements = new PermissionRequirements();
        List<String> required = new ArrayList<>();
        for (PermissionModel model : requirements.getRequiredPermissions(app)) {
            // Only RECORD_AUDIO and CAMERA, in that order, are required; any optional entry must
            // be fine location.
            if (model.isRequired()) required.add(model.getPermission());
            else assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, model.getPermission());
        }
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), required);
        // Granting one required permission is not enough; the check passes once both are held,
        // with location still not granted.
        assertFalse(requirements.areRequiredPermissionsGranted(app));
        org.robolectric.Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertFalse(requirements.areRequiredPermissionsGranted(app));
        org.robolectric.Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue("location is not required", requirements.areRequiredPermissionsGranted(app));
    }

    @Test
    public void spinIsOfferedOnceADayAfterThePointSummaryWasRead() {
        // The result depends on the point-summary flag passed in: false gives no spin, while true
        // offers it as long as no spin has been shown.
        assertFalse(SpinTheWheelDialogActivity.Companion.shouldShowSpin(app, false));
        assertTrue(SpinTheWheelDialogActivity.Companion.shouldShowSpin(app, true));
        // Showing the spin screen stores its last date, so the spin is not offered again until
        // that date is moved back.
        Robolectric.buildActivity(SpinTheWheelDialogActivity.class).setup();
        assertFalse(SpinTheWheelDialogActivity.Companion.shouldShowSpin(app, true));
        // Moving the last date back by one DAY makes the spin due again.
        PreferenceUtility.setSpinTheWheelLastDate(app, System.currentTimeMillis() - DAY);
        assertTrue(SpinTheWheelDialogActivity.Companion.shouldShowSpin(app, true));
    }

    @Test
    public void rateUsWaitsAfterTheFirstStartAndStopsWhenDeclined() {
        long fourDays = 4 * DAY;
        // The first call records the launch date and returns false, so a second call right after
        // still waits.
        assertFalse("the first check starts the clock", RateUsDialogActivity.Companion.shouldShowRateUs(app));
        assertFalse(RateUsDialogActivity.Companion.shouldShowRateUs(app));
        // A last launch four days back makes the dialog due.
        PreferenceUtility.setLastLaunchOfRateUsDialog(app, System.currentTimeMillis() - fourDays);
        assertTrue(RateUsDialogActivity.Companion.shouldShowRateUs(app));

        RateUsDialogActivity dialog = Robolectric.buildActivity(RateUsDialogActivity.class).setup().get();
        // Creating the dialog counts one launch and makes it not due again straight away.
        assertEquals(1, PreferenceUtility.getNumOfLaunchesOfRateUsDialog(app));
        assertFalse("shown just now", RateUsDialogActivity.Companion.shouldShowRateUs(app));
        // Never is pressed; even with the date moved back four days again, the dialog is no longer
        // offered.
        dialog.findViewById(com.fenrania.influencer.aylenmilla.enduser.R.id.rateUsNeverButton).performClick();
        PreferenceUtility.setLastLaunchOfRateUsDialog(app, System.currentTimeMillis() - fourDays);
        assertFalse("declined for good", RateUsDialogActivity.Companion.shouldShowRateUs(app));
    }
}
