/*
 * Adapts a Kotlin one-argument function to androidx Function so Transformations.map can call it,
 * passing each input through unchanged.
 */
package com.galnonix.oip.viewmodel.channels;

import androidx.arch.core.util.Function;

import kotlin.jvm.functions.Function1;

final class TagFilterFunction implements Function {
	private final Function1 function;

	TagFilterFunction(Function1 function) {
		this.function = function;
	}

	@Override
	public final Object apply(Object input) {
		return function.invoke(input);
	}
}
