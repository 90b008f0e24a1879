/*
 * Username step variant that validates the username itself when forward is pressed, instead of
 * moving on to another screen. Status codes from the view model arrive through one listener
 * created in the constructor, which stores the latest code, hides the number keyboard and updates
 * the progress bar. Depending on the code it shows a network error dialog, an activation error
 * toast, or the first screen on success. A forward tap starts validation only when no validation
 * is in progress.
 */
package com.galnonix.validation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.validation.dialogs.ValidationNetworkErrorDialog;

public class SimpleValidationUsernameFragment extends UsernameFragment {

    private ProgressBar progressBar;

    private ValidationFragment.StateListener validationStatusListener;
    private int validationStatus;

    public SimpleValidationUsernameFragment() {
        validationStatusListener = (int status) -> onValidationStatus(status);
        // -1 means no status has been received yet, so the first forward tap always starts
        // validation.
        validationStatus = -1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = view.findViewById(R.id.validationCircleProgressBar);
    }

    @SuppressLint("SwitchIntDef")
    private void onValidationStatus(int validationStatus) {
        // Stored before the activity check, so the forward guard sees the latest status even when
        // the fragment is detached.
        this.validationStatus = validationStatus;

        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        // Every status hides the number keyboard; codes not listed below do nothing further.
        viewModel.setNumberKeyboardVisible(activity, false);

        switch (validationStatus) {
            case 1:
                // validation in progress
                UiUtils.hideKeyboard(getDataEditView());
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                // network error
                progressBar.setVisibility(View.GONE);
                showNetworkErrorDialog();
                break;
            case 5:
                // activation failed
                progressBar.setVisibility(View.GONE);
                UiUtils.showToast(activity, R.string.error_activation);
                break;
            case 6:
                // validation succeeded
                progressBar.setVisibility(View.GONE);
                if(getBaseActivity() != null) {
                    // Success leaves the onboarding flow through the base activity, which is
                    // checked for null first.
                    getBaseActivity().showFirstScreen();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onForwardIconClicked(FragmentManager fragmentManager) {
       // The progress bar is made visible on every tap, even when no new validation starts.
       progressBar.setVisibility(View.VISIBLE);

        // Status 1 means a validation is already running, so a second request is not sent.
        if(validationStatus != 1 && getBaseActivity() != null){
            viewModel.validateUsername(getBaseActivity(), viewModel.getUsername(), validationStatusListener);
        }

        return false;
    }

    private void showNetworkErrorDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        ValidationNetworkErrorDialog dialog = fragmentManager == null ? null
                : (ValidationNetworkErrorDialog) fragmentManager.findFragmentByTag("ValidationNetworkErrorDialog");

        // An existing dialog with the same tag is reused, so repeated network errors show only one
        // dialog; without a fragment manager nothing is shown.
        if (dialog == null) {
            dialog = new ValidationNetworkErrorDialog();

            if (fragmentManager != null) {
                dialog.show(fragmentManager, "ValidationNetworkErrorDialog");
            }
        }
    }

    @Override
    public Class getNextFragmentClass() {
        // No next screen, since a successful validation leaves through showFirstScreen.
        return null;
    }
}
