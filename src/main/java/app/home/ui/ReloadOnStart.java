package app.home.ui;

import app.currency.ScopedViewModel;
import app.qrcode.data.RegisterPushTokenUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReloadOnStart
        extends ScopedViewModel<Unit> {

    @Override
    public void refresh() {
        // Runs the push-token registration on every refresh and ignores its outcome.
        this.executeUseCase(new RegisterPushTokenUseCase(), Unit.INSTANCE,
                (Function1)IgnoreResultHandler.instance);
    }
}
