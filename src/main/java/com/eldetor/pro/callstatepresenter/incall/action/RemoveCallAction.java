/*
 * Removes the event's call by id, which also clears the primary call when it is that call. A
 * notification is forced only when the removed call is incoming, even if the state holds.
 */
package com.eldetor.pro.callstatepresenter.incall.action;

import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.Input;
import com.eldetor.pro.callstatepresenter.fsm.NamedAction;
import com.eldetor.pro.callstatepresenter.incall.CallEvent;
import com.eldetor.pro.callstatepresenter.incall.InCallFsm;

public class RemoveCallAction extends NamedAction {
    public RemoveCallAction(String name) {
        super(name);
    }

    @Override
    public void onTransition(FsmContext fsm, Input in) {
        Logger.logDebug("RemoveCallAction", "execute() called with: fsm = [" + fsm + "], in = [" + in + "]");
        InCallFsm inCallFsm = (InCallFsm) fsm;
        CallEvent event = (CallEvent) in;
        // isIncoming below is read from the event's snapshot, not from the stored entry.
        inCallFsm.removeCall(event.getCall());
        if(event.getCall().isIncoming()) {
            inCallFsm.markNotifyPending();
        }
    }
}
