/*
 * Shared base for email screens. stateListener forwards integer states from backend calls to
 * handleState, which maps each one to a UI reaction through overridable hooks that do nothing by
 * default. Helpers mark an input red with a toast, restore its normal colors, or disable a button.
 * The forward icon is hidden on these screens.
 */
package com.galnonix.validation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.validation.validators.InputValidator;

public abstract class EmailBaseValidationFragment extends BaseNavigationFragment {
    protected ContentLoadingProgressBar progressBar;
    /**
     * Bound to this fragment at construction. Passing it to the activity or view model routes each
     * result back into handleState.
     */
    protected OnStateChangedListener stateListener = this::handleState;
    protected InputValidator validator = new InputValidator();

    /**
     * Always returns false, so a validation check can end with return showError(...).
     */
    protected boolean showError(View emailDividerWrongInput, TextView emailLabel, int message) {
        emailDividerWrongInput.setBackgroundColor(ContextCompat.getColor(emailDividerWrongInput.getContext(), R.color.error_oip));
        emailLabel.setTextColor(ContextCompat.getColor(emailDividerWrongInput.getContext(), R.color.error_oip));
        UiUtils.showToast(emailDividerWrongInput.getContext(), message);
        return false;
    }

    protected void showNormal(View emailDividerNormal, TextView emailLabelNormal) {
        emailDividerNormal.setBackgroundColor(ContextCompat.getColor(emailDividerNormal.getContext(), R.color.text_login_color_oip));
        emailLabelNormal.setTextColor(ContextCompat.getColor(emailDividerNormal.getContext(), R.color.text_login_color_oip));
    }

    protected void disableButton(Button submitButton) {
        submitButton.setBackgroundResource(R.drawable.button_rounded_disabled);
        submitButton.setTextColor(ContextCompat.getColor(submitButton.getContext(), R.color.gray_dark_oip));
        submitButton.setEnabled(false);
    }

    @Override
    public void setUpNavigationViews() {
        backIcon.setEnabled(true);
        backIcon.setVisibility(View.VISIBLE);
        forwardIcon.setEnabled(true);
        // Left enabled but hidden, so it is reachable only through callOnClick, which subclasses
        // use on state 3.
        forwardIcon.setVisibility(View.GONE);
    }

    protected void handleState(int state) {
        // A state that arrives after the fragment is detached is dropped.
        if (getContext() == null) return;
        // Each state first hides the keyboard and the progress bar; state 1 shows the bar again.
        // For example, state 1 followed by 8 ends with the bar hidden and the server error
        // message.
        viewModel.setNumberKeyboardVisible(getActivity(), false);
        hideProgress();
        switch (state) {
            case 1:
                showProgress();
                break;
            case 2:
                onStateTwo();
                break;
            case 3:
                // Subclasses decide how forward happens; ForgotPasswordFragment clicks the forward
                // icon.
                onForwardRequested();
                break;
            case 4:
                onStateFour();
                break;
            case 5:
                showMessage(R.string.sign_up_server_error_confirmation_email);
                break;
            case 6:
                showMessage(R.string.sign_up_server_error_already_exists);
                break;
            case 7:
                goToStart();
                break;
            case 8:
                showMessage(R.string.sign_up_server_error);
                break;
            case 9:
                showMessage(R.string.sign_up_server_authorization_error);
                break;
            case 10:
                onNewPasswordSet();
                break;
            case 11:
                onEmailConfirmed();
                break;
            case 12:
                showMessage(R.string.sign_up_confirmed_email_failed);
                break;
            // Unknown states only hide the keyboard and the progress bar.
            default:
                break;
        }
    }

    protected void onNewPasswordSet() {
    }

    protected void onStateFour() {
    }

    protected void onEmailConfirmed() {
    }

    protected void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Empty by default, so states 5, 6, 8, 9 and 12 show nothing unless a subclass overrides this.
     */
    protected void showMessage(int message) {

    }

    protected void onStateTwo() {
    }

    protected void onForwardRequested() {
    }

    protected void goToStart() {
        // Does nothing when the host is not a BaseNavigationActivity.
        if (getBaseActivity() != null) {
            getBaseActivity().showFirstScreen();
        }
    }

    @Override
    public EditText getDataEditView() {
        // These screens have no field for the custom number keyboard.
        return null;
    }

    public interface OnStateChangedListener {
        void onStateChanged(int newState);
    }
}
