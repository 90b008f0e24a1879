/*
 * Verifies SimManager's lookups between SIM slots, subscription ids and telecom phone accounts on
 * a simulated dual-SIM device. setUp registers two active subscriptions, id 11 in slot 0 and id 12
 * in slot 1. It also registers two enabled call-provider phone accounts whose handle ids are those
 * subscription ids written as strings. SimManager.init must run with a context before getInstance.
 * Without phone permissions, every lookup returns its empty answer: false, -1, null or an empty
 * string. SimHelper, SimStateConverter and SimCardManager are expected to give the same answers as
 * SimManager.
 */
package com.galnonix.utilitylibrary.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class SimLookupTest {

    private Application app;
    private PhoneAccountHandle work;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SubscriptionManager subscriptions = (SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        shadowOf(subscriptions).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(0).setDisplayName("Home").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(12).setSimSlotIndex(1).setDisplayName("Work").buildSubscriptionInfo());
        TelecomManager telecom = (TelecomManager) app.getSystemService(Context.TELECOM_SERVICE);
        // Both accounts share one connection service component; only the handle id tells them
        // apart.
        ComponentName connectionService = new ComponentName("com.android.phone", "TelephonyConnectionService");
        PhoneAccountHandle home = new PhoneAccountHandle(connectionService, "11");
        work = new PhoneAccountHandle(connectionService, "12");
        for (PhoneAccountHandle handle : new PhoneAccountHandle[]{home, work}) {
            // Each account uses its handle id as its label and is registered as an enabled call
            // provider.
            telecom.registerPhoneAccount(PhoneAccount.builder(handle, handle.getId())
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build());
        }
    }

    @Test
    public void aDualSimDeviceAnswersSlotAndSubscriptionLookups() {
        // Both permissions are granted before init, since the test without them expects every
        // lookup to fail.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        SimManager.init(app);
        SimManager sims = SimManager.getInstance();

        assertTrue(sims.isDualSim());
        // Subscription 12 maps to slot 1 and slot 1 maps back to 12; slot 2 has no account, so its
        // handle is null.
        assertEquals(1, sims.getSimSlot(12));
        assertEquals(12, sims.getPhoneAccountId(1));
        assertEquals(11, sims.getSubscriptionId(0));
        assertEquals(work, sims.getPhoneAccountHandle(1));
        assertNull(sims.getPhoneAccountHandle(2));
        assertEquals(1, sims.getSimInfo(work));
        assertEquals("Work", sims.getSimDisplayName(1));
        // An unknown subscription id gives -1 rather than an exception.
        assertEquals(-1, sims.getSimSlot(99));
        // The other names share the same lookups.
        assertEquals(1, SimHelper.getInstance().getSimIndex(12));
        assertEquals(0, SimStateConverter.getInstance().convert(11));
        assertTrue(SimCardManager.getInstance().isMultiSim());

        // Changing only the manufacturer turns isDualSim false while hasMultipleSims stays true,
        // so isDualSim depends on more than the SIM count.
        ShadowBuild.setManufacturer("TCL");
        assertFalse(sims.isDualSim());
        assertTrue(sims.hasMultipleSims());
    }

    @Test
    public void withoutPhonePermissionsNothingIsLookedUp() {
        SimManager.init(app);
        SimManager sims = SimManager.getInstance();

        assertFalse(sims.isDualSim());
        assertEquals(-1, sims.getSimSlot(12));
        assertNull(sims.getPhoneAccountHandle(1));
        // The display name falls back to an empty string, not null.
        assertEquals("", sims.getSimDisplayName(1));
    }
}
