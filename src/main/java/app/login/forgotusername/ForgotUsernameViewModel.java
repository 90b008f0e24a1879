package app.login.forgotusername;

import app.currency.ScopedViewModel;

/** Holds the forgot-username state; nothing is loaded on start. */
public final class ForgotUsernameViewModel extends ScopedViewModel<ForgotUsernameModel> {

    @Override
    public void refresh() {
    }
}
