/*
 * Stores the event's call in the context. An incoming call leaves the primary call unchanged and
 * only forces the next state notification. Any other call becomes the primary call.
 */
package com.eldetor.pro.callstatepresenter.incall.action;

import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.Input;
import com.eldetor.pro.callstatepresenter.fsm.NamedAction;
import com.eldetor.pro.callstatepresenter.incall.CallEvent;
import com.eldetor.pro.callstatepresenter.incall.InCallFsm;

public class AddCallAction extends NamedAction {
    public AddCallAction(String name) {
        super(name);
    }

    @Override
    public void onTransition(FsmContext fsm, Input in) {
        Logger.logDebug("AddCallAction", "execute() called with: fsm = [" + fsm + "], in = [" + in + "]");
        InCallFsm inCallFsm = (InCallFsm) fsm;
        CallEvent event = (CallEvent) in;
        // The event must carry a call, because getCall is dereferenced here and below.
        inCallFsm.addCall(event.getCall());
        if(event.getCall().isIncoming()){
            inCallFsm.markNotifyPending();
        }else {
            inCallFsm.setPrimaryCall(event.getCall());
        }
    }
}
