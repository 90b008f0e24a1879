/*
 * Holds the values the registration screens share: app name, phone number, username, terms flag,
 * token and email. It also moves between those screens. navigateToFragment reuses a fragment found
 * by its class-name tag or creates one by reflection, hands it this same view model, and commits
 * synchronously. Each request helper first pushes STATE_IDLE to the given listener, then passes
 * the request and the listener to the hosting BaseNavigationActivity. It also finds or creates the
 * shared number keyboard and shows or hides it through the activity.
 */
package com.galnonix.validation;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;

import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.validation.utility.CountryCodes;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * ViewModel used to save state across fragments.
 */
public class ValidationViewModel extends ViewModel {

    /**
     * Shared between screens because navigateToFragment gives every fragment this same instance.
     * Each field except termsAccepted starts null.
     */
    private String appName;
    private PhoneNumber phoneNumber;
    private String username;
    /**
     * Class of the fragment last navigated to. It is set only when navigation succeeds.
     */
    private Class currentFragmentClass;
    private boolean termsAccepted = false;
    private String authToken;
    private String email;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Class getCurrentFragmentClass() {
        return currentFragmentClass;
    }

    public void setCurrentFragmentClass(Class currentFragmentClass) {
        this.currentFragmentClass = currentFragmentClass;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * method sets up and commits a transaction to advance to a new fragment
     *
     * @param fragmentManager fragment manager for committing transaction
     * @param fragmentClass   fragment class to advance to. If a fragment with a defined tag does not exist
     *                        a new instance will be created and added to the transaction
     * @param reverse         boolean indicating if we are moving forward or "back".
     * @return fragment navigated to or null if operation fails
     */
    BaseNavigationFragment navigateToFragment(FragmentManager fragmentManager, Class fragmentClass, boolean reverse) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Animations play only when the back stack already has an entry, so the first screen
        // appears without one. reverse chooses slide-right for going back and slide-left for going
        // forward.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            if (reverse) {
                transaction.setCustomAnimations(AppResources.AnimRes.slide_right_in, AppResources.AnimRes.slide_right_out);
            } else {
                transaction.setCustomAnimations(AppResources.AnimRes.slide_left_in, AppResources.AnimRes.slide_left_out);
            }
        } else {
            transaction.setCustomAnimations(0, 0);
        }

        // The class name serves as both fragment tag and back stack name, so at most one instance
        // per class is found and reused.
        String clazzName = fragmentClass.getName();
        BaseNavigationFragment fragment = (BaseNavigationFragment) fragmentManager.
                findFragmentByTag(clazzName);

        if (fragment == null) {
            try {
                // Reflective creation needs an accessible no-argument constructor. On any of the
                // three caught failures the error is logged and null is returned without
                // committing.
                fragment = (BaseNavigationFragment) Class.forName(clazzName).newInstance();
            } catch (InstantiationException e) {
                Logger.logError("BaseNavigationFragment", e.getMessage());
            } catch (IllegalAccessException e) {
                Logger.logError("BaseNavigationFragment", e.getMessage());
            } catch (ClassNotFoundException e) {
                Logger.logError("BaseNavigationFragment", e.getMessage());
            }

            if (fragment != null) {
                transaction.replace(AppResources.IdRes.fragmentHolder, fragment, clazzName);
                // Only newly created fragments go on the back stack. A reused fragment is swapped
                // in with replace alone, so returning to an earlier screen adds no entry.
                transaction.addToBackStack(clazzName);
            } else {
                return null;
            }
        } else {
            transaction.replace(AppResources.IdRes.fragmentHolder, fragment, clazzName);
        }

        // The view model is set before the commit, so the fragment already holds it when the
        // synchronous execute below creates its views.
        setCurrentFragmentClass(fragment.getClass());
        fragment.setViewModel(this);
        transaction.commit();
        // Runs the commit immediately, so the returned fragment is attached by the time the caller
        // uses it.
        fragmentManager.executePendingTransactions();
        return fragment;
    }

    void initialize(Context context) {
        // Only the first call creates the phone number, seeded with the country code from
        // CountryCodes. Later calls keep the existing number.
        if (getPhoneNumber() == null) {
            int countryCode = CountryCodes.getCountryCode(context);
            setPhoneNumber(new PhoneNumber(countryCode));
        }
    }

    NumberKeyboardFragment getNumberKeyboard(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        NumberKeyboardFragment keyboardFragment = (NumberKeyboardFragment) fragmentManager.
                findFragmentByTag("NumberKeyboardFragment");

        // Found by tag, so all screens share one keyboard. When created, it is placed with a plain
        // commit, which is asynchronous, so it may not yet be attached when returned.
        if (keyboardFragment == null) {
            keyboardFragment = NumberKeyboardFragment.newInstance(2, false);
            fragmentManager.beginTransaction().replace(AppResources.IdRes.numberKeyboardContainer,
                    keyboardFragment, "NumberKeyboardFragment").commit();
        }
        return keyboardFragment;
    }

    void setNumberKeyboardVisible(FragmentActivity activity, boolean visible) {
        // A null activity is skipped. An activity that is not a BaseNavigationActivity makes the
        // cast throw ClassCastException.
        BaseNavigationActivity baseActivity = (BaseNavigationActivity) activity;
        if (baseActivity != null) {
            if (visible) {
                baseActivity.showCustomKeyboard();
            } else {
                baseActivity.hideCustomKeyboard();
            }
        }
    }

    void sendVerificationCode(BaseNavigationActivity baseActivity, ValidationFragment.StateListener stateListener) {
        // Idle is pushed first, so the screen shows its waiting view before the activity starts
        // the request.
        stateListener.onStateChanged(ValidationFragment.STATE_IDLE);
        baseActivity.requestSmsCode(stateListener);
    }

    void validateCode(BaseNavigationActivity baseActivity, String code, ValidationFragment.StateListener stateListener) {
        stateListener.onStateChanged(ValidationFragment.STATE_IDLE);
        baseActivity.confirmSmsCode(code, stateListener);
    }

    void resendVerificationCode(BaseNavigationActivity baseActivity, String number, ValidationFragment.StateListener stateListener) {
        stateListener.onStateChanged(ValidationFragment.STATE_IDLE);
        baseActivity.resendVerificationCode(number, stateListener);
    }

    void signInWithFacebook(BaseNavigationActivity baseActivity, LoginResult loginResult, ValidationFragment.StateListener stateListener) {
        stateListener.onStateChanged(ValidationFragment.STATE_IDLE);
        baseActivity.loginWithFacebook(loginResult, stateListener);
    }

    void signInWithGoogle(BaseNavigationActivity baseActivity, GoogleSignInAccount signInAccount, ValidationFragment.StateListener stateListener) {
        stateListener.onStateChanged(ValidationFragment.STATE_IDLE);
        baseActivity.loginWithGoogle(signInAccount, stateListener);
    }

    void signUp(BaseNavigationActivity baseActivity, String name, String email, String password,
                String repeatPassword, EmailBaseValidationFragment.OnStateChangedListener stateListener) {
        // The email listener type also receives ValidationFragment.STATE_IDLE as its first state.
        stateListener.onStateChanged(ValidationFragment.STATE_IDLE);
        baseActivity.startEmailValidationWithCode(email, name, password, stateListener);
    }

    void validateUsername(BaseNavigationActivity baseActivity, String name, ValidationFragment.StateListener stateListener) {
        stateListener.onStateChanged(ValidationFragment.STATE_IDLE);
        baseActivity.createEndUser(name, stateListener);
    }

    void signIn(BaseNavigationActivity baseActivity, String email, String password,
                         EmailBaseValidationFragment.OnStateChangedListener stateListener) {
        stateListener.onStateChanged(ValidationFragment.STATE_IDLE);
        baseActivity.requestEmailLogin(email, password, stateListener);
    }

    void sendEmailLink(BaseNavigationActivity baseActivity, String email,
                       EmailBaseValidationFragment.OnStateChangedListener stateListener) {
        stateListener.onStateChanged(ValidationFragment.STATE_IDLE);
        baseActivity.requestPasswordReset(email, stateListener);
    }

    void resetEmailPassword(BaseNavigationActivity baseActivity, String password, String resetToken, EmailBaseValidationFragment.OnStateChangedListener stateListener) {
        stateListener.onStateChanged(ValidationFragment.STATE_IDLE);
        // The password and reset token go to the activity's email validation dialog after the idle
        // state is pushed.
        baseActivity.showEmailValidationDialog(password, resetToken, stateListener);
    }
}
