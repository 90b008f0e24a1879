/*
 * Covers the check that runs before an internet call. Routing asks for a capability service, the
 * test delivers that service itself through Robolectric, and the service records a wake-up request
 * in fixture.features.wakeUps while a checking call sits in CallManager. A wake-up push then turns
 * the check into an internet call, a failed presence lookup ends it with a toast, or silence past
 * the timeout falls back to a carrier call. setUp grants microphone and phone permissions and
 * clears sticky EventBus events, so no earlier BooleanValue can satisfy the assertions. Each test
 * starts the fixture with the settings it needs.
 */
package com.galnonix.callinitializer.capabilityservice;

import static com.galnonix.callinitializer.CallLibraryFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;

import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.call.library.configuration.callIdImplementations.PhoneNumberCallId;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.callinitializer.CallLibraryFixture;
import com.galnonix.callinitializer.IconResources;
import com.galnonix.callinitializer.PushMessageHandler;
import com.galnonix.callinitializer.callrouting.CallRouter;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.signals.BooleanValue;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The callee check before an internet call: the wake-up request, the push that answers it, and
 * the cellular fallback when no answer comes.
 */
@RunWith(RobolectricTestRunner.class)
public class CapabilityServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CallLibraryFixture fixture = new CallLibraryFixture();

    @Before
    public void setUp() {
        CallLibraryFixture.prepareDevice(app);
        CallLibraryFixture.resetCalls();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() throws Exception {
        fixture.stop();
    }

    /** The system starts the service the app asked for. */
    private void deliver(Class<? extends CapabilityService> service) {
        // nextService returns the intent the app started for that service class; a null here means
        // routing never asked for the service.
        Intent intent = CallLibraryFixture.nextService(app, service);
        assertNotNull(intent);
        // The service is created and given one start command with flags 0 and start id 1, as the
        // system would do.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    @Test
    public void voipOnlyCallWakesTheCalleeAndPlacesTheInternetCallWhenItAnswers() throws Exception {
        fixture.startAsApp(app);
        CallLibraryFixture.bindCallService(app);

        // The destination is a user id made by the call id factory, not a phone number; in the
        // VoIP-only app it leads to VoIpOnlyCapabilityService.
        CallRouter.getInstance().routeCall(app, DelegatingCallIdFactory.getInstance().createCallId("bob"), false);
        deliver(VoIpOnlyCapabilityService.class);
        // The wake-up is awaited rather than asserted at once, because it is recorded some time
        // after the service starts.
        await(() -> fixture.features.wakeUps.contains("bob:0"));
        Call2 check = CallManager.getInstance().getVoipCheckCall();
        assertEquals(Call2.CallType.CHECKING_CAPABILITY_CALL, check.getCallType());
        assertEquals("User bob", check.getDisplayName());

        // A push from bob with last argument 1 answers the check and lets the internet call go
        // ahead.
        PushMessageHandler.getInstance().handleCallWakeUp(app, "bob", "bob", 1);
        await(() -> CallStateManager.getInstance().isOutgoing());
        Call2 call = CallManager.getInstance().getOutgoingCall();
        // Once outgoing, the call is an internet call to bob, and the checking call has been
        // cleared from CallManager.
        assertEquals(Call2.CallType.VOIP_CALL, call.getCallType());
        assertEquals("bob", call.getNumber());
        assertNull(CallManager.getInstance().getVoipCheckCall());
        // The sticky BooleanValue ends false on this path; the cellular fallback below leaves it
        // true.
        assertFalse(EventBus.getDefault().getStickyEvent(BooleanValue.class).getValue());
        // A start of RtcCapabilityService is requested as well once the check passes.
        assertNotNull(CallLibraryFixture.nextService(app, RtcCapabilityService.class));
    }

    @Test
    public void calleeThatCannotBeReachedEndsTheCheckWithItsReason() throws Exception {
        fixture.startAsApp(app);

        // The wake-up request finds no internet connection.
        fixture.features.presence = 4;
        CallRouter.getInstance().routeCall(app, DelegatingCallIdFactory.getInstance().createCallId("bob"), false);
        deliver(VoIpOnlyCapabilityService.class);
        // Both the toast and the cleared check are awaited, so the second round starts with no
        // checking call left over.
        await(() -> app.getString(IconResources.string.no_internet_connection_available).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> CallManager.getInstance().getVoipCheckCall() == null);

        // The callee is no user of the service.
        fixture.features.presence = 1;
        // The same route is repeated with the presence value the inline comment describes; only
        // the toast text differs.
        CallRouter.getInstance().routeCall(app, DelegatingCallIdFactory.getInstance().createCallId("bob"), false);
        deliver(VoIpOnlyCapabilityService.class);
        await(() -> app.getString(IconResources.string.failed_to_make_a_call).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> CallManager.getInstance().getVoipCheckCall() == null);
        // Neither failed check leaves any call active.
        assertFalse(CallManager.getInstance().hasActiveCalls());
    }

    @Test
    public void unansweredCheckFallsBackToACellularCall() throws Exception {
        // With cellular settings, a phone number leads to VoIpWithFallbackCapabilityService
        // instead of the VoIP-only one.
        fixture.start(app, new CallLibraryFixture.CellularSettings());

        CallRouter.getInstance().routeCall(app, new PhoneNumberCallId("+12025550143"), false);
        Intent[] check = new Intent[1];
        // A one-element array carries the intent out of the lambda, which cannot assign a local
        // variable.
        await(() -> (check[0] = CallLibraryFixture.nextService(app, VoIpWithFallbackCapabilityService.class)) != null);
        VoIpWithFallbackCapabilityService service =
                Robolectric.buildService(VoIpWithFallbackCapabilityService.class, check[0]).create().startCommand(0, 1).get();
        await(() -> !fixture.features.wakeUps.isEmpty());
        assertNotNull(CallManager.getInstance().getVoipCheckCall());

        // No push answers within the check's 6 s: the call goes over the cellular network.
        ShadowTelecomManager telecom = shadowOf((TelecomManager) app.getSystemService(Context.TELECOM_SERVICE));
        // The 9 s deadline leaves a 3 s margin over the 6 s check. The loop runs queued
        // main-thread work every 50 ms so the fallback can run, and the deadline ends it if no
        // carrier call ever appears.
        long end = System.currentTimeMillis() + 9000;
        while (telecom.getAllOutgoingCalls().isEmpty() && System.currentTimeMillis() < end) {
            CallLibraryFixture.idleMain();
            Thread.sleep(50);
        }
        // The carrier handle is compared as digits only: "+12025550143" gives "12025550143".
        assertEquals("12025550143", telecom.getLastOutgoingCall().address.getSchemeSpecificPart().replaceAll("[^0-9]", ""));
        assertTrue(EventBus.getDefault().getStickyEvent(BooleanValue.class).getValue());

        // The host app's status event ends the check that waits for the carrier call.
        await(() -> EventBus.getDefault().isRegistered(service));
        CallInitializer.getInstance().postStatusEvent("disconnected");
        // One second of main-looper time delivers the event before the check call is expected to
        // be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(CallManager.getInstance().getVoipCheckCall());
    }
}
