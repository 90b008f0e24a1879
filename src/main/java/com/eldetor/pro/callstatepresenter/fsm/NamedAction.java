package com.eldetor.pro.callstatepresenter.fsm;

/**
 * Gives a TransitionAction a name, leaving onTransition to subclasses.
 */
public abstract class NamedAction extends NamedBase implements TransitionAction {
	
	public NamedAction(String name) {
		super(name);
	}
}
