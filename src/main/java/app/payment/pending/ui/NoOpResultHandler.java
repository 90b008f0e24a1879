/*
 * Holds no state, so one shared instance serves every caller; invoke returns Unit for any input,
 * null included.
 */
package app.payment.pending.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Ignores a use case result. */
public final class NoOpResultHandler implements Function1<Object, Unit> {

    public static final NoOpResultHandler INSTANCE = new NoOpResultHandler();

    @Override
    public Unit invoke(Object result) {
        return Unit.INSTANCE;
    }
}
