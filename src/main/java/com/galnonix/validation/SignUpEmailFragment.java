/*
 * Email sign-up screen with name, email, password and repeat-password fields. Submitting clears
 * earlier error marks, checks the fields in a fixed order and shows only the first failure; if all
 * pass, the view model's signUp runs with the base class's stateListener. When the base class
 * calls onForwardRequested, the screen switches to a sent-confirmation state and disables the
 * button. From then on, each resume tries signIn with the entered credentials. An icon toggles
 * both password fields between hidden and visible.
 */
package com.galnonix.validation;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galnonix.utilitylibrary.views.IconFont;

public class SignUpEmailFragment extends EmailBaseValidationFragment {

    private TextView nameLabel;
    private TextView emailLabel;
    private TextView passwordLabel;
    private TextView repeatPasswordLabel;

    private EditText nameEditText;
    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText repeatPasswordEditText;

    private View nameDivider;
    private View emailDivider;
    private View passwordDivider;
    private View repeatPasswordDivider;

    private Button createAccountButton;

    private TextView loginLabel;
    private LinearLayout loginLayout;
    private TextView confirmationLabel;

    private IconFont passwordVisibilityIcon;

    /**
     * Tracks the current state of both password fields; onVisibilityIconClicked reads it to pick
     * the opposite state.
     */
    private boolean passwordHidden = true;
    /**
     * Set only in onForwardRequested; once true, every onResume attempts a sign-in.
     */
    private boolean confirmationSent = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.signup_email_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        nameLabel = view.findViewById(R.id.nameLabel);
        emailLabel = view.findViewById(R.id.emailLabel);
        passwordLabel = view.findViewById(R.id.passwordLabel);
        repeatPasswordLabel = view.findViewById(R.id.repeatPasswordLabel);

        nameEditText = view.findViewById(R.id.nameEditText);
        emailEditText = view.findViewById(R.id.emailEditText);
        passwordEditText = view.findViewById(R.id.passwordEditText);
        repeatPasswordEditText = view.findViewById(R.id.repeatPasswordEditText);

        nameDivider = view.findViewById(R.id.nameDivider);
        emailDivider = view.findViewById(R.id.emailDivider);
        passwordDivider = view.findViewById(R.id.passwordDivider);
        repeatPasswordDivider = view.findViewById(R.id.repeatPasswordDivider);

        createAccountButton = view.findViewById(R.id.createYourAccountButton);

        loginLabel = view.findViewById(R.id.loginLabel);
        loginLayout = view.findViewById(R.id.layoutLogin);

        confirmationLabel = view.findViewById(R.id.confirmationLabel);

        passwordVisibilityIcon = view.findViewById(R.id.iconTogglePasswordVisibility);

        // progressBar is an inherited field; it is set before super.onViewCreated runs.
        progressBar = view.findViewById(R.id.validationCircleProgressBar);

        createAccountButton.setOnClickListener(this::onCreateAccountClicked);
        loginLabel.setOnClickListener(this::onLoginLabelClicked);

        passwordVisibilityIcon.setOnClickListener((View v) -> onVisibilityIconClicked(v));

        repeatPasswordEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> onEditorAction(v, actionId, event));

        super.onViewCreated(view, savedInstanceState);
    }

    private void onCreateAccountClicked(View v) {
        submitSignUp();
    }

    private void onLoginLabelClicked(View v) {
        // Clicking the forward icon routes through the base navigation to the sign-in screen.
        forwardIcon.callOnClick();
    }

    private void onVisibilityIconClicked(View v) {
        if (passwordHidden) {
            showPassword();
        } else {
            hidePassword();
        }
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Done or Search actions submit, and so does an Enter key press when it is seen on key
        // down; Shift with Enter does not.
        boolean shouldSubmit = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

        boolean nextLineWithShift = event != null && event.isShiftPressed();

        if (shouldSubmit && !nextLineWithShift) {
            submitSignUp();
            return true;
        }

        return false;
    }

    private void submitSignUp() {
        String name = nameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String repeatPassword = repeatPasswordEditText.getText().toString();

        // Marks from the previous attempt are cleared first, so only the newly found error is
        // highlighted.
        resetErrorViews();

        if (validateInput(name, email, password, repeatPassword)) {
            // repeatPassword is passed on as well as checked here.
            viewModel.signUp(getBaseActivity(), name, email, password, repeatPassword, stateListener);
        }
    }

    /**
     * Checks run in order name, email, password, match and stop at the first failure, whose result
     * is whatever showError returns. A valid name with a bad email marks only the email row, and
     * the password is not checked.
     */
    private boolean validateInput(String name, String email, String password, String repeatPassword) {
        if (!validator.isValidName(name)) {
            return showError(nameDivider, nameLabel, R.string.sign_up_input_error_name);

        } else if (!validator.isValidEmail(email)) {
            return showError(emailDivider, emailLabel, R.string.sign_up_input_error_email);

        } else if (!validator.isValidPassword(password)) {
            return showError(passwordDivider, passwordLabel, R.string.sign_up_input_error_password);

        } else if (!validator.passwordsMatch(password, repeatPassword)) {
            return showError(repeatPasswordDivider, repeatPasswordLabel, R.string.sign_up_input_error_repeat_password);
        }

        return true;
    }

    private void showPassword() {
        passwordVisibilityIcon.setText(R.string.ic_visibility);
        // Both fields switch together so they always show the same visibility.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        repeatPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // Reuses the name field's transformation method to show plain characters; it is set after
        // the input type so it is the one that stays in effect.
        passwordEditText.setTransformationMethod(nameEditText.getTransformationMethod());
        repeatPasswordEditText.setTransformationMethod(nameEditText.getTransformationMethod());

        passwordHidden = false;
    }

    private void hidePassword() {
        passwordVisibilityIcon.setText(R.string.ic_visibility_off);
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        repeatPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The masking transformation is set explicitly after the input type change, matching
        // showPassword's order.
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        repeatPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        passwordHidden = true;
    }

    @Override
    public Class getNextFragmentClass() {
        return SignInEmailFragment.class;
    }

    @Override
    public Class getPreviousFragmentClass() {
        // A boolean resource picks the back target: the social-network sign-in screen when
        // enabled, otherwise the terms screen.
        return getResources().getBoolean(R.bool.social_networks_sing_in_enabled) ? SocialNetworkSignInFragment.class : TermsAndConditionsFragment.class;
    }

    @Override
    protected void onForwardRequested() {
        // The login link is hidden and the confirmation text is shown in the normal login colour,
        // unlike the error colour in showMessage.
        loginLayout.setVisibility(View.GONE);
        confirmationLabel.setText(R.string.sign_up_confirmation);
        confirmationLabel.setVisibility(View.VISIBLE);
        confirmationLabel.setTextColor(ContextCompat.getColor(confirmationLabel.getContext(), R.color.text_login_color_oip));

        // The create button is disabled so the same sign-up is not sent again.
        disableButton(createAccountButton);
        resetErrorViews();

        confirmationSent = true;
    }

    @Override
    protected void showMessage(int stringResId) {
        confirmationLabel.setText(stringResId);
        confirmationLabel.setVisibility(View.VISIBLE);
        confirmationLabel.setTextColor(ContextCompat.getColor(confirmationLabel.getContext(), R.color.error_oip));
    }

    private void resetErrorViews() {
        showNormal(nameDivider, nameLabel);
        showNormal(emailDivider, emailLabel);
        showNormal(passwordDivider, passwordLabel);
        showNormal(repeatPasswordDivider, repeatPasswordLabel);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once a confirmation was sent, each resume retries sign-in with the fields' current
        // values, and the result goes to stateListener.
        if (confirmationSent) {
            String email = emailEditText.getText().toString();
            String password = passwordEditText.getText().toString();

            viewModel.signIn(getBaseActivity(), email, password, stateListener);
        }
    }

}
