/*
 * Shared callback that takes one UseCaseError, does nothing with it, and returns Unit.
 * updateAccounts passes it to applyErrors as the error handler.
 */
package app.account.settings.ui;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorIgnoreCallback extends Lambda implements Function1 {
    /**
     * A single instance is created in the static initializer and reused, since the callback holds
     * no state.
     */
    public static final ErrorIgnoreCallback instance;

    public final Object invoke(Object obj) {
        UseCaseError useCaseError = (UseCaseError) obj;
        // A null argument still throws here, even though the value is never used afterwards.
        Intrinsics.checkParameterIsNotNull(useCaseError, "it");
        return Unit.INSTANCE;
    }

    static {
        instance = new ErrorIgnoreCallback();
    }

    public ErrorIgnoreCallback() {
        super(1);
    }
}
