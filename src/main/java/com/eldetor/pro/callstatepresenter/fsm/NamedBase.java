package com.eldetor.pro.callstatepresenter.fsm;

/**
 * Stores a fixed name that getName and toString both return for states, inputs and actions.
 */
public class NamedBase {
	private final String name;

	public NamedBase(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
