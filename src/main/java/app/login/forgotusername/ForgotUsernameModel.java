package app.login.forgotusername;

/** The forgot-username screen's state; a null error means the reminder was sent. */
public final class ForgotUsernameModel {
    public final ForgotUsernameError error;

    public ForgotUsernameModel(ForgotUsernameError error) {
        this.error = error;
    }
}
