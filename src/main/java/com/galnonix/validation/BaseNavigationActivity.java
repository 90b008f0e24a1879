/*
 * Hosts a step-by-step onboarding flow of BaseNavigationFragment screens in one layout with shared
 * forward and back icons and a number keyboard container. ValidationViewModel performs each
 * fragment change through navigateToFragment and remembers the current fragment class, so onCreate
 * resumes at that screen after recreation. On a fresh start it picks the first screen from boolean
 * resources. Forward first asks the current fragment for consent, then ends at showFirstScreen,
 * detours through PermissionActivity, or moves to the next class. Back lets the fragment consume
 * it, then goes to the previous class or finishes. Subclasses supply the backend calls for SMS,
 * email and social sign-in.
 */
package com.galnonix.validation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.validation.dialogs.ConfirmPhoneNumberDialog;
import com.galnonix.validation.dialogs.LicenseDialogFragment;
import com.galnonix.validation.dialogs.ValidationNetworkErrorDialog;
import com.galnonix.validation.permission.PermissionActivity;
import com.galnonix.validation.permission.PermissionModel;
import com.galnonix.oip.utility.OipIconFont;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

public abstract class BaseNavigationActivity extends FragmentActivity
        implements NumberKeyboardFragment.KeyEventListener,
        ConfirmPhoneNumberDialog.ConfirmPhoneNumberListener,
        LicenseDialogFragment.LicenseListener,
        ValidationNetworkErrorDialog.ValidationErrorListener {

    OipIconFont forwardIcon;
    /**
     * Reassigned by every navigation; forward, back, keyboard and key events are all dispatched to
     * whatever fragment it holds.
     */
    BaseNavigationFragment currentFragment;

    protected ValidationViewModel viewModel;

    private FrameLayout numberKeyboardContainer;
    private OipIconFont backIcon;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_activity);
        // Scoped to this activity, so the same view model and its current fragment class survive a
        // configuration change.
        viewModel = ViewModelProviders.of(this)
                .get(ValidationViewModel.class);
        viewModel.setAppName(getScreenTitle());
        UiUtils.makeStatusBarTransparent(getWindow());
        findViewById(R.id.rootView).setBackground(getBackgroundDrawable());
        forwardIcon = findViewById(R.id.forwardIconFont);
        backIcon = findViewById(R.id.backIconFont);
        numberKeyboardContainer = findViewById(R.id.numberKeyboardContainer);

        forwardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is detached while the click is handled, so a callOnClick issued
                // during onForwardIconClicked or navigation does not re-enter this handler. It is
                // reattached afterwards.
                forwardIcon.setOnClickListener(null);
                // The fragment returns true to allow the move; the base implementation always
                // allows it.
                if (currentFragment.onForwardIconClicked(getSupportFragmentManager())) {
                    navigateForward();
                }
                forwardIcon.setOnClickListener(this);
            }
        });
        backIcon.setOnClickListener(this::onBackIconClicked);
        fragmentManager = getSupportFragmentManager();
        // Priority is the saved screen, then welcome, then social sign-in, then terms. For
        // example, with no saved class and only social sign-in enabled,
        // SocialNetworkSignInFragment is shown first.
        if (viewModel.getCurrentFragmentClass() != null) {
            currentFragment = viewModel.navigateToFragment(fragmentManager, viewModel.getCurrentFragmentClass(), true);
        } else if (getResources().getBoolean(R.bool.onboarding_show_welcome_screen)) {
            currentFragment = viewModel.navigateToFragment(fragmentManager, WelcomeFragment.class, true);
        } else if(getResources().getBoolean(R.bool.social_networks_sing_in_enabled)) {
            currentFragment = viewModel.navigateToFragment(fragmentManager, SocialNetworkSignInFragment.class, true);
        } else {
            currentFragment = viewModel.navigateToFragment(fragmentManager, TermsAndConditionsFragment.class, true);
        }
    }

    private void onBackIconClicked(View view) {
        navigateBack(false);
    }

    protected abstract Drawable getBackgroundDrawable();

    protected abstract String getScreenTitle();

    void navigateForward() {
        // A null next class marks the last step, and the subclass decides what follows.
        if (currentFragment.getNextFragmentClass() == null) {
            showFirstScreen();
        } else if (getResources().getBoolean(R.bool.validation_lib_permission_requests_enabled) && !arePermissionsGranted()) {
            requestPermissions();
        } else {
            currentFragment = viewModel.navigateToFragment(fragmentManager, currentFragment.getNextFragmentClass(), true);
        }
    }

    protected void requestPermissions() {
        // Request code 1 is the value onActivityResult matches.
        startActivityForResult(PermissionActivity.createIntent(this, getPermissionModels(), getScreenTitle()), 1);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private void navigateBack(boolean fromBackPressedCall) {
        // The back key with the keyboard shown only closes the keyboard. The back icon passes
        // false, so it closes the keyboard and navigates in one step.
        if(fromBackPressedCall && numberKeyboardContainer.getVisibility() == View.VISIBLE) {
            hideCustomKeyboard();
        } else {
            hideCustomKeyboard();
            // A true return means the fragment consumed the back action and no navigation happens.
            if (!currentFragment.onBackPressed(fromBackPressedCall)) {
                if (currentFragment.getPreviousFragmentClass() == null) {
                    finish();
                } else {
                    currentFragment = viewModel.navigateToFragment(fragmentManager, currentFragment.getPreviousFragmentClass(), false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        navigateBack(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK advances; a cancelled permission screen leaves the user on the current
        // step.
        if (getResources().getBoolean(R.bool.validation_lib_permission_requests_enabled) && requestCode == 1 &&resultCode == RESULT_OK) {
            navigateForward();
        }
    }

    protected boolean arePermissionsGranted() {
        boolean granted = true;
        // Before terms are accepted this stays true and nothing is checked, so navigateForward
        // never detours to permissions at that point.
        if (viewModel.isTermsAccepted()) {
            for (PermissionModel permissionModel : getPermissionModels()) {
                // Only required permissions block. An optional one that is denied is skipped, and
                // subclasses can change that rule through isPermissionRequired.
                if (isPermissionRequired(permissionModel)) {
                    if (!PermissionHelper.isPermissionGranted(this, permissionModel.getPermission())) {
                        granted = false;
                        break;
                    }
                }
            }
        }
        return granted;
    }

    protected boolean isPermissionRequired(PermissionModel permissionModel) {
        return permissionModel.isRequired();
    }

    protected abstract ArrayList<PermissionModel> getPermissionModels();

    public void showCustomKeyboard() {
        // Guarded so the fragment is notified only on a real change; repeated calls are no-ops.
        // hideCustomKeyboard below works the same way.
        if(numberKeyboardContainer.getVisibility() != View.VISIBLE) {
            numberKeyboardContainer.setVisibility(View.VISIBLE);
            currentFragment.onCustomKeyboardVisibilityChanged(true);
        }
    }

    public void hideCustomKeyboard() {
        if(numberKeyboardContainer.getVisibility() != View.GONE ) {
            numberKeyboardContainer.setVisibility(View.GONE);
            currentFragment.onCustomKeyboardVisibilityChanged(false);
        }
    }

    @Override
    public void onRejected() {
    }

    @Override
    public void onAccepted() {
        // With social sign-in enabled, accepting the license does nothing here. Otherwise it
        // advances only if SMS or email validation is enabled.
        if (!getResources().getBoolean(R.bool.social_networks_sing_in_enabled)) {
            if (getResources().getBoolean(R.bool.sms_validation_enabled)||
                    getResources().getBoolean(R.bool.email_validation_enabled)) {
                navigateForward();
            }
        }
    }

    @Override
    public void sendKeyPress(KeyEvent event) {
        EditText editText = currentFragment.getDataEditView();
        int keycode = event.getKeyCode();
        // Enter submits only when the trimmed text is non-empty; for example, "  " does nothing.
        // The result of onForwardIconClicked is not used to navigate here. Other keys go to the
        // fragment's field.
        if (keycode == KeyEvent.KEYCODE_ENTER) {
            if (!TextUtils.isEmpty(editText.getText().toString().trim()))
                currentFragment.onForwardIconClicked(getSupportFragmentManager());
        } else {
            editText.dispatchKeyEvent(event);
        }
    }

    @Override
    public void sendKeyLongPress(KeyEvent event) {
        EditText pinView = currentFragment.getDataEditView();
        int keycode = event.getKeyCode();
        switch (keycode) {
            // custom key code of the number keyboard's clear key
            case 12345:
                pinView.setText("");
                break;
            // A long press on plus is delivered as a single 0 key-down.
            case KeyEvent.KEYCODE_PLUS:
                pinView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
                break;
            default:
                pinView.dispatchKeyEvent(event);
                break;
        }
    }

    public abstract void requestEmailLogin(String email, String password, EmailBaseValidationFragment.OnStateChangedListener stateListener);

    protected abstract void startEmailValidationWithCode(String email, String name, String password, EmailBaseValidationFragment.OnStateChangedListener stateListener);

    /**
     * The code goes to the number in the view model, the one the number screen set.
     */
    protected void sendVerificationCodeTo(String number, ValidationFragment.StateListener stateListener) {
        requestSmsCode(stateListener);
    }

    protected abstract void loginWithGoogle(GoogleSignInAccount signInAccount, ValidationFragment.StateListener sateListener);

    protected abstract void loginWithFacebook(LoginResult facebookLogin, ValidationFragment.StateListener sateListener);

    /**
     * A resend uses the same request path as the first send.
     */
    protected void resendVerificationCode(String number, ValidationFragment.StateListener stateListener) {
        requestSmsCode(stateListener);
    }

    protected abstract void requestSmsCode(ValidationFragment.StateListener stateListener);

    protected abstract void confirmSmsCode(String code, ValidationFragment.StateListener stateListener);

    protected abstract void createEndUser(String name, ValidationFragment.StateListener stateListener);

    protected abstract void showFirstScreen();

    public abstract void requestPasswordReset(String email, EmailBaseValidationFragment.OnStateChangedListener stateListener);

    protected void showNewPasswordScreen() {
        fragmentManager = getSupportFragmentManager();
        // Does nothing unless the view model already has a current fragment class.
        // showSignInEmailScreen works the same way.
        if (viewModel.getCurrentFragmentClass() != null) {
            currentFragment = viewModel.navigateToFragment(fragmentManager, NewPasswordEmailFragment.class, true);
        }
    }

    protected void showSignInEmailScreen() {
        fragmentManager = getSupportFragmentManager();
        if (viewModel.getCurrentFragmentClass() != null) {
            currentFragment = viewModel.navigateToFragment(fragmentManager, SignInEmailFragment.class, true);
        }
    }

    @Override
    public void onConfirmed() {
        // A confirmed phone number moves to the next step.
        navigateForward();
    }
    @Override
    public void onErrorDismissed() {
        // Dismissing a validation error acts like the back icon.
        navigateBack(false);
    }

    public abstract void showEmailValidationDialog(String password, String resetToken, EmailBaseValidationFragment.OnStateChangedListener stateChangedListener);
}
