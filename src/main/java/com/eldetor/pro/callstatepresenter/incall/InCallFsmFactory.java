/*
 * An engine that builds InCallFsm contexts. It passes itself as the transitioner, so each
 * context's handleInput calls back into this engine.
 */
package com.eldetor.pro.callstatepresenter.incall;

import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.StateCallbacks;
import com.eldetor.pro.callstatepresenter.fsm.StateEngineBase;

public class InCallFsmFactory extends StateEngineBase {
    @Override
    public FsmContext createContext(StateCallbacks initialState) {
        return new InCallFsm(this, initialState);
    }
}
