/*
 * Builds the screen where a user types a new password twice and submits it as a password reset.
 * The submit button and the keyboard action on the repeat field both lead into submitNewPassword.
 * That method clears old error marks and validates the two values. Only if they pass does it hand
 * the password, plus a string extra read from the host activity's intent, to the inherited view
 * model. One icon toggles both fields between masked and plain text, and navigation reuses the
 * inherited back and forward icons.
 */
package com.galnonix.validation;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.views.IconFont;

public final class NewPasswordEmailFragment extends EmailBaseValidationFragment {
    /**
     * True while both fields mask their text. It starts true to match the masked state, and
     * showPasswords and hidePasswords flip it on each toggle.
     */
    private boolean iconVisibilityHidden = true;
    private TextView passwordLabel;
    private TextView repeatPasswordLabel;
    private EditText passwordEditText;
    private EditText repeatPasswordEditText;
    private View passwordDivider;
    private View repeatPasswordDivider;
    private IconFont visibilityToggleIcon;

    /**
     * Intent extra whose string value is passed unchanged to resetEmailPassword; getStringExtra
     * yields null when the intent lacks it.
     */
    private static String resetPasswordExtraKey = "resetPassword";

    public static final NewPasswordEmailFragment.FragmentCompanion Companion = new
            NewPasswordEmailFragment.FragmentCompanion();

    /**
     * Has no members and a private constructor, so the Companion field holds the only instance.
     */
    public static final class FragmentCompanion {
        private FragmentCompanion() {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes2.new_password_email_fragment,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        passwordLabel = view.findViewById(AppResources.IdRes2.passwordLabel);
        repeatPasswordLabel = view.findViewById(AppResources.IdRes2.repeatPasswordLabel);

        passwordEditText = view.findViewById(AppResources.IdRes2.passwordEditText);
        this.repeatPasswordEditText = view.findViewById(AppResources.IdRes2.repeatPasswordEditText);

        passwordDivider = view.findViewById(AppResources.IdRes2.passwordDivider);
        repeatPasswordDivider = view.findViewById(AppResources.IdRes2.repeatPasswordDivider);

        Button newPasswordButton = view.findViewById(AppResources.IdRes2.newPasswordButton);
        TextView backToLoginTextView = view.findViewById(AppResources.IdRes2.backToLogin);
        this.progressBar = view.findViewById(AppResources.IdRes2.validationCircleProgressBar);
        this.visibilityToggleIcon = view.findViewById(AppResources.IdRes2.iconTogglePasswordVisibility);
        // A single listener switches both fields, so they always show or mask together.
        this.visibilityToggleIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        if (iconVisibilityHidden) {
                            showPasswords();
                        } else {
                            hidePasswords();
                        }
                    }
                });
        newPasswordButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        submitNewPassword();
                    }
                });
        backToLoginTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        backIcon.callOnClick();
                    }
                });

        // Submit on search/done action or on Enter without Shift; the event is never consumed
        this.repeatPasswordEditText.setOnEditorActionListener(
                (TextView v, int actionId, KeyEvent event) -> {
                    // Submits on the search or done action, or on any Enter key-down, unless Shift
                    // is held. Example: Shift+Enter makes the last clause false and nothing is
                    // sent. A done action with a null event still submits.
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                            || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                            && (event == null || !event.isShiftPressed())) {
                        submitNewPassword();
                    }
                    return false;
                });

        // Runs after all local wiring, including assignment of the inherited progressBar.
        super.onViewCreated(view, savedInstanceState);
    }

    private void submitNewPassword() {
        String password = this.passwordEditText.getText().toString();
        String repeatPassword = this.repeatPasswordEditText.getText().toString();
        // Resets both fields first, so an error mark from an earlier attempt does not linger when
        // this attempt fails on the other field or passes.
        this.clearValidationErrors();
        if (this.validatePasswords(password, repeatPassword)) {
            // The reset call needs the extra from the host activity's intent. With no activity or
            // intent, nothing is sent and a server-error toast appears instead.
            if (this.getActivity() != null && getActivity().getIntent() != null) {
                String resetPasswordExtra = getActivity().getIntent().getStringExtra(resetPasswordExtraKey);
                this.viewModel.resetEmailPassword(this.getBaseActivity(), password, resetPasswordExtra, this.stateListener);

            } else {
                UiUtils.showToast(this.passwordEditText.getContext(), AppResources.StringRes2.sign_up_server_error);
            }

        }
    }

    /**
     * Stops at the first failure, so at most one field is marked. A rejected password is reported
     * on the password field even if the repeat also differs. A mismatch is reported only once the
     * first password passes. When an error is shown, the result is whatever showError returns.
     */
    private boolean validatePasswords(String password, String repeatPassword) {
        boolean valid;
        if (!this.validator.isValidPassword(password)) {
            valid = this.showError(this.passwordDivider, this.passwordLabel, AppResources.StringRes2.sign_up_input_error_password);
        } else {
            if (!this.validator.passwordsMatch(password, repeatPassword)) {
                valid = this.showError(this.repeatPasswordDivider, this.repeatPasswordLabel, AppResources.StringRes2.sign_up_input_error_repeat_password);
            } else {
                valid = true;
            }
        }

        return valid;
    }

    private final void clearValidationErrors() {
        this.showNormal(this.passwordDivider, this.passwordLabel);
        this.showNormal(this.repeatPasswordDivider, this.repeatPasswordLabel);
    }

    @Override
    public Class<?> getNextFragmentClass() {
        return SignInEmailFragment.class;
    }

    @Override
    public Class<?> getPreviousFragmentClass() {
        return SignInEmailFragment.class;
    }

    private void showPasswords() {
        this.visibilityToggleIcon.setText(AppResources.StringRes2.ic_visibility);

        // The input type is set before the transformation method, so the explicit transformation
        // below decides what the field finally displays.
        this.passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        this.repeatPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // SingleLineTransformationMethod shows the characters as typed while keeping the text on
        // one line.
        this.passwordEditText.setTransformationMethod(
                new SingleLineTransformationMethod());
        this.repeatPasswordEditText.setTransformationMethod(
                new SingleLineTransformationMethod());
        this.iconVisibilityHidden = false;
    }

    private void hidePasswords() {
        this.visibilityToggleIcon.setText(AppResources.StringRes2.ic_visibility_off);

        this.passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.repeatPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // PasswordTransformationMethod masks each character again, and its shared instance serves
        // both fields.
        this.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.repeatPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.iconVisibilityHidden = true;
    }

    @Override
    protected void onNewPasswordSet() {
        // Moves on by simulating a tap on the inherited forward icon, the same path as a manual
        // forward tap.
        this.forwardIcon.callOnClick();
    }

}
