package app.login.forgotusername;

import app.core.mapping.UiState;

/** The forgot-username errors: the shared flags plus a missing mobile or wallet number. */
public final class ForgotUsernameError extends UiState {
    public boolean isMdnOrWalletNumberNotValid;
}
