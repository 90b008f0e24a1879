/*
 * Stands in for telecom. The test binds InCallServiceImpl through its IInCallService binder and
 * feeds it ParcelableCall snapshots, then checks the call library's CallManager, CallStateManager
 * and, for a merged call, the InCallActivity. setUp makes the app hold the dialer role, starts the
 * fixture with cellular settings and binds the call service. It then creates the service, clears
 * its mPhone and hands in an adapter before any call is added, because the service only reports
 * calls after that adapter step. Each test builds call snapshots with telecomCall and applies them
 * in the order telecom would send them.
 */
package com.galnonix.callinitializer.incallservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.DisconnectCause;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.telecom.IInCallAdapter;
import com.galnonix.android.call.InCallActivity;
import com.galnonix.callinitializer.IconResources;
import com.android.internal.telecom.IInCallService;
import com.galnonix.callinitializer.CallLibraryFixture;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.CellularCall;
import unnamed.ConferenceCallFragment;

/**
 * Telecom binds the app's in-call service, as it does for the default dialer, and tells it of a
 * carrier call: the call reaches the call library's model and state machine, and leaves them when
 * telecom ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallLibraryFixture.DeviceClock.class)
public class InCallServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CallLibraryFixture fixture = new CallLibraryFixture();
    private IInCallService telecom;
    /**
     * Telecom call ids the service asked the adapter to answer; only the adapter stub in setUp
     * adds to this list.
     */
    private final List<String> answered = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        CallLibraryFixture.prepareDevice(app);
        CallLibraryFixture.resetCalls();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoleManager roles = app.getSystemService(RoleManager.class);
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_DIALER);
        // The dialer role is made available and then held, so the app counts as the default
        // dialer.
        shadowOf(roles).addHeldRole(RoleManager.ROLE_DIALER);
        fixture.start(app, new CallLibraryFixture.CellularSettings());
        CallLibraryFixture.bindCallService(app);
        InCallServiceImpl service = Robolectric.buildService(InCallServiceImpl.class).create().get();
        // Binding with the InCallService action returns the service's binder, and wrapping it lets
        // the test call the same methods telecom calls.
        telecom = IInCallService.Stub.asInterface(service.onBind(new Intent(InCallService.SERVICE_INTERFACE)));
        // Robolectric's shadow gives the service a phone that tells it of no call; telecom's own
        // first step, handing in its adapter, makes the phone that does.
        ReflectionHelpers.setField(service, "mPhone", null);
        // Default leaves every adapter method empty except answerCall, which records the id passed
        // to it.
        telecom.setInCallAdapter(new IInCallAdapter.Default() {
            @Override
            public void answerCall(String callId, int videoState) {
                answered.add(callId);
            }
        });
        // Runs the main-thread work queued by setting the adapter before any test adds a call.
        CallLibraryFixture.idleMain();
    }

    @After
    public void tearDown() throws Exception {
        fixture.stop();
    }

    /**
     * Always call "TC@1", using a formatted number and no parent or children; only the state and
     * the disconnect cause change between calls.
     */
    private static ParcelableCall carrierCall(int state, int disconnectCode) {
        return telecomCall("TC@1", "+1 202-555-0143", state, disconnectCode, null, Collections.emptyList());
    }

    private static ParcelableCall telecomCall(String id, String number, int state, int disconnectCode, String parent, List<String> children) {
        // A null number gives a null handle, which the conference call uses. A non-empty child
        // list sets PROPERTY_CONFERENCE, so children and the property always go together.
        return new ParcelableCall.ParcelableCallBuilder()
                .setId(id)
                .setState(state)
                .setHandle(number == null ? null : Uri.fromParts("tel", number, null))
                .setDisconnectCause(new DisconnectCause(disconnectCode))
                .setProperties(children.isEmpty() ? 0 : Call.Details.PROPERTY_CONFERENCE)
                .setParentCallId(parent)
                .setChildCallIds(children)
                .setCannedSmsResponses(Collections.emptyList())
                .setConferenceableCallIds(Collections.emptyList())
                .createParcelableCall();
    }

    @Test
    public void ringingCarrierCallIsTrackedUntilTelecomEndsIt() throws Exception {
        // The disconnect cause is UNKNOWN while the call is still live.
        telecom.addCall(carrierCall(Call.STATE_RINGING, DisconnectCause.UNKNOWN));
        CallLibraryFixture.idleMain();

        assertTrue(CallStateManager.getInstance().isIncoming());
        Call2 call = CallManager.getInstance().getIncomingCall();
        assertTrue(call instanceof CellularCall);
        assertEquals(Call2.CallType.CELLULAR_CALL, call.getCallType());
        // Telecom's "+1 202-555-0143" reaches the model without spaces or dashes, as
        // "+12025550143".
        assertEquals("+12025550143", call.getNumber());
        assertEquals("User +12025550143", call.getDisplayName());

        // Answered on the in-call screen: telecom is asked to answer, and reports the call active.
        call.answer();
        // Answering in the library goes to telecom's adapter under telecom's own id, "TC@1".
        assertEquals(Collections.singletonList("TC@1"), answered);
        telecom.updateCall(carrierCall(Call.STATE_ACTIVE, DisconnectCause.UNKNOWN));
        CallLibraryFixture.idleMain();
        assertTrue(CallStateManager.getInstance().isInCall());

        telecom.updateCall(carrierCall(Call.STATE_DISCONNECTED, DisconnectCause.REMOTE));
        CallLibraryFixture.idleMain();
        // The call object keeps telecom's REMOTE cause after it has left CallManager's lists.
        assertEquals(DisconnectCause.REMOTE, call.getDisconnectCause().getCode());
        assertFalse(CallManager.getInstance().hasActiveCalls());
        assertTrue(CallManager.getInstance().getAllCalls().isEmpty());
    }

    @Test
    public void carrierCallHungUpBeforeItConnectsLastsNoTime() throws Exception {
        // A dialling call never becomes active before the app hangs it up.
        telecom.addCall(carrierCall(Call.STATE_DIALING, DisconnectCause.UNKNOWN));
        CallLibraryFixture.idleMain();
        Call2 call = CallManager.getInstance().getOutgoingCall();

        call.disconnect();
        // With no connected period the duration is exactly 0.
        assertEquals(0L, call.getDuration());
    }

    @Test
    public void mergedCarrierCallsListTheirParticipantsOnTheInCallScreen() throws Exception {
        // A second call rings during the first; taking it holds the first, then telecom merges them.
        telecom.addCall(telecomCall("TC@1", "+12025550143", Call.STATE_RINGING, DisconnectCause.UNKNOWN, null, Collections.emptyList()));
        telecom.updateCall(telecomCall("TC@1", "+12025550143", Call.STATE_ACTIVE, DisconnectCause.UNKNOWN, null, Collections.emptyList()));
        telecom.addCall(telecomCall("TC@2", "+12025550188", Call.STATE_RINGING, DisconnectCause.UNKNOWN, null, Collections.emptyList()));
        telecom.updateCall(telecomCall("TC@1", "+12025550143", Call.STATE_HOLDING, DisconnectCause.UNKNOWN, null, Collections.emptyList()));
        telecom.updateCall(telecomCall("TC@2", "+12025550188", Call.STATE_ACTIVE, DisconnectCause.UNKNOWN, null, Collections.emptyList()));
        // The conference call "TC@3" has no handle and lists both calls as children; the next two
        // updates give each child "TC@3" as its parent.
        telecom.addCall(telecomCall("TC@3", null, Call.STATE_ACTIVE, DisconnectCause.UNKNOWN, null, Arrays.asList("TC@1", "TC@2")));
        telecom.updateCall(telecomCall("TC@1", "+12025550143", Call.STATE_ACTIVE, DisconnectCause.UNKNOWN, "TC@3", Collections.emptyList()));
        telecom.updateCall(telecomCall("TC@2", "+12025550188", Call.STATE_ACTIVE, DisconnectCause.UNKNOWN, "TC@3", Collections.emptyList()));
        telecom.updateCall(telecomCall("TC@3", null, Call.STATE_ACTIVE, DisconnectCause.UNKNOWN, null, Arrays.asList("TC@1", "TC@2")));
        // All of the binder updates are processed at once before the model is read.
        CallLibraryFixture.idleMain();
        Call2 conference = CallManager.getInstance().getActiveCall();
        assertTrue(conference.isConference());
        // The child numbers come back in the order of the conference's child list.
        assertEquals(Arrays.asList("+12025550143", "+12025550188"), conference.getChildNumbers());

        // The in-call screen heads the call with the conference and its count; a tap lists them.
        InCallActivity screen = fixture.show(InCallActivity.createIntent(app, false, 0));
        TextView count = screen.findViewById(IconResources.id.conference_call_people_number);
        // The count shows the two children, not the three telecom calls.
        assertEquals("2", count.getText().toString());
        // The click is followed by idling, so the fragment transaction has run before the fragment
        // is looked up by tag.
        screen.findViewById(IconResources.id.call_audio_in_call_name_layout).performClick();
        CallLibraryFixture.idleMain();
        ConferenceCallFragment list = (ConferenceCallFragment) screen.getSupportFragmentManager().findFragmentByTag("ConferenceListFragment");
        RecyclerView people = list.getView().findViewById(IconResources.id.conference_call_people_list);
        // No window sizes the list in this test, so it is measured and laid out at 1080 by 1920
        // pixels before its item count is read.
        people.measure(0, 0);
        people.layout(0, 0, 1080, 1920);
        assertEquals(2, people.getAdapter().getItemCount());
    }
}
