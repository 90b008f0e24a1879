package com.eldetor.pro.callstatepresenter.fsm;

/**
 * Creates contexts starting at a given state and computes each input's resulting state.
 */
public interface Fsm {

	public FsmContext createContext(StateCallbacks currentState);

	public StateCallbacks transition(FsmContext contex, Input input);
}
