/*
 * Drives the screen where a user enters a validation code. onAttach copies the username and
 * password from the fragment arguments. onActivityCreated wires the confirm and resend buttons,
 * and a text watcher on the code field. updateUi turns each ValidationState into one of three
 * outcomes: navigation to the home screen, a toast, or errors on the code field and dialogs. Every
 * view lookup goes through a map from view id to View that is filled on demand and emptied in
 * onDestroyView, so lookups only work while the fragment has a view.
 */
package com.galnonix.payment.login.ui.validation;

import app.login.ui.validation.ClearErrorsWatcher;
import app.login.ui.validation.ErrorFlags;
import app.login.ui.validation.LoginClickListener;
import app.login.ui.validation.SubmitCodeClickListener;
import app.login.ui.validation.ValidationState;
import app.login.ui.validation.ValidationViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.payment.BaseFragment;
import com.galnonix.payment.R;
import com.galnonix.payment.home.ui.HomeActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.KotlinNullPointerException;
import kotlin.Unit;

import java.util.HashMap;

/**
 * Screen where the user enters the login validation code. Username and password are passed in
 * through the fragment arguments.
 */
public final class LoginValidationFragment extends BaseFragment<ValidationViewModel, ValidationState> {

    /**
     * Filled in onAttach from the arguments and also writable through the setters. It stays null
     * when neither an argument nor a setter gave it a value.
     */
    public String username;
    public String password;

    public LoginValidationFragment() {
        super(R.layout.login_validation, ValidationViewModel.class);
    }

    /**
     * Replaces the error on the validation code field with an empty one. The field is looked up
     * without a null check, so the fragment must have its view when this runs.
     */
    public static final void access$clearErrors(LoginValidationFragment fragment) {
        TextInputLayout validationCode = (TextInputLayout) fragment._$_findCachedViewById(R.id.validationCode);
        validationCode.setError("");
    }

    /**
     * Maps use case error flags onto the screen. The two checks are independent, so when both
     * flags are set the code field shows its error and the error dialog opens too.
     */
    public static final void access$handleUseCaseErrors(LoginValidationFragment fragment, ErrorFlags errorFlags) {
        if (errorFlags.codeNotSet) {
            TextInputLayout validationCode = (TextInputLayout) fragment._$_findCachedViewById(R.id.validationCode);
            validationCode.setError(fragment.getString(R.string.validation_code_not_valid));
        }

        if (errorFlags.userNotFound) {
            fragment.showErrorDialog(R.string.error, R.string.user_not_found);
        }
    }

    /**
     * Runs once the view exists, so the cached lookups below can find their views. The two buttons
     * are null-checked but the code field is not, so the layout must contain validationCode or the
     * getEditText call fails.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // UI Binding, setting up the click listeners.
        MaterialButton mb = (MaterialButton) _$_findCachedViewById(R.id.confirmButton);
        if (mb != null) {
            mb.setOnClickListener(new SubmitCodeClickListener(this));
        }

        TextInputLayout validationCode = (TextInputLayout) _$_findCachedViewById(R.id.validationCode);
        TextView editText = validationCode.getEditText();

        if (editText != null) {
            editText.addTextChangedListener(new ClearErrorsWatcher(this));
        }

        MaterialButton resendCodeButton = (MaterialButton) _$_findCachedViewById(R.id.resendCodeButton);
        if (resendCodeButton != null) {
            resendCodeButton.setOnClickListener(new LoginClickListener(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A key that is missing or holds null leaves the field as it was, so a value set earlier
        // through a setter survives.
        Bundle arguments = getArguments();

        if (arguments != null) {
            String username = arguments.getString(USERNAME_KEY);

            if (username != null) {
                this.username = username;
            }
        }

        arguments = getArguments();

        if (arguments != null) {
            String password = arguments.getString(PASSWORD_KEY);

            if (password != null) {
                this.password = password;
            }
        }
    }

    /**
     * While in progress, the confirm and resend buttons are hidden and the progress bar is shown.
     * @param visible
     * If the progress is shown or not
     */
    @Override
    public void onProgressStateChange(boolean visible) {
        MaterialButton confirmButton = (MaterialButton) _$_findCachedViewById(R.id.confirmButton);
        confirmButton.setVisibility(visible ? View.GONE : View.VISIBLE);

        MaterialButton resendCodeButton = (MaterialButton) _$_findCachedViewById(R.id.resendCodeButton);
        resendCodeButton.setVisibility(visible ? View.GONE : View.VISIBLE);

        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the home screen on success, confirms a resent code, or shows the errors of the model.
     * Without error flags a generic error is shown.
     */
    @Override
    public void updateUi(ValidationState model) {
        if (model.isSuccess) {
            HomeActivity.IntentFactory intentFactory = HomeActivity.Companion;
            Context context = getContext();

            if (context == null) { throw new KotlinNullPointerException(); }

            startActivity(intentFactory.createIntent(context, false));

            FragmentActivity activity = getActivity();
            if (activity != null) {

                // Finishing the host activity after starting the home screen removes it from the
                // back stack, so pressing back does not return here.
                activity.finish();
            }
        } else if (model.isFailure) {
            Toast.makeText(getContext(), R.string.code_resent_successfully, Toast.LENGTH_SHORT).show();
        } else {
            ErrorFlags errorFlags = model.flags;

            if (errorFlags != null) {
                // The lambda passes the flags on to access$handleUseCaseErrors and returns
                // Unit.INSTANCE to match the callback's return type. Whether the lambda runs is
                // decided by handleDefaultErrors.
                handleDefaultErrors(errorFlags, errorFlags1 -> {
                    access$handleUseCaseErrors(this, errorFlags1);
                    return Unit.INSTANCE;
                });
            } else {
                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    // Argument keys and the fragment tag.
    public static final String TAG = "LoginValidationFragment";

    /**
     * These are the keys onAttach reads. Whoever builds this fragment's arguments must store the
     * username and password under exactly these keys.
     */
    public static final String PASSWORD_KEY = "passwordKey";
    public static final String USERNAME_KEY = "usernameKey";

    public static final Companion Companion = new Companion();

    public static final class Companion {}
    /**
     * Backs _$_findCachedViewById. It is null until the first lookup and is emptied when the view
     * is destroyed.
     */
    public HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // On a miss, the id is looked up in the root view and the result is cached. For example,
        // the first call for confirmButton searches the view tree and stores the button, and later
        // calls return it from the map.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // Before the view is created or after it is destroyed there is no root, so null is
                // returned and nothing is cached.
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the map here stops views from the destroyed hierarchy being returned once a new
        // view is created.
        this._$_clearFindViewByIdCache();
    }
}
