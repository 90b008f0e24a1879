/*
 * Drives the CallStateManager instance through the CallManager instance: each test adds, updates
 * and removes calls, then checks the manager's state flags and the callbacks, recorded in order.
 * The listener appends one string per callback to a list, and the ended listener keeps the last
 * disconnect cause. Setup resets the call library and detaches the global observer so that only
 * this test's listeners hear the transitions. Teardown reattaches the observer, because both
 * managers come from getInstance and outlive each test.
 */
package com.eldetor.pro.callstatepresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galnonix.callinitializer.CallLibraryFixture;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.call.DisconnectCause;
import com.eldetor.pro.callstatepresenter.incall.InCallTypes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.VoipCall;

/**
 * The call-state machine as CallManager feeds it from the calls it registers.
 */
@RunWith(RobolectricTestRunner.class)
public class CallStateMachineTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CallStateManager states = CallStateManager.getInstance();
    private final CallManager calls = CallManager.getInstance();
    private final List<String> heard = new ArrayList<>();
    /**
     * Each callback appends its kind and the call's number. onInCall also appends the second
     * call's number after a slash when one is passed.
     */
    private final CallStateManager.CallStateListener listener = new CallStateManager.CallStateListener() {
        @Override public void onNone(Call2 call) { heard.add("none:" + call.getNumber()); }
        @Override public void onIncomingCall(Call2 call) { heard.add("incoming:" + call.getNumber()); }
        @Override public void onOutgoingCall(Call2 call, Call2 dual) { heard.add("outgoing:" + call.getNumber()); }
        @Override public void onVoipCheckCall(Call2 call, Call2 dual) { heard.add("checking:" + call.getNumber()); }
        @Override public void onInCall(Call2 call, Call2 dual) { heard.add("inCall:" + call.getNumber() + (dual == null ? "" : "/" + dual.getNumber())); }
    };
    private DisconnectCause endedCause;
    /**
     * Keeps only the most recent cause; it stays null until a call ends while this listener is
     * attached.
     */
    private final CallStateManager.CallsEndedListener endedListener = cause -> endedCause = cause;

    @Before
    public void setUp() {
        CallLibraryFixture.prepareDevice(context);
        CallLibraryFixture.resetCalls();
        // The machine alone: the audio and notification observer that the app's start adds stays out.
        states.removeListener(GlobalCallStateObserver.getInstance(context));
        states.addListener(listener, false);
        states.addEndedListener(endedListener, false);
    }

    @After
    public void tearDown() {
        states.removeListener(listener);
        states.removeEndedListener(endedListener);
        CallLibraryFixture.resetCalls();
        // Reattaching the global observer restores the wiring that the app's start sets up, since
        // the state manager keeps its listeners from one test to the next.
        states.addListener(GlobalCallStateObserver.getInstance(context), false);
    }

    /**
     * The call's id is the number plus "-id", so getCall("bob-id") later finds the call made for
     * "bob".
     */
    private VoipCall call(String number, int state) {
        VoipCall call = new VoipCall(context, number + "-id", number, null);
        call.setState(state);
        return call;
    }

    @Test
    public void placedCallGoesOutgoingThenInCallAndEndsWithItsCause() {
        // Adding a call with state 6 is expected to move the machine to outgoing immediately.
        VoipCall call = call("bob", 6);
        calls.addCall(call);
        assertTrue(states.isOutgoing());

        // The state change is passed on through updateCall, and the same call object then becomes
        // the manager's current call.
        call.setState(3);
        calls.updateCall(call);
        assertTrue(states.isInCall());
        assertSame(call, states.getCurrentCall());

        // The disconnect cause is set before removeCall so that the ended listener receives code
        // 4. Removal takes the machine to disconnected with a final none callback.
        call.setState(9);
        call.setDisconnectCause(new DisconnectCause(4));
        calls.removeCall(call);
        assertTrue(states.isDisconnected());
        assertEquals(4, endedCause.getCode());
        assertEquals(List.of("outgoing:bob", "inCall:bob", "none:bob"), heard);
    }

    @Test
    public void callRingingWhileAnotherIsActiveWaitsAndItsRejectionReturnsToTheActiveCall() {
        VoipCall first = call("bob", 4);
        calls.addCall(first);
        assertTrue(states.isIncoming());
        first.setState(3);
        calls.updateCall(first);
        assertTrue(states.isInCall());

        // A second ringing call while the first is active switches the machine back to incoming.
        // CallManager reports the new call as the incoming one, and only that call carries the
        // incoming flag.
        VoipCall second = call("carol", 4);
        calls.addCall(second);
        assertTrue(states.isIncoming());
        assertSame(second, calls.getIncomingCall());
        assertTrue(second.isIncoming());
        assertFalse(first.isIncoming());

        // Removing the unanswered second call returns the machine to in-call for the first call,
        // which is why the record ends with a second inCall:bob.
        calls.removeCall(second);
        assertTrue(states.isInCall());
        assertEquals(List.of("incoming:bob", "inCall:bob", "incoming:carol", "inCall:bob"), heard);
    }

    @Test
    public void capabilityCheckConnectsAndItsRemovalWithoutOtherCallsEndsIt() {
        // An anonymous Call2 whose type is the capability check. The record shows it reaches only
        // the VoIP check callback, not outgoing or incoming.
        Call2 check = new Call2() {
            @Override
            public CallType getCallType() {
                return CallType.CHECKING_CAPABILITY_CALL;
            }
        };
        check.setNumber("dave");
        check.setState(14);
        calls.addCall(check);
        assertSame(check, calls.getVoipCheckCall());
        assertEquals(List.of("checking:dave"), heard);

        // With no other call registered, removing the check leaves the machine disconnected with
        // no current call.
        calls.removeCall(check);
        assertTrue(states.isDisconnected());
        assertNull(calls.getCurrentCall());
    }

    @Test
    public void shutdownFromACallEndsIt() {
        // The call is added already in state 3, then looked up by its id and passed to updateCall
        // before the in-call check.
        calls.addCall(call("bob", 3));
        calls.updateCall(calls.getCall("bob-id"));
        assertTrue(states.isInCall());

        // Feeding the shutdown event straight into the state machine, without removing the call,
        // is enough to reach disconnected.
        states.processInput(InCallTypes.CallEvents.shutdown);
        assertTrue(states.isDisconnected());
    }
}
