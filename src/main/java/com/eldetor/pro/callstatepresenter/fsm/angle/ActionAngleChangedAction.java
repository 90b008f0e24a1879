/*
 * Copies the angle carried by an AngleStateInput into the AngleContext, which marks the context as
 * updated whenever that angle differs from the stored one.
 */
package com.eldetor.pro.callstatepresenter.fsm.angle;

import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.Input;
import com.eldetor.pro.callstatepresenter.fsm.NamedAction;

/**
 * Stores the angle that the input carries in the angle context.
 */
public class ActionAngleChangedAction extends NamedAction {
    public ActionAngleChangedAction(String name) {
        super(name);
    }

    /**
     * Both casts expect the angle engine's context and an angle input; any other pair throws
     * ClassCastException.
     */
    @Override
    public void onTransition(FsmContext context, Input input) {
        ((AngleEngine.AngleContext) context).setAngle(((AngleStateInput) input).getAngle());
    }
}
