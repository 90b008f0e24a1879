/*
 * Walks the mandatory update path. The stub server marks the application expired, a device session
 * request for a known user then reports failure, and the app starts the update screen. The test
 * builds that screen from the started intent and checks that Back neither finishes it nor clears
 * the stored flag to show it. It then checks that the update button starts a market view intent
 * for this package.
 */
package com.galnonix.oip.display.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.R;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.dataprovider.network.executor.AuthNetworkCall;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.tutorial.TutorialActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The mandatory update: a device session refused for an expired application (error 70) while the
 * app is on screen opens the update screen, which ignores Back and sends the user to the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class MandatoryUpdateDialogActivityTest {
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    @Test
    public void expiredApplicationOpensTheBlockingUpdateScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started without a phone number, so the user is added by hand below and only the session
        // request signs them in.
        SignedInUser env = SignedInUser.start(null);
        try {
            String phone = "15555550170";
            String uid = env.server.addUser(phone, "Old Version");
            // Expires the application uid taken from the app's own server_application_uid string
            // resource.
            env.server.expireApplication(app.getString(R.string.server_application_uid));
            // Brings a screen up first, so the app is on screen when the refusal arrives, as the
            // class comment requires.
            Robolectric.buildActivity(TutorialActivity.class).setup();
            // done[0] marks that the callback ran and done[1] holds its success flag; the array
            // lets the lambda write both.
            boolean[] done = new boolean[2];
            new AuthNetworkCall().createDeviceSession(app, env.server.secretOf(uid), phone,
                    PreferenceUtility.getDeviceId(app), success -> {
                        done[0] = true;
                        done[1] = success;
                    });
            SignedInUser.waitFor(() -> done[0]);
            assertFalse(done[1]);

            // The start is read from the application's shadow, which records an activity started
            // outside the tutorial activity's own shadow.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(MandatoryUpdateDialogActivity.class.getName(), opened.getComponent().getClassName());

            MandatoryUpdateDialogActivity dialog = Robolectric.buildActivity(MandatoryUpdateDialogActivity.class, opened).setup().get();
            dialog.onBackPressed();
            assertFalse(dialog.isFinishing());
            // The flag stays set after Back, so the screen would be asked for again.
            assertTrue(PreferenceUtility.getShouldShowMandatoryUpdateDialog(app));

            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            dialog.findViewById(R.id.updateButton).performClick();
            Intent store = shadowOf(dialog).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        } finally {
            env.server.stop();
        }
    }
}
