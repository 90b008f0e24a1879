package app.login;

import app.currency.ScopedViewModel;

/**
 * Holds the sign-in state. loggedIn is true when the sign-in still needs this device validated
 * with a security code.
 */
public final class LoginViewModel extends ScopedViewModel<LoginViewData> {

    public boolean loggedIn;

    @Override
    public void refresh() {
    }
}
