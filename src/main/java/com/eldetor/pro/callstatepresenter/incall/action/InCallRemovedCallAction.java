/*
 * A transition action that only marks a notification as pending, so the observer hears about this
 * transition even when the state stays the same. It removes no call.
 */
package com.eldetor.pro.callstatepresenter.incall.action;

import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.Input;
import com.eldetor.pro.callstatepresenter.fsm.NamedAction;
import com.eldetor.pro.callstatepresenter.incall.InCallFsm;

public class InCallRemovedCallAction extends NamedAction {
    public InCallRemovedCallAction(String name) {
        super(name);
    }

    @Override
    public void onTransition(FsmContext fsm, Input in) {
        Logger.logDebug("InCallRemovedCallAction", "execute() called with: fsm = [" + fsm + "], in = [" + in + "]");
        InCallFsm inCallFsm = (InCallFsm) fsm;
        inCallFsm.markNotifyPending();
    }
}
