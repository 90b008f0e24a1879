package com.galnonix.oip.viewmodel.home;

import androidx.arch.core.util.Function;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin function to an arch {@link Function} for use in Transformations.
 */
final class SwitchMapFunctionWrapper implements Function {
    private final Function1 function;

    SwitchMapFunctionWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        // Delegates to the wrapped function; switchMap needs it to return a LiveData.
        return function.invoke(o);
    }
}
