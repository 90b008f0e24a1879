/*
 * Picks outgoing when the primary call's state number is 13, 6, 7, 14 or 15, and incoming for any
 * other value. For example, state 3 gives incoming.
 */
package com.eldetor.pro.callstatepresenter.incall.condition;

import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.StateCallbacks;
import com.eldetor.pro.callstatepresenter.fsm.StateResolver;
import com.eldetor.pro.callstatepresenter.incall.InCallFsm;
import com.eldetor.pro.callstatepresenter.incall.InCallTypes;

public class DirectionCondition implements StateResolver {
    @Override
    public StateCallbacks resolve(FsmContext fsm) {
        InCallFsm inCallFsm = (InCallFsm) fsm;
        // Needs a primary call. With none set, this line throws NullPointerException.
        int currentState = inCallFsm.getPrimaryCall().getState();

        /* Call states that count as an outgoing call. */
        if(currentState == 13 || currentState == 6 ||
                currentState == 7 || currentState == 14 ||
                currentState == 15){
            return InCallTypes.CallStates.outgoing;
        }
        return InCallTypes.CallStates.incoming;
    }
}
