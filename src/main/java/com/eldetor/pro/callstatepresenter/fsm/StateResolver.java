package com.eldetor.pro.callstatepresenter.fsm;

/**
 * Picks the concrete target state from the context for a ConditionalState.
 */
public interface StateResolver {
	public StateCallbacks resolve(FsmContext context);
}
