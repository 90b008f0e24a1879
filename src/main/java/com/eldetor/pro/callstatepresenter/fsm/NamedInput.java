package com.eldetor.pro.callstatepresenter.fsm;

/**
 * Input known by its name; without an equals override, map lookups need the same instance.
 */
public class NamedInput extends NamedBase implements Input {

	public NamedInput(String name) {
		super(name);
	}

	public String toString() {
		return "" + "Input: " + this.getName();
	}
}
