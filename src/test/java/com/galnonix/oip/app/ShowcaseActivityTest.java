/*
 * Opens ShowcaseActivity as a signed-in, subscribed user with the call and location permissions
 * granted, and checks which screens its toolbar actions, drawer items and start-up checks launch.
 * The @Before stores the preferences and grants the permissions every test relies on. next pops
 * the class name of the next started activity, or null once the queue is empty, so loops can drain
 * the screens the start chained to. The start-up tests drain that queue and look for one screen
 * among whatever was started.
 */
package com.galnonix.oip.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import com.fenrania.influencer.aylenmilla.enduser.R;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.channel.grid.ChannelGridActivity;
import com.galnonix.oip.display.qrcode.MyIdActivity;
import com.galnonix.oip.display.spin.SpinTheWheelDialogActivity;
import com.galnonix.oip.display.update.MandatoryUpdateDialogActivity;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.views.OctopusHomeFragment;
import com.galnonix.validation.permission.PermissionActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The home screen of a signed-in, subscribed user: home fragment, toolbar and drawer. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseActivityTest extends StartStubs {

    @Before
    public void signedInAndSubscribed() {
        // An auth token, an MDN and the subscribed flag make the stored state that of a signed-in,
        // subscribed user; the profile dialog is also marked as already shown.
        PreferenceUtility.setAuthTokenKey(app, "token");
        PreferenceUtility.setMdn(app, "491700000001");
        PreferenceUtility.setAppSubscribed(app, true);
        PreferenceUtility.setShowMyProfileDialogAsShown(app);
        // Location is granted along with the call permissions, so the permission test can deny
        // CAMERA alone.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private String next(ShowcaseActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void homeFragmentToolbarAndDrawer() {
        ShowcaseActivity home = Robolectric.buildActivity(ShowcaseActivity.class).setup().get();
        // settle runs before the checks so that the start's follow-up work has taken place.
        settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.octopusFragmentContainer) instanceof OctopusHomeFragment);
        assertFalse(home.isFinishing());
        // Draining the queue here means the assertions below see only the screens the menu actions
        // start.
        while (next(home) != null) {
            // the follow-up screens the start chained to
        }

        // onOptionsItemSelected returns true for both items; scan opens MyIdActivity and search
        // opens ChannelGridActivity.
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.action_scan)));
        assertEquals(MyIdActivity.class.getName(), next(home));
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.action_search)));
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelGridActivity.class.getName(), search.getComponent().getClassName());

        NavigationView drawer = home.findViewById(R.id.navigationView);
        Menu menu = drawer.getMenu();
        assertNull("analytics needs the partner app", menu.findItem(R.id.analytics));
        assertNotNull(drawer.getHeaderView(0).findViewById(R.id.textProfileName));
        menu.performIdentifierAction(R.id.about, 0);
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from the very intent the drawer started, so any extras it
        // carries reach the screen as they would in the app.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("VERSION 1.0 (1.3.0.2, 2.14.9)", ((TextView) aboutScreen.findViewById(R.id.versionsTextView)).getText().toString());
        menu.performIdentifierAction(R.id.qr_code_scan, 0);
        assertEquals(MyIdActivity.class.getName(), next(home));
        menu.performIdentifierAction(R.id.paymentSdk, 0);
        assertEquals("the wallet's sign-in", com.galnonix.payment.login.ui.LoginActivity.class.getName(), next(home));
        // Taps one to nine each open the web help and leave push logging off; the tenth tap below
        // turns it on.
        for (int tap = 1; tap < 10; tap++) {
            menu.performIdentifierAction(R.id.help, 0);
            assertEquals(PreferenceWebHelpActivity.class.getName(), next(home));
            assertFalse(PreferenceUtility.getEnablePushLogging(app));
        }
        menu.performIdentifierAction(R.id.help, 0);
        assertTrue("push logging starts on the tenth tap", PreferenceUtility.getEnablePushLogging(app));
        // After the tenth tap, two screens are started, possibly later and in either order: the
        // web help and the permission screen; the set collects names until both have been seen.
        java.util.Set<String> started = new java.util.HashSet<>();
        await(() -> {
            String name = next(home);
            if (name != null) started.add(name);
            return started.size() == 2;
        });
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(PreferenceWebHelpActivity.class.getName(),
                PermissionActivity.class.getName())), started);
    }

    /** A user signed in on the server: once the home has read the user's point summary, the daily spin is offered. */
    @Test
    public void dailySpinIsOfferedOnceThePointSummaryIsRead() throws Exception {
        DataTestSupport.signIn(app, mainApi);
        ShowcaseActivity home = Robolectric.buildActivity(ShowcaseActivity.class).setup().get();
        // The spin is offered only after the home has read the point summary from the server, so
        // the test polls until SpinTheWheelDialogActivity is started.
        await(() -> SpinTheWheelDialogActivity.class.getName().equals(next(home)));
    }

    @Test
    public void mandatoryUpdateOpensItsScreenForThisApplicationOnly() {
        // With the dialog flag on but another application's uid stored as expired, the update
        // screen is not started; storing this app's own uid makes the next home start it.
        PreferenceUtility.setShouldShowMandatoryUpdateDialog(app, true);
        PreferenceUtility.setExpiredApplicationUid(app, "another-app");
        ShowcaseActivity other = Robolectric.buildActivity(ShowcaseActivity.class).setup().get();
        String started;
        boolean update = false;
        while ((started = next(other)) != null) update |= MandatoryUpdateDialogActivity.class.getName().equals(started);
        assertFalse(update);

        PreferenceUtility.setExpiredApplicationUid(app, ServerConfig.instance.getApplicationUid());
        ShowcaseActivity expired = Robolectric.buildActivity(ShowcaseActivity.class).setup().get();
        while ((started = next(expired)) != null) update |= MandatoryUpdateDialogActivity.class.getName().equals(started);
        assertTrue(update);
    }

    @Test
    public void missingCallPermissionsOpenThePermissionScreen() {
        // Denying CAMERA alone, with RECORD_AUDIO still granted, is enough for the home to start
        // the permission screen.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ShowcaseActivity home = Robolectric.buildActivity(ShowcaseActivity.class).setup().get();
        String started;
        boolean permissions = false;
        while ((started = next(home)) != null) permissions |= PermissionActivity.class.getName().equals(started);
        assertTrue(permissions);
    }
}
