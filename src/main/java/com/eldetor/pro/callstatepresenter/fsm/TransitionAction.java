package com.eldetor.pro.callstatepresenter.fsm;

/**
 * Side effect run for an input in any state or for one state-input pair.
 */
public interface TransitionAction {
	void onTransition(FsmContext context, Input input);
}
