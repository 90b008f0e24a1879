/*
 * Runs the username step of the flow. The field starts from the shared view model. Each edit
 * writes the trimmed text back and re-applies the navigation views, so while the stored name is
 * empty the forward arrow is disabled and it, the avatar and the divider are dimmed. The keyboard
 * Done action presses the forward arrow only when a name is stored. A global layout listener hides
 * the welcome and app name headers while the keyboard height is positive, and onDestroyView
 * removes it. The next screen is SetNumberFragment, and a boolean resource picks the previous one.
 */
package com.galnonix.validation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.views.IconFont;

import java.util.Locale;

public class UsernameFragment extends BaseNavigationFragment {

    private EditText usernameField;
    private TextView welcomeText;
    private TextView appNameText;
    private IconFont avatarIcon;
    private View dividerView;
    /**
     * Kept so onDestroyView can remove the exact listener instance that was registered; null once
     * the view is destroyed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener headerLayoutListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.username_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {

        appNameText = view.findViewById(AppResources.IdRes.appNameTextView);
        // Upper-cased with the device's default locale, so the shown name can differ by language
        // setting.
        appNameText.setText(viewModel.getAppName().toUpperCase(Locale.getDefault()));

        avatarIcon = view.findViewById(AppResources.IdRes.usernameAvatarIconFont);
        welcomeText = view.findViewById(AppResources.IdRes.welcomeTextView);
        usernameField = view.findViewById(AppResources.IdRes.usernameEditText);
        dividerView = view.findViewById(AppResources.IdRes.usernameDividerView);

        // Restores a name already held by the view model. It runs before the watcher is added, so
        // this setText does not write back or re-style the navigation views.
        usernameField.setText(viewModel.getUsername());

        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed before storing, so input made only of spaces stores an empty string and
                // keeps the forward arrow disabled.
                viewModel.setUsername(s.toString().trim());
                setUpNavigationViews();
            }
        });

        // Returns true for every editor action, so all of them are consumed, including a Done that
        // does nothing because the stored name is empty.
        usernameField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(viewModel.getUsername())) {
                forwardIcon.callOnClick();
            }
            return true;
        });

        // Re-evaluated on every global layout of the root view, so header visibility follows any
        // re-layout, such as one caused by the keyboard.
        headerLayoutListener = () -> refreshHeaderVisibility(view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(headerLayoutListener);
        super.onViewCreated(view, savedInstanceState);
    }

    private void refreshHeaderVisibility(View view) {
        // getActivity is null after detach, and a late layout callback then changes nothing.
        @Nullable final FragmentActivity activity = getActivity();
        if (activity != null) {
            applyHeaderVisibility(activity, view);
        }
    }

    /**
     * Any positive keyboard height counts as open. For example, 0 shows both headers, while 700
     * sets both to GONE so they give up their layout space.
     */
    private void applyHeaderVisibility(@NonNull final FragmentActivity activity, View rootView) {
        final int keyboardHeight = UiUtils.getKeyboardHeight(activity);
        if (keyboardHeight > 0) {
            welcomeText.setVisibility(View.GONE);
            appNameText.setVisibility(View.GONE);
        } else {
            welcomeText.setVisibility(View.VISIBLE);
            appNameText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Class getNextFragmentClass() {
        return SetNumberFragment.class;
    }

    @Override
    public Class getPreviousFragmentClass() {
        // True in the boolean resource goes back to the social sign-in screen, false to the terms
        // and conditions screen.
        if (getResources().getBoolean(AppResources.BoolRes.social_networks_sing_in_enabled)) {
            return SocialNetworkSignInFragment.class;
        } else {
            return TermsAndConditionsFragment.class;
        }
    }

    /**
     * Called after every edit, so the back icon's text, size and padding are re-applied on each
     * keystroke. Its left padding is always zero.
     */
    @Override
    public void setUpNavigationViews() {
        backIcon.setEnabled(true);
        backIcon.setVisibility(View.VISIBLE);
        forwardIcon.setEnabled(true);
        forwardIcon.setVisibility(View.VISIBLE);
        backIcon.setText(AppResources.StringRes.icon_nav_back_arrow);
        int buttonPadding = (int) getResources().getDimension(AppResources.DimenRes.navigation_buttons_padding);
        backIcon.setPadding(0, buttonPadding, buttonPadding, buttonPadding);
        backIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.DimenRes.navigation_button_size));

        TypedValue value = new TypedValue();
        // A null or empty name both count as empty. The chosen alpha is a dimen resource read as a
        // float and applied to the arrow, avatar and divider alike.
        if (TextUtils.isEmpty(viewModel.getUsername())) {
            forwardIcon.setEnabled(false);
            getResources().getValue(AppResources.DimenRes.transparent_alpha, value, true);
        } else {
            forwardIcon.setEnabled(true);
            getResources().getValue(AppResources.DimenRes.solid_alpha, value, true);
        }
        forwardIcon.setAlpha(value.getFloat());
        avatarIcon.setAlpha(value.getFloat());
        dividerView.setAlpha(value.getFloat());
    }

    @Override
    public EditText getDataEditView() {
        return usernameField;
    }

    @Override
    public void onDestroyView() {
        // Removes the listener from the view tree it was added to, so the header views get no
        // callbacks after the view is gone.
        final View view = getView();
        if (view != null && headerLayoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(headerLayoutListener);
        }
        headerLayoutListener = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard on pause, after the superclass has handled the pause.
        UiUtils.hideKeyboard(usernameField);
    }
}
