package app.home.ui;

import app.currency.ScopedViewModel;
import app.qrcode.data.LogoutUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReloadOnStart
        extends ScopedViewModel<Unit> {

    @Override
    public void refresh() {
        // Runs the logout use case on every refresh and ignores its outcome.
        this.executeUseCase(new LogoutUseCase(), Unit.INSTANCE,
                (Function1)IgnoreResultHandler.instance);
    }
}
