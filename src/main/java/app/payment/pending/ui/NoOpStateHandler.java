package app.payment.pending.ui;

import app.core.mapping.UiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The pending payments page has no field errors: only the shared error dialogs show. */
public final class NoOpStateHandler implements Function1<UiState, Unit> {

    public static final NoOpStateHandler INSTANCE = new NoOpStateHandler();

    @Override
    public Unit invoke(UiState state) {
        return Unit.INSTANCE;
    }
}
