/*
 * A transition action that drops every tracked call, the primary and previous calls, and the
 * pending flag through reset. The current state and the observer stay.
 */
package com.eldetor.pro.callstatepresenter.incall.action;

import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.Input;
import com.eldetor.pro.callstatepresenter.fsm.NamedAction;
import com.eldetor.pro.callstatepresenter.incall.InCallFsm;

public class CleanUpAction extends NamedAction {
    public CleanUpAction(String name) {
        super(name);
    }

    @Override
    public void onTransition(FsmContext fsm, Input in) {
        Logger.logDebug("CleanUpAction", "execute() called with: fsm = [" + fsm + "], in = [" + in + "]");
        // Any context other than InCallFsm fails this cast with ClassCastException.
        InCallFsm inCallFsm = (InCallFsm) fsm;
        inCallFsm.reset();
    }
}
