package com.galnonix.oip.viewmodel.home;

import androidx.arch.core.util.Function;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin function to an arch {@link Function}.
 */
final class LambdaFunctionWrapper implements Function {
    private final Function1 function;

    LambdaFunctionWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        // Passes the input straight to the wrapped function and returns its result unchanged.
        return function.invoke(o);
    }
}
