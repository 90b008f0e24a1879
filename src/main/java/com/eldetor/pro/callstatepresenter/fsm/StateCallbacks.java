package com.eldetor.pro.callstatepresenter.fsm;

/**
 * Hooks run on the old state's exit and the new state's entry.
 */
public interface StateCallbacks {

	//Actions
	public void onEnter(FsmContext context, Input input);
	public void onExit(FsmContext context, Input input);
}
