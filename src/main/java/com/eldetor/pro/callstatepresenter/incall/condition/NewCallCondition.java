/*
 * Moves to inCall when the primary call's state number is 3, and otherwise keeps the current
 * state, so this resolver can only enter inCall or stay. A missing primary call is logged as
 * non-fatal and also keeps the current state.
 */
package com.eldetor.pro.callstatepresenter.incall.condition;

import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.StateCallbacks;
import com.eldetor.pro.callstatepresenter.fsm.StateResolver;
import com.eldetor.pro.callstatepresenter.incall.CallSnapshot;
import com.eldetor.pro.callstatepresenter.incall.InCallFsm;
import com.eldetor.pro.callstatepresenter.incall.InCallTypes;

public class NewCallCondition implements StateResolver {
    @Override
    public StateCallbacks resolve(FsmContext fsm) {
        InCallFsm inCallFsm = (InCallFsm) fsm;
        CallSnapshot call = inCallFsm.getPrimaryCall();

        /* Somehow we got to a condition where the primary call is null. */
        if(call == null){
            Logger.logNonFatal("NewCallCondition", "New call is null, returning old state.");
            return fsm.getCurrentState();
        }

        // Only 3 counts here. State 8, which hasRingingCall also treats as ringing, keeps the
        // current state.
        if(call.getState() == 3){
            return InCallTypes.CallStates.inCall;
        }
        return fsm.getCurrentState();
    }
}
