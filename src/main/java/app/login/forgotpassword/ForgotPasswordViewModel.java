package app.login.forgotpassword;

import app.currency.ScopedViewModel;

/** Holds the forgot-password state; nothing is loaded on start. */
public final class ForgotPasswordViewModel extends ScopedViewModel<ForgotPasswordModel> {

    @Override
    public void refresh() {
    }
}
