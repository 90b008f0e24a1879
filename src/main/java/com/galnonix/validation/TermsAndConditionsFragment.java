/*
 * Terms and conditions step of the onboarding flow. Reaching it marks the terms accepted, both
 * when the view is created and again on each resume. The back icon is restyled as a text button: a
 * back press made by the user opens the license dialog, and an automatic one is left unhandled.
 * Boolean resources choose both neighbours: simple validation picks the username variant, and the
 * welcome-screen flag decides whether there is a previous screen.
 */
package com.galnonix.validation;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.validation.dialogs.LicenseDialogFragment;

import java.util.Locale;

public class TermsAndConditionsFragment extends BaseNavigationFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.terms_and_conditions_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (viewModel != null) {
            viewModel.setTermsAccepted(true);

            TextView label = view.findViewById(R.id.appNameTextView);
            // The app name is shown in upper case for the default locale.
            label.setText(viewModel.getAppName().toUpperCase(Locale.getDefault()));
        }


    }

    @Override
    public Class getNextFragmentClass() {
        if (getResources().getBoolean(R.bool.simple_validation_enabled)) {
            return SimpleValidationUsernameFragment.class;
        }

        return UsernameFragment.class;
    }

    @Override
    public Class getPreviousFragmentClass() {
        if (getResources().getBoolean(R.bool.onboarding_show_welcome_screen)) {
            return WelcomeFragment.class;
        }

        // With the welcome screen turned off there is no previous screen.
        return null;
    }

    @Override
    public void setUpNavigationViews() {
        backIcon.setText(R.string.terms_and_conditions_button);
        // getDimension already returns pixels, so the size is applied in pixel units to avoid
        // scaling it twice.
        backIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.onboarding_normal_text_size));
        int padding = (int) getResources().getDimension(R.dimen.navigation_buttons_padding);
        // Only bottom padding is set; left, top and right become zero.
        backIcon.setPadding(0, 0, 0, padding);
        backIcon.setEnabled(true);

        TypedValue outValue = new TypedValue();
        this.getResources().getValue(R.dimen.solid_alpha, outValue, true);
        float alpha = outValue.getFloat();

        forwardIcon.setEnabled(true);
        forwardIcon.setAlpha(alpha);
        forwardIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public EditText getDataEditView() {
        return null;
    }

    @Override
    public boolean onBackPressed(boolean automatic) {
        // Only back presses made by the user open the license dialog and return true; automatic
        // ones, or any press with no base activity, return false.
        if (!automatic && getBaseActivity() != null) {
            LicenseDialogFragment.getInstance(getBaseActivity()).show(getFragmentManager(), "LicenseDialogFragment");
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setTermsAccepted(true);
    }

}
