package app.login.forgotpassword;

import app.core.mapping.UiState;

/** The forgot-password screen's state: sent, or its errors (shared flags plus the username). */
public final class ForgotPasswordModel extends UiState {
    public final boolean hasErrors;
    public boolean isUsernameNotValid;

    public ForgotPasswordModel(boolean hasErrors) {
        this.hasErrors = hasErrors;
    }
}
