/*
 * Compares the snapshot that updateCall replaced with the one now stored under the same id. It
 * marks a notification as pending only when they differ. It reads previousCall, so updateCall must
 * have run earlier for the same input.
 */
package com.eldetor.pro.callstatepresenter.incall.action;

import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.Input;
import com.eldetor.pro.callstatepresenter.fsm.NamedAction;
import com.eldetor.pro.callstatepresenter.incall.CallSnapshot;
import com.eldetor.pro.callstatepresenter.incall.InCallFsm;

public class InCallUpdatedCallAction extends NamedAction {
    public InCallUpdatedCallAction(String name) {
        super(name);
    }

    @Override
    public void onTransition(FsmContext fsm, Input in) {
        Logger.logDebug("InCallUpdatedCallAction", "execute() called with: fsm = [" + fsm + "], in = [" + in + "]");
        InCallFsm inCallFsm = (InCallFsm) fsm;
        CallSnapshot call = inCallFsm.getPreviousCall();
        // Null when the latest update named an unknown id, or after reset.
        if(call == null) {
            return;
        }

        CallSnapshot currentEntry = inCallFsm.getCall(call.getId());
        // For example, a hold flag going from false to true fails this check, so a notification is
        // marked.
        if(call.equals(currentEntry)){
            return;
        }
        inCallFsm.markNotifyPending();
    }
}
