/*
 * Builds two state machines and returns each as a context: the call-state machine starts at
 * CallStates.none and the angle machine at AngleStates.idle. Under StateEngineBase's rules, an
 * input first runs its addInputAction action in any state. The current state's row then picks the
 * target and runs its row action. Last, a ConditionalState target is replaced by what its
 * condition resolves. An input with no row leaves the state unchanged.
 */
package com.eldetor.pro.callstatepresenter.fsm;

import com.eldetor.pro.callstatepresenter.fsm.angle.ActionAngleChangedAction;
import com.eldetor.pro.callstatepresenter.fsm.angle.AngleEngine;
import com.eldetor.pro.callstatepresenter.fsm.angle.AngleStateConstants.AngleStates;
import com.eldetor.pro.callstatepresenter.fsm.angle.AngleStateConstants.AngleInputs;
import com.eldetor.pro.callstatepresenter.incall.InCallFsmFactory;
import com.eldetor.pro.callstatepresenter.incall.InCallTypes.CallEvents;
import com.eldetor.pro.callstatepresenter.incall.InCallTypes.CallStates;
import com.eldetor.pro.callstatepresenter.incall.action.AddCallAction;
import com.eldetor.pro.callstatepresenter.incall.action.CleanUpAction;
import com.eldetor.pro.callstatepresenter.incall.action.InCallRemovedCallAction;
import com.eldetor.pro.callstatepresenter.incall.action.InCallUpdatedCallAction;
import com.eldetor.pro.callstatepresenter.incall.action.RemoveCallAction;
import com.eldetor.pro.callstatepresenter.incall.action.UpdateCallAction;
import com.eldetor.pro.callstatepresenter.incall.condition.DirectionCondition;
import com.eldetor.pro.callstatepresenter.incall.condition.InCallStateCondition;
import com.eldetor.pro.callstatepresenter.incall.condition.NewCallCondition;

public class FsmFactory {

    public static FsmContext createCallStateFsm() {
        Fsm engine = FsmFactory.buildCallStateEngine();
        return engine.createContext(CallStates.none);
    }

    private static Fsm buildCallStateEngine() {
        InCallFsmFactory engine = new InCallFsmFactory();

        // These targets are placeholders; after the actions run, each condition reads the context
        // and picks the real state.
        ConditionalState inCallNoneState = new ConditionalState("InCallNone", new InCallStateCondition());
        ConditionalState inCallConditionalState = new ConditionalState("InCallConditional", new NewCallCondition());
        ConditionalState incomingOutgoingState = new ConditionalState("IncomingOutgoing", new DirectionCondition());

        // One instance of each action is reused; addCallAction and removeCallAction each serve
        // several inputs.
        AddCallAction addCallAction = new AddCallAction("AddCallAction");
        RemoveCallAction removeCallAction = new RemoveCallAction("RemoveCallAction");
        UpdateCallAction updateCallAction = new UpdateCallAction("UpdateCallAction");
        CleanUpAction cleanUpAction = new CleanUpAction("CleanUpAction");
        InCallRemovedCallAction inCallRemovedCallAction = new InCallRemovedCallAction("InCallRemovedCallAction");
        InCallUpdatedCallAction inCallUpdatedCallAction = new InCallUpdatedCallAction("InCallUpdatedCallAction");

        // Shutdown leads to none from all five call states; cleanUpAction, the shutdown input
        // action, runs before this lookup.
        engine.addTransition(CallStates.none, CallEvents.shutdown, CallStates.none);
        engine.addTransition(CallStates.incoming, CallEvents.shutdown, CallStates.none);
        engine.addTransition(CallStates.outgoing, CallEvents.shutdown, CallStates.none);
        engine.addTransition(CallStates.inCall, CallEvents.shutdown, CallStates.none);
        engine.addTransition(CallStates.connecting, CallEvents.shutdown, CallStates.none);

        // Example: callAdded while incoming has no row, so the state stays incoming, yet
        // addCallAction still runs.
        engine.addTransition(CallStates.none, CallEvents.callAdded, incomingOutgoingState);
        engine.addTransition(CallStates.inCall, CallEvents.callAdded, incomingOutgoingState);
        engine.addTransition(CallStates.incoming, CallEvents.callStatusChanged, inCallConditionalState);
        engine.addTransition(CallStates.outgoing, CallEvents.callStatusChanged, inCallConditionalState);

        // In inCall a status change runs updateCallAction, then inCallUpdatedCallAction, then
        // InCallStateCondition picks the state.
        engine.addTransition(CallStates.inCall, CallEvents.callStatusChanged, inCallUpdatedCallAction, inCallNoneState);
        // Makes a status change in none a defined self-transition; equal states mean no exit or
        // entry hooks fire.
        engine.addTransition(CallStates.none, CallEvents.callStatusChanged, CallStates.none);

        engine.addTransition(CallStates.incoming, CallEvents.callRemoved, inCallNoneState);
        engine.addTransition(CallStates.outgoing, CallEvents.callRemoved, inCallNoneState);
        // Same order as status changes: removeCallAction, then inCallRemovedCallAction, then the
        // condition.
        engine.addTransition(CallStates.inCall, CallEvents.callRemoved, inCallRemovedCallAction, inCallNoneState);

        engine.addTransition(CallStates.none, CallEvents.voipCheckCallAdded, CallStates.connecting);
        engine.addTransition(CallStates.inCall, CallEvents.voipCheckCallAdded, CallStates.connecting);

        engine.addTransition(CallStates.connecting, CallEvents.voipCheckCallRemoved, inCallNoneState);
        // addInputAction throws IllegalStateException on a second action for the same input, so
        // each input appears once.
        engine.addInputAction(CallEvents.voipCheckCallRemoved, removeCallAction);
        engine.addInputAction(CallEvents.voipCheckCallAdded, addCallAction);

        // From connecting, callAdded goes straight to outgoing without DirectionCondition.
        engine.addTransition(CallStates.connecting, CallEvents.callAdded, CallStates.outgoing);

        engine.addInputAction(CallEvents.callAdded, addCallAction);
        engine.addInputAction(CallEvents.callRemoved, removeCallAction);
        engine.addInputAction(CallEvents.callStatusChanged, updateCallAction);
        // Conference inputs have no rows here, so they only run their action and keep the state.
        engine.addInputAction(CallEvents.conferenceCallAdded, addCallAction);
        engine.addInputAction(CallEvents.conferenceCallRemoved, removeCallAction);
        engine.addInputAction(CallEvents.shutdown, cleanUpAction);

        return engine;
    }

    public static FsmContext createAngleFsm() {
        Fsm engine = FsmFactory.buildAngleEngine();
        // The angle FSM starts in AngleStates.idle.
        return engine.createContext(AngleStates.idle);
    }


    /**
     * actionAngleChanged is the row action for angleChanged in both states; source equals target,
     * so no hooks fire.
     */
    private static Fsm buildAngleEngine() {
        ActionAngleChangedAction actionAngleChanged = new ActionAngleChangedAction("ActionAngleChanged");

        AngleEngine engine = new AngleEngine();

        // activate applies only in idle and deactivate only in active; the opposite pairs have no
        // row.
        engine.addTransition(AngleStates.idle, AngleInputs.activate, AngleStates.active);
        engine.addTransition(AngleStates.idle, AngleInputs.angleChanged, actionAngleChanged, AngleStates.idle);
        engine.addTransition(AngleStates.active, AngleInputs.angleChanged, actionAngleChanged, AngleStates.active);
        engine.addTransition(AngleStates.active, AngleInputs.deactivate, AngleStates.idle);

        return engine;
    }
}
