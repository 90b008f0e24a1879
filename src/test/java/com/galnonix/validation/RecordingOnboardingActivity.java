/*
 * Supplies the hooks BaseNavigationActivity asks for: a fixed background and title, one camera
 * permission, and back-end methods that only store their arguments in calls. Tests use it in
 * order: build the activity, open a screen of the flow, act on that screen, then call answer with
 * a recorded method's name. answer pushes a state into the listener the screen handed over. It
 * needs that call to have been made first, and it reaches only the latest call of each name.
 */
package com.galnonix.validation;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.login.LoginResult;
import com.galnonix.validation.permission.PermissionModel;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's onboarding screen in small (com.galnonix.oip.app.OnboardingActivity is not in the
 * build yet): each back-end call is recorded with its arguments and its listener, and the test
 * answers through the listener.
 */
public class RecordingOnboardingActivity extends BaseNavigationActivity {

    /**
     * Keyed by back-end method name, in order of first call. A second call of the same method
     * replaces the earlier arguments, so only the latest listener can be answered.
     */
    final Map<String, Object[]> calls = new LinkedHashMap<>();
    /**
     * Set instead of showing anything, so a test can check that the host asked for its first
     * screen.
     */
    boolean firstScreenShown;

    @Override
    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(0xFF1565C0);
    }

    @Override
    protected String getScreenTitle() {
        return "Showcase";
    }

    @Override
    protected ArrayList<PermissionModel> getPermissionModels() {
        ArrayList<PermissionModel> models = new ArrayList<>();
        // Exactly one permission, the camera, so the host's permission step has a single entry.
        models.add(new PermissionModel("c", "CAMERA", "Take pictures", Manifest.permission.CAMERA, true));
        return models;
    }

    @Override
    protected void requestSmsCode(ValidationFragment.StateListener listener) {
        // Recorded, not sent: nothing answers until the test calls answer with the key
        // "requestSmsCode".
        calls.put("requestSmsCode", new Object[]{listener});
    }

    @Override
    protected void confirmSmsCode(String code, ValidationFragment.StateListener listener) {
        calls.put("confirmSmsCode", new Object[]{code, listener});
    }

    @Override
    protected void createEndUser(String name, ValidationFragment.StateListener listener) {
        calls.put("createEndUser", new Object[]{name, listener});
    }

    @Override
    protected void loginWithGoogle(GoogleSignInAccount account, ValidationFragment.StateListener listener) {
        calls.put("loginWithGoogle", new Object[]{account, listener});
    }

    @Override
    protected void loginWithFacebook(LoginResult result, ValidationFragment.StateListener listener) {
        calls.put("loginWithFacebook", new Object[]{result, listener});
    }

    @Override
    public void requestEmailLogin(String email, String password, EmailBaseValidationFragment.OnStateChangedListener listener) {
        // The four email calls carry the other listener type, OnStateChangedListener, which answer
        // tells apart by its type.
        calls.put("requestEmailLogin", new Object[]{email, password, listener});
    }

    @Override
    protected void startEmailValidationWithCode(String email, String name, String password, EmailBaseValidationFragment.OnStateChangedListener listener) {
        calls.put("startEmailValidationWithCode", new Object[]{email, name, password, listener});
    }

    @Override
    public void requestPasswordReset(String email, EmailBaseValidationFragment.OnStateChangedListener listener) {
        calls.put("requestPasswordReset", new Object[]{email, listener});
    }

    @Override
    public void showEmailValidationDialog(String password, String resetToken, EmailBaseValidationFragment.OnStateChangedListener listener) {
        calls.put("showEmailValidationDialog", new Object[]{password, resetToken, listener});
    }

    @Override
    protected void showFirstScreen() {
        firstScreenShown = true;
    }

    /** Opens a screen of the flow the way the host's own entry points do. */
    BaseNavigationFragment open(Class<? extends BaseNavigationFragment> screen) {
        // Storing the result in currentFragment as well as returning it keeps the host's own field
        // in step with the screen the test drives.
        currentFragment = viewModel.navigateToFragment(getSupportFragmentManager(), screen, false);
        return currentFragment;
    }

    /** The last recorded answer listener of a back-end call. */
    void answer(String call, int state) {
        // A name that was never recorded gives null here, and the next line then throws
        // NullPointerException. The name must match the key the recording method wrote, e.g.
        // "confirmSmsCode".
        Object[] arguments = calls.get(call);
        // Every recording method above stores the listener as the last element, whatever the
        // number of other arguments.
        Object listener = arguments[arguments.length - 1];
        // The SMS, name and social calls hold a StateListener; the four email calls take the else
        // branch.
        if (listener instanceof ValidationFragment.StateListener) {
            ((ValidationFragment.StateListener) listener).onStateChanged(state);
        } else {
            ((EmailBaseValidationFragment.OnStateChangedListener) listener).onStateChanged(state);
        }
    }
}
