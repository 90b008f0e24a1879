/*
 * Gives each state a name and empty onEnter and onExit hooks; subclasses override only the hooks
 * they need.
 */
package com.eldetor.pro.callstatepresenter.fsm;

//Base class for state implementations
public class BaseState extends NamedBase implements StateCallbacks {

	public BaseState(String name) {
		super(name);
	}



	public String toString() {
		return "" + "State: " + this.getName();
	}

	@Override
	public void onEnter(FsmContext context, Input input) {
	}

	@Override
	public void onExit(FsmContext context, Input input) {
	}
}
