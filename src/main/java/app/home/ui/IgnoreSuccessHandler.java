/*
 * Function that accepts a use-case result and does nothing with it, returning Unit; the single
 * shared instance serves callers that need no reaction to the outcome.
 */
package app.home.ui;

import app.core.result.UseCaseResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreSuccessHandler extends Lambda
        implements Function1 {

    final public static IgnoreSuccessHandler instance =
            new IgnoreSuccessHandler();

    public final Unit invoke(UseCaseResult it) {
        return Unit.INSTANCE;
    }

    public IgnoreSuccessHandler() {
        super(1);
    }

    public Object invoke(Object result) {
        return this.invoke((UseCaseResult) result);
    }

}
