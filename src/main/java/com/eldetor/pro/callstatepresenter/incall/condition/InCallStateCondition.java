package com.eldetor.pro.callstatepresenter.incall.condition;

import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.StateCallbacks;
import com.eldetor.pro.callstatepresenter.fsm.StateResolver;
import com.eldetor.pro.callstatepresenter.incall.InCallFsm;
import com.eldetor.pro.callstatepresenter.incall.InCallTypes;

public class InCallStateCondition implements StateResolver {
    @Override
    public StateCallbacks resolve(FsmContext fsm) {
        InCallFsm inCallFsm = (InCallFsm) fsm;

        /* If there is a ringing call set in call states. */
        if(inCallFsm.hasRingingCall()){
            return InCallTypes.CallStates.inCall;
        }

        /* If there are no other calls set no call state */
        if(!inCallFsm.hasCalls()){
            return InCallTypes.CallStates.none;
        }

        // Calls remain and none is ringing, so the state is kept.
        return inCallFsm.getCurrentState();
    }
}
