/*
 * Accepts a UseCaseResult, ignores it and returns Unit, so the shared INSTANCE can fill any
 * result-handler slot that needs no reaction.
 */
package app.currency;

import app.core.result.UseCaseResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DiscardResultHandler extends Lambda implements Function1 {
    @Override
    public Object invoke(Object o) {
        UseCaseResult it = (UseCaseResult) o;

        // Only a null argument changes anything: the check throws.
        Intrinsics.checkParameterIsNotNull(it, "it");
        return Unit.INSTANCE;
    }

    public static final DiscardResultHandler INSTANCE = new DiscardResultHandler();

    public DiscardResultHandler() {
        super(1);
    }
}
