package com.eldetor.pro.callstatepresenter.fsm;

/**
 * Holds the current state, accepts inputs and registers StateObserver instances.
 */
public interface FsmContext {

	StateCallbacks getCurrentState();

	void handleInput(Input input);
	
	void addObserver(StateObserver observer);
}
