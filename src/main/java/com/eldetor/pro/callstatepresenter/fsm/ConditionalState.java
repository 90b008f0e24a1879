/*
 * A transition target that StateEngineBase swaps for whatever state its StateResolver returns from
 * the context.
 */
package com.eldetor.pro.callstatepresenter.fsm;

public class ConditionalState extends BaseState {
	private StateResolver resolver;
	
	public ConditionalState(String name, StateResolver resolver) {
		super(name);
		this.resolver = resolver;
	}
	
	public StateCallbacks resolve(FsmContext context) {
		return resolver.resolve(context);
	}

}
