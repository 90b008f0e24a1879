/*
 * Keeps the call's disconnect cause while this state is current and resets it on exit.
 */
package com.eldetor.pro.callstatepresenter.fsm;

import com.eldetor.pro.callstatepresenter.call.DisconnectCause;
import com.eldetor.pro.callstatepresenter.incall.CallEvent;

public class DisconnectState extends BaseState {
    private DisconnectCause cause;

    public DisconnectState(String name) {
        super(name);
    }

    @Override
    public void onEnter(FsmContext context, Input input) {
        // The cast assumes every input reaching this state is a CallEvent; any other Input type
        // throws ClassCastException.
        CallEvent callEvent = (CallEvent) input;

        if (callEvent.getCall() != null) {
            this.cause = callEvent.getCall().getDisconnectCause();
        }
        else {
            // Without a call, a DisconnectCause built with 0 is stored, so getCause returns no
            // null after the first entry.
            this.cause = new DisconnectCause(0);
        }
    }

    @Override
    public void onExit(FsmContext context, Input input) {
        this.cause = new DisconnectCause(0);
    }

    public DisconnectCause getCause() {
        return cause;
    }
}
