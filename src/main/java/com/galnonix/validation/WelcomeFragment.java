/*
 * First screen of the flow. It has no previous screen, leads to the terms screen and edits no
 * data. Each resume clears the terms flag in the shared view model, so the flag is false whenever
 * this screen is shown again.
 */
package com.galnonix.validation;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

public class WelcomeFragment extends BaseNavigationFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.welcome_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setTermsAccepted(false);
    }

    @Override
    public Class getNextFragmentClass() {
        return TermsAndConditionsFragment.class;
    }

    @Override
    public Class getPreviousFragmentClass() {
        return null;
    }

    @Override
    public void setUpNavigationViews() {
        // A boolean resource chooses between a logo image with blank back text and the upper-cased
        // app name shown in the back slot.
        if (backIcon.getContext().getResources().getBoolean(AppResources.BoolRes.welcome_screen_display_footer_image)) {
            appLogo.setImageResource(AppResources.DrawableRes.welcome_screen_app_logo);
            backIcon.setText("");
        } else {
            backIcon.setText(getString(AppResources.StringRes.app_name).toUpperCase(Locale.getDefault()));
            backIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.DimenRes.navigation_button_size));
            int buttonPadding = (int) getResources().getDimension(AppResources.DimenRes.navigation_buttons_padding);
            // Only bottom padding is set here, unlike the username screen's arrow padding.
            backIcon.setPadding(0, 0, 0, buttonPadding);
        }

        // Disabled in both branches, so the back slot never works as a back button on this screen.
        backIcon.setEnabled(false);
    }

    @Override
    public EditText getDataEditView() {
        // No input field on this screen, so null is returned.
        return null;
    }
}
