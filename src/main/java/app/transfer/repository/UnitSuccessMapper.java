/*
 * Shared single-argument function that MoneyTransferRepository hands to execute for addAccount. It
 * rejects a null Unit argument and returns a success result holding Unit.
 */
package app.transfer.repository;

import app.core.result.UseCaseResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UnitSuccessMapper extends Lambda implements Function1 {
    public static final UnitSuccessMapper instance = new UnitSuccessMapper();

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkParameterIsNotNull((Unit) o, "it");
        return UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
    }

    public UnitSuccessMapper() {
        // Arity 1 tells Lambda that this function takes one argument, matching Function1.
        super(1);
    }
}
