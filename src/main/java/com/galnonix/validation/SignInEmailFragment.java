/*
 * Email and password sign-in screen in the onboarding flow. The login button and the keyboard's
 * submit action both send the two fields to the view model's signIn, with the base class's
 * stateListener receiving the result. The sign-up and no-account labels go back through the back
 * icon to the sign-up screen, and forgot-password goes forward through the forward icon. Messages
 * appear in the confirmation label in the error colour, and each resume hides that label again.
 */
package com.galnonix.validation;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galnonix.utilitylibrary.UiUtils;

public class SignInEmailFragment extends EmailBaseValidationFragment {

    private EditText emailEditText;
    private EditText passwordEditText;
    private Button loginButton;
    private TextView dontHaveAccountLabel;
    private TextView signUpLabel;
    private TextView forgotPasswordLabel;
    private TextView confirmationLabel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sign_in_email_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        emailEditText = view.findViewById(R.id.emailEditText);
        passwordEditText = view.findViewById(R.id.passwordEditText);

        loginButton = view.findViewById(R.id.loginButton);

        dontHaveAccountLabel = view.findViewById(R.id.dontHaveAccountLabel);
        signUpLabel = view.findViewById(R.id.signupLabel);
        forgotPasswordLabel = view.findViewById(R.id.forgotPasswordLabel);

        // progressBar is an inherited field; it is set before super.onViewCreated runs.
        progressBar = view.findViewById(R.id.validationCircleProgressBar);

        confirmationLabel = view.findViewById(R.id.confirmationLabel);

        loginButton.setOnClickListener(this::onLoginClicked);
        forgotPasswordLabel.setOnClickListener(this::onForgotPasswordClicked);
        dontHaveAccountLabel.setOnClickListener(this::onDontHaveAccountClicked);

        signUpLabel.setOnClickListener((View v) -> onSignUpClicked(v));

        passwordEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> onEditorAction(v, actionId, event));

        // The base class runs after all the views and listeners here are assigned.
        super.onViewCreated(view, savedInstanceState);
    }

    private void onLoginClicked(View v) {
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        // The fields are sent as typed; this screen does no validation of its own.
        viewModel.signIn(getBaseActivity(), email, password, stateListener);
    }

    private void onForgotPasswordClicked(View v) {
        // Clicking the forward icon routes through the base navigation, which moves to
        // getNextFragmentClass, the forgot-password screen.
        forwardIcon.callOnClick();
    }

    private void onDontHaveAccountClicked(View v) {
        // Both sign-up links share submit, so a subclass that overrides it changes both.
        submit();
    }

    private void onSignUpClicked(View v) {
        submit();
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Done or Search actions submit, and so does an Enter key press when it is seen on key
        // down.
        boolean shouldSubmit = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

        // Shift held with Enter counts as a new line rather than a submit.
        boolean nextLineWithShift = event != null && event.isShiftPressed();

        if (shouldSubmit && !nextLineWithShift) {
            String email = emailEditText.getText().toString();
            String password = passwordEditText.getText().toString();

            viewModel.signIn(getBaseActivity(), email, password, stateListener);
            // Returning true consumes the action; false lets the field handle it normally.
            return true;
        }

        return false;
    }

    protected void submit() {
        // Navigates back, which leads to getPreviousFragmentClass, the sign-up screen.
        backIcon.callOnClick();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A message from an earlier attempt is cleared each time the screen returns.
        confirmationLabel.setVisibility(View.GONE);
    }

    @Override
    public Class getNextFragmentClass() {
        return ForgotPasswordFragment.class;
    }

    @Override
    public Class getPreviousFragmentClass() {
        return SignUpEmailFragment.class;
    }

    @Override
    protected void showMessage(int stringResId) {
        confirmationLabel.setText(stringResId);
        confirmationLabel.setVisibility(View.VISIBLE);
        // Messages from the sign-in flow are always shown in the error colour.
        confirmationLabel.setTextColor(ContextCompat.getColor(confirmationLabel.getContext(), R.color.error_oip));
    }

    @Override
    protected void onEmailConfirmed() {
        UiUtils.showToast(confirmationLabel.getContext(), R.string.sign_up_email_confirmed);
    }
}
