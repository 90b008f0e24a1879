/*
 * Drives the My ID screen under Robolectric for a user signed in against a stub server. It checks
 * that the screen's view model builds its QR content from the user's uid and the application uid,
 * that the image view gets a drawable, and that the scan button starts the scanner screen. The
 * test stops its server in a finally block, and the after hook resets the shared data layer so the
 * next test starts without this one's data.
 */
package com.galnonix.oip.display.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import com.fenrania.android.core.engagements.preview.qrcode.QrCodeUtility;
import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.R;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.viewmodel.qrcode.QrCodeViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** My ID (drawer "QR"): the signed-in user's own code, and the scan button opening the app's scanner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class MyIdActivityTest {
    @After
    public void dropTheDataLayer() {
        // JUnit runs this after the test even when the test fails, so data left by one test cannot
        // reach the next.
        SignedInUser.resetDataLayer();
    }


    @Test
    public void showsTheUsersCodeAndOpensTheScanner() throws Exception {
        SignedInUser env = SignedInUser.start("15555550210");
        try {
            // The camera permission is granted before the activity is built, because setup() runs
            // the whole create-start-resume lifecycle at once.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            MyIdActivity activity = Robolectric.buildActivity(MyIdActivity.class).setup().get();
            QrCodeViewModel viewModel = ViewModelProviders.of(activity).get(QrCodeViewModel.class);
            // The view model loads its data asynchronously, so the test waits until the value is
            // non-null before reading it.
            SignedInUser.waitFor(() -> viewModel.getData().getValue() != null);

            // The expected content is the uid and the application uid joined with ';', passed
            // through the same builder the screen relies on.
            assertEquals(QrCodeUtility.buildEndUserData(env.uid + ";" + ServerConfig.instance.getApplicationUid()),
                    viewModel.getData().getValue().getQrContent());
            assertNotNull(((ImageView) activity.findViewById(R.id.imageViewQrCode)).getDrawable());

            // Moves the clock on a second before the click, so that a click guard timed from the
            // clock's start does not ignore it.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            activity.findViewById(R.id.buttonScan).performClick();
            // Robolectric records the started intent instead of launching the scanner, so the test
            // reads it back here.
            Intent scanner = shadowOf(activity).getNextStartedActivity();
            assertEquals(QRCodeScanActivity.class.getName(), scanner.getComponent().getClassName());
        } finally {
            env.server.stop();
        }
    }
}
