/*
 * Drives the e-mail sign-up, sign-in, forgot-password and new-password screens of the onboarding
 * activity through their views. RecordingOnboardingActivity stores each back-end request by method
 * name together with its arguments in calls. Its answer method feeds a result code back, so the
 * tests check both what was sent and how the screen reacts to each code. Clicks idle the main
 * looper so fragment transactions, toasts and posted work finish before the next assertion. The
 * mailed reset link is modelled by launching the activity with a resetPassword extra that holds
 * the token.
 */
package com.galnonix.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The e-mail screens of the onboarding host, reached the way the app's e-mail links reach them. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest {

    /**
     * Replaces the field's whole text rather than appending, so a later call corrects an earlier
     * value.
     */
    private static void type(RecordingOnboardingActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Idling after the click lets fragment changes and toasts complete before they are checked.
     */
    private static void click(RecordingOnboardingActivity activity, int view) {
        activity.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the label where the sign-up and sign-in screens show the server's answers.
     */
    private static String confirmation(RecordingOnboardingActivity activity) {
        return ((TextView) activity.findViewById(R.id.confirmationLabel)).getText().toString();
    }

    /** Sign-up checks its fields, then sign-in, with the server's answers shown or leading on. */
    @Test
    public void signUpThenSignIn() {
        RecordingOnboardingActivity activity = Robolectric.buildActivity(RecordingOnboardingActivity.class).setup().get();
        activity.showSignInEmailScreen();
        click(activity, R.id.signupLabel);
        assertTrue(activity.currentFragment instanceof SignUpEmailFragment);

        type(activity, R.id.nameEditText, "Ada Lovelace");
        type(activity, R.id.emailEditText, "ada@example.org");
        type(activity, R.id.passwordEditText, "Password1");
        type(activity, R.id.repeatPasswordEditText, "Password1");
        // Showing and hiding the password keeps the fields text fields for the keyboard.
        click(activity, R.id.iconTogglePasswordVisibility);
        click(activity, R.id.iconTogglePasswordVisibility);
        // After two toggles the field is back to the hidden-password text input type.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) activity.findViewById(R.id.passwordEditText)).getInputType());
        // The first password fails the password check, a toast explains why, and no sign-up
        // request goes out.
        click(activity, R.id.createYourAccountButton);
        assertEquals(activity.getString(R.string.sign_up_input_error_password), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.calls.containsKey("startEmailValidationWithCode"));

        // Now the password passes, but the repeat differs, which gives the repeat-password toast
        // instead.
        type(activity, R.id.passwordEditText, "pass-word1");
        type(activity, R.id.repeatPasswordEditText, "pass-word2");
        click(activity, R.id.createYourAccountButton);
        assertEquals(activity.getString(R.string.sign_up_input_error_repeat_password), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.repeatPasswordEditText, "pass-word1");
        click(activity, R.id.createYourAccountButton);
        // The request's arguments arrive in the order e-mail, name, password.
        Object[] signUp = activity.calls.get("startEmailValidationWithCode");
        assertEquals("ada@example.org", signUp[0]);
        assertEquals("Ada Lovelace", signUp[1]);
        assertEquals("pass-word1", signUp[2]);
        // Code 6 shows the already-exists message on the same screen; code 3 then shows the
        // confirmation and disables the create button.
        activity.answer("startEmailValidationWithCode", 6);
        assertEquals(activity.getString(R.string.sign_up_server_error_already_exists), confirmation(activity));
        activity.answer("startEmailValidationWithCode", 3);
        assertEquals(activity.getString(R.string.sign_up_confirmation), confirmation(activity));
        assertFalse(activity.findViewById(R.id.createYourAccountButton).isEnabled());

        click(activity, R.id.loginLabel);
        assertTrue(activity.currentFragment instanceof SignInEmailFragment);
        type(activity, R.id.emailEditText, "ada@example.org");
        type(activity, R.id.passwordEditText, "wrong-pass1");
        click(activity, R.id.loginButton);
        // The typed password is the second argument of the login request.
        assertEquals("wrong-pass1", activity.calls.get("requestEmailLogin")[1]);
        // Code 9 shows the authorization error on the screen, while code 7 ends the flow on the
        // first screen.
        activity.answer("requestEmailLogin", 9);
        assertEquals(activity.getString(R.string.sign_up_server_authorization_error), confirmation(activity));
        activity.answer("requestEmailLogin", 7);
        assertTrue(activity.firstScreenShown);
    }

    /** Forgot password sends the reset mail; the mailed link opens the new-password screen. */
    @Test
    public void forgotAndNewPassword() {
        RecordingOnboardingActivity activity = Robolectric.buildActivity(RecordingOnboardingActivity.class).setup().get();
        activity.showSignInEmailScreen();
        click(activity, R.id.forgotPasswordLabel);
        assertTrue(activity.currentFragment instanceof ForgotPasswordFragment);
        // An incomplete address sends no reset request at all.
        type(activity, R.id.emailEditText, "ada@");
        click(activity, R.id.resetPasswordButton);
        assertNull(activity.calls.get("requestPasswordReset"));
        type(activity, R.id.emailEditText, "ada@example.org");
        click(activity, R.id.resetPasswordButton);
        assertEquals("ada@example.org", activity.calls.get("requestPasswordReset")[0]);
        activity.answer("requestPasswordReset", 3);
        // The switch to the confirmation screen runs on the looper, hence the extra idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.currentFragment instanceof PasswordResetConfirmationFragment);

        // The mailed link arrives as an intent that carries the reset token in the resetPassword
        // extra.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), RecordingOnboardingActivity.class)
                .putExtra("resetPassword", "reset-token-7");
        activity = Robolectric.buildActivity(RecordingOnboardingActivity.class, link).setup().get();
        activity.showNewPasswordScreen();
        assertTrue(activity.currentFragment instanceof NewPasswordEmailFragment);
        type(activity, R.id.passwordEditText, "new;pass9");
        type(activity, R.id.repeatPasswordEditText, "new;pass9");
        click(activity, R.id.newPasswordButton);
        // showEmailValidationDialog receives the new password first and the token from the link
        // second.
        Object[] reset = activity.calls.get("showEmailValidationDialog");
        assertEquals("new;pass9", reset[0]);
        assertEquals("reset-token-7", reset[1]);
        // Code 10 leads back to the sign-in screen.
        activity.answer("showEmailValidationDialog", 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.currentFragment instanceof SignInEmailFragment);
    }
}
