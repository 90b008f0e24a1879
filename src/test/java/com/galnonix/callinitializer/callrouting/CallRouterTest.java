/*
 * Routes phone-number destinations through CallRouter.routeCall and checks where each one lands,
 * using Robolectric shadows. Carrier and USSD calls show up in the telecom shadow's outgoing
 * calls, an emergency number becomes a started activity, and refused input shows a toast. setUp
 * grants CALL_PHONE, sets the network country, keeps the telecom shadow and starts the fixture
 * with cellular settings. Two tests replace that fixture with a VoIP-only one or a VoIP-disabled
 * one, and each calls stop before starting again.
 */
package com.galnonix.callinitializer.callrouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.galnonix.call.library.configuration.callIdImplementations.PhoneNumberCallId;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.callinitializer.CallLibraryFixture;
import com.eldetor.pro.callstatepresenter.call.CallManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

/**
 * How CallRouter's call strategies are chosen for a destination, with cellular calls allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRouterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CallLibraryFixture fixture = new CallLibraryFixture();
    private ShadowTelecomManager telecom;

    @Before
    public void setUp() throws Exception {
        CallLibraryFixture.prepareDevice(app);
        CallLibraryFixture.resetCalls();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
        // Kept as a field because most tests read the last outgoing call telecom recorded, or the
        // list of all of them.
        telecom = shadowOf((TelecomManager) app.getSystemService(Context.TELECOM_SERVICE));
        fixture.start(app, new CallLibraryFixture.CellularSettings());
    }

    @After
    public void tearDown() throws Exception {
        fixture.stop();
    }

    @Test
    public void carrierCallGoesToTelecomAndIsRegisteredForTheInCallService() {
        // The third argument is true here; the test then checks both telecom and the call
        // library's own registry.
        CallRouter.getInstance().routeCall(app, new PhoneNumberCallId("+12025550143"), true);

        // Telecom's handle may carry formatting, so everything but digits is stripped:
        // "+12025550143" becomes "12025550143".
        assertEquals("12025550143", telecom.getLastOutgoingCall().address.getSchemeSpecificPart().replaceAll("[^0-9]", ""));
        // The number passed to takeRegisteredOutgoingCall is the one routed, with its plus sign,
        // not telecom's stripped form.
        assertTrue(CallManager.getInstance().takeRegisteredOutgoingCall("+12025550143"));
    }

    @Test
    public void ussdCodeIsDialledThroughTelecom() {
        CallRouter.getInstance().routeCall(app, new PhoneNumberCallId("*100#"), false);

        // No stripping here, since removing non-digits would drop the '*' and '#' the code depends
        // on.
        assertEquals("*100#", telecom.getLastOutgoingCall().address.getSchemeSpecificPart());
    }

    @Test
    public void emergencyNumberStartsTheSystemCall() {
        CallRouter.getInstance().routeCall(app, new PhoneNumberCallId("911"), false);

        // An emergency number never reaches the telecom shadow's outgoing list; it leaves as an
        // ACTION_CALL activity with a tel: URI.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:911", call.getDataString());
    }

    @Test
    public void destinationsThatCannotBeCalledAreRefusedWithAMessage() {
        // An empty number is refused with a toast before anything reaches telecom.
        CallRouter.getInstance().routeCall(app, new PhoneNumberCallId(""), true);
        assertEquals("Please enter a number to call", ShadowToast.getTextOfLatestToast());

        // "alice" is refused as the caller's own id, which is the user the fixture signs in as.
        CallRouter.getInstance().routeCall(app, new PhoneNumberCallId("alice"), true);
        assertEquals("You cannot call yourself", ShadowToast.getTextOfLatestToast());
        // Checks that neither refused destination produced a telecom call.
        assertTrue(telecom.getAllOutgoingCalls().isEmpty());
    }

    @Test
    public void voipOnlyAppRefusesCellularCalls() throws Exception {
        // Restarted as a VoIP-only app, routing a carrier number throws at once instead of
        // dialling.
        fixture.stop();
        fixture.startAsApp(app);

        assertThrows(IllegalStateException.class,
                () -> CallRouter.getInstance().routeCall(app, new PhoneNumberCallId("+12025550143"), true));
    }

    @Test
    public void appWithoutInternetCallsDialsOverTheCarrierWhileNoSipConnectionIsUp() throws Exception {
        fixture.stop();
        // Only isVoipEnabled is overridden, so every other cellular setting stays as in setUp.
        fixture.start(app, new CallLibraryFixture.CellularSettings() {
            @Override
            public boolean isVoipEnabled() {
                return false;
            }
        });

        // Confirms the override reached CallInitializer before routing relies on it.
        assertFalse(CallInitializer.getInstance().isVoIpEnabled());
        // Even with the third argument false, the number goes to telecom because VoIP is off.
        CallRouter.getInstance().routeCall(app, new PhoneNumberCallId("+12025550143"), false);
        assertEquals("12025550143", telecom.getLastOutgoingCall().address.getSchemeSpecificPart().replaceAll("[^0-9]", ""));
    }
}
