/*
 * Adapts a Kotlin Function1 to the androidx Function used by Transformations.map, forwarding each
 * input unchanged.
 */
package com.galnonix.oip.viewmodel.channels;

import androidx.arch.core.util.Function;

import kotlin.jvm.functions.Function1;

final class FilterTagDataFunction implements Function {

    private final Function1 filter;

    @Override
    public final Object apply(Object input) {
        return this.filter.invoke(input);
    }

    FilterTagDataFunction(Function1 filter) {
        this.filter = filter;
    }
}
