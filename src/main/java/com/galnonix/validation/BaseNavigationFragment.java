/*
 * Base for each onboarding screen. After its view is created, it finds the activity's shared back
 * and forward icons and logo through the root view, clears the logo, and lets the subclass
 * configure the icons in setUpNavigationViews. The activity queries it for the next and previous
 * screen classes, for consent to go back or forward, and for the input field the custom keyboard
 * types into.
 */
package com.galnonix.validation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galnonix.oip.utility.OipIconFont;

public abstract class BaseNavigationFragment extends Fragment {

    public static final String TAG = "BaseNavigationFragment";

    protected ValidationViewModel viewModel;
    protected OipIconFont forwardIcon;
    protected OipIconFont backIcon;
    protected ImageView appLogo;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The icons and logo belong to the activity layout, so they are found from the root view
        // rather than the fragment's own view.
        backIcon = view.getRootView().findViewById(R.id.backIconFont);
        appLogo = view.getRootView().findViewById(R.id.appLogoImage);
        // Cleared so each screen starts without a logo; a subclass may set one in
        // setUpNavigationViews.
        appLogo.setImageDrawable(null);
        forwardIcon = view.getRootView().findViewById(R.id.forwardIconFont);
        setUpNavigationViews();
    }

    public abstract void setUpNavigationViews();

    @Nullable
    public BaseNavigationActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseNavigationActivity) {
            return (BaseNavigationActivity) activity;
        }
        return null;
    }

    /**
     * False means not handled, so the activity navigates back. The activity passes true when the
     * system back key triggered the call.
     */
    public boolean onBackPressed(boolean isFromClickedOnIcon) {
        return false;
    }

    public void onCustomKeyboardVisibilityChanged(boolean visible){};

    /**
     * True lets the activity call navigateForward.
     */
    public boolean onForwardIconClicked(FragmentManager fragmentManager) {
        return true;
    }

    public void setViewModel(ValidationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public abstract Class getNextFragmentClass();
    public abstract Class getPreviousFragmentClass();
    public abstract EditText getDataEditView();

}
