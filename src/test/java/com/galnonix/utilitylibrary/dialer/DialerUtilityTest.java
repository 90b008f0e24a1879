/*
 * Checks, under Robolectric, how DialerUtility decides whether the app may act as the phone
 * dialer. Before each test, CallScreenService is registered as the in-call service class through
 * the InCallServiceRegistry singleton. Each test then shapes the shadow RoleManager and the build
 * model. The first test expects a held dialer role to be not enough once that service component is
 * disabled, and expects ensureInCallServiceEnabled to restore it.
 */
package com.galnonix.utilitylibrary.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.telecom.InCallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DialerUtilityTest {

    /**
     * An empty subclass is enough, because only its class is registered and only its component's
     * enabled state is read and changed.
     */
    public static class CallScreenService extends InCallService {
    }

    private Application app;
    private RoleManager roles;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        roles = app.getSystemService(RoleManager.class);
        // Registered before each test so DialerUtility has a component whose enabled setting it
        // can check and change.
        InCallServiceRegistry.getInstance().setInCallServiceClass(CallScreenService.class);
    }

    @Test
    public void theDefaultDialerKeepsItsInCallServiceEnabled() {
        // A role that is available but not held makes the dialer offerable, while the app is still
        // not the default.
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_DIALER);
        assertTrue(DialerUtility.isDialerAvailable(app));
        assertFalse(DialerUtility.isDefaultDialerAndEnabled(app));

        shadowOf(roles).addHeldRole(RoleManager.ROLE_DIALER);
        assertTrue(DialerUtility.isDefaultDialerAndEnabled(app));

        // Disabling the component turns the default-dialer answer false even though the role is
        // still held, so both conditions are checked.
        DialerUtility.setDialerEnabled(app, false);
        assertFalse(DialerUtility.isDefaultDialerAndEnabled(app));
        DialerUtility.ensureInCallServiceEnabled(app);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, CallScreenService.class)));
        assertTrue(DialerUtility.isDefaultDialerAndEnabled(app));
    }

    @Test
    public void blockedModelsNeverOfferTheDialer() {
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_DIALER);
        shadowOf(roles).addHeldRole(RoleManager.ROLE_DIALER);
        // A model on the block list overrides a held role, and both queries then answer false.
        ShadowBuild.setModel("Redmi 3S");

        assertFalse(DialerUtility.isDialerAvailable(app));
        assertFalse(DialerUtility.isDefaultDialerAndEnabled(app));
    }

    @Test(expected = IllegalArgumentException.class)
    public void onlyAnInCallServiceCanBeRegistered() {
        // A class that is not an InCallService is refused with IllegalArgumentException.
        InCallServiceRegistry.getInstance().setInCallServiceClass(String.class);
    }
}
