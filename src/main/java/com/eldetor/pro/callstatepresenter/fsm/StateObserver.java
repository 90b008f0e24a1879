package com.eldetor.pro.callstatepresenter.fsm;

/**
 * Callback FsmManager implements to receive state updates from its context.
 */
public interface StateObserver {
	public void onStateUpdated(StateCallbacks state);
}
