package app.login;

import app.core.mapping.UiState;

/**
 * What the sign-in screen shows: success, or the errors of the last attempt. responseMessage is
 * shown when there is no error object.
 */
public final class LoginViewData {
    public final boolean isLoggingSuccessful;
    public final LoginError error;
    public final String responseMessage;

    public LoginViewData(boolean isLoggingSuccessful, LoginError error, String responseMessage) {
        this.isLoggingSuccessful = isLoggingSuccessful;
        this.error = error;
        this.responseMessage = responseMessage;
    }

    /** The shared error flags plus the sign-in form's own. */
    public static final class LoginError extends UiState {
        public boolean usernameNotValid;
        public boolean passwordNotValid;
        public boolean usernameNotMatchingValidatedUsername;
    }
}
