/*
 * Runs the forgot-password screen: it reads a username from the forgotPasswordUsername field,
 * sends it to the view model together with a new CachedLookupUseCase and
 * ForgotPasswordResultHandler, and reacts to the resulting ForgotPasswordModel in updateUi. The
 * request can start from the submit button or from the keyboard's Done action, and both paths
 * clear the field error before sending. onProgressStateChange shows either the submit button or
 * the progress bar while a request runs. Every view lookup goes through _$_findCachedViewById,
 * which keeps found views in _$_findViewCache until onDestroyView empties it.
 */
package com.galnonix.payment.login.ui.forgotpassword;

import app.login.forgotpassword.ForgotPasswordModel;
import app.login.forgotpassword.ForgotPasswordResultHandler;
import app.login.forgotpassword.ForgotPasswordViewModel;
import app.login.usecases.CachedLookupUseCase;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.galnonix.payment.R;
import com.galnonix.payment.login.ui.BaseForgotFragment;
import com.galnonix.utilitylibrary.UiUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;

import java.util.HashMap;

/**
 * Handle all UI operations for forgot password.
 */
public final class ForgotPasswordFragment extends BaseForgotFragment<ForgotPasswordViewModel, ForgotPasswordModel> {

    /**
     * Holds no members; TAG is a plain string constant.
     */
    public static final Companion Companion = new Companion();
    public static final String TAG = "ForgotPasswordFragment";
    /**
     * Maps view ids to views that have already been found; it is created on the first lookup and
     * emptied when the view is destroyed.
     */
    public HashMap _$_findViewCache;

    /**
     * Constructor.
     */
    public ForgotPasswordFragment() {
        // The layout has to contain forgotPasswordUsername, submitForgotPassword and progressBar,
        // because the code below casts those ids to concrete widget types.
        super(R.layout.forgot_password, ForgotPasswordViewModel.class);
    }

    @Override
    public void updateUi(ForgotPasswordModel model) {
        // With errors, handleDefaultErrors gets the model plus a callback that adds the
        // username-specific message; without errors the request succeeded, so a long toast is
        // shown and control goes back to the login entry.
        if (model.hasErrors) {
            handleDefaultErrors(model, errorModel -> {
                if (errorModel.isUsernameNotValid) {
                    TextInputLayout forgotPasswordUsername = (TextInputLayout) _$_findCachedViewById(R.id.forgotPasswordUsername);
                    forgotPasswordUsername.setError(getString(R.string.username_not_valid));
                }
                // The callback is a Kotlin function type returning Unit, so the Java lambda has to
                // return Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        } else {
            UiUtils.showToast(getContext(),
                    R.string.forgot_password_username_success,
                    Toast.LENGTH_LONG);
            returnToEntryLogin();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String resource;
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            Context context = getContext();
            Resources resources;
            // If the context, its resources or the string cannot be obtained, the title is set to
            // null rather than left at its previous value.
            if (context == null || (resources = context.getResources()) == null
                    || (resource = resources.getString(R.string.forgot_your_password_title)) == null) {
                resource = null;
            }
            actionBar.setTitle(resource);
        }
        MaterialButton submitForgotPassword = (MaterialButton) _$_findCachedViewById(R.id.submitForgotPassword);
        // A null check is needed because the lookup returns null when the fragment has no root
        // view.
        if (submitForgotPassword != null) {
            submitForgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TextInputLayout forgotUsernameLayout = (TextInputLayout) _$_findCachedViewById(R.id.forgotPasswordUsername);
                    // Clears any earlier error so that an old message does not stay visible while
                    // the new request runs.
                    forgotUsernameLayout.setError("");
                    ForgotPasswordViewModel viewModel = getViewModel$paymentLibrary_release();
                    EditText editTextView;
                    TextInputLayout userNameInputLayout = (TextInputLayout) _$_findCachedViewById(R.id.forgotPasswordUsername);
                    Editable textEditable;
                    String username;
                    // Any null step in this chain makes username the literal four-character text
                    // "null" from String.valueOf, so a missing EditText still sends a request
                    // instead of throwing.
                    if (userNameInputLayout == null || (editTextView = userNameInputLayout.getEditText()) == null
                            || (textEditable = editTextView.getText()) == null || (username = textEditable.toString()) == null) {
                        username = String.valueOf((Object) null);
                    }
                    // Each submission builds a fresh use case and result handler bound to the same
                    // view model.
                    viewModel.execute(new CachedLookupUseCase(), username, new ForgotPasswordResultHandler(viewModel));
                }
            });
        }
        EditText editTextView;
        // Unlike the button, this layout is used without a null check, so the root view must
        // already exist here.
        TextInputLayout forgotUsernameLayout = (TextInputLayout) _$_findCachedViewById(R.id.forgotPasswordUsername);
        if ((editTextView = forgotUsernameLayout.getEditText()) != null) {
            editTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    TextInputLayout userNameInputLayout = (TextInputLayout) _$_findCachedViewById(R.id.forgotPasswordUsername);
                    // Any keystroke removes the error message, so it disappears as soon as the
                    // user edits the username.
                    userNameInputLayout.setError("");
                }
            });
        }
        TextInputLayout usernameActionLayout = (TextInputLayout) _$_findCachedViewById(R.id.forgotPasswordUsername);
        if ((editTextView = usernameActionLayout.getEditText()) != null) {
            editTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView v, int action, KeyEvent event) {
                    EditText editTextView;
                    boolean handled = false;
                    // Only the Done action submits; other editor actions return false so the
                    // default handling still happens.
                    if (action == EditorInfo.IME_ACTION_DONE) {
                        TextInputLayout userNameInputLayout = (TextInputLayout) _$_findCachedViewById(R.id.forgotPasswordUsername);
                        userNameInputLayout.setError("");
                        ForgotPasswordViewModel viewModel = getViewModel$paymentLibrary_release();
                        Editable textEditable;
                        String username;
                        TextInputLayout usernameInputLayout = (TextInputLayout) _$_findCachedViewById(R.id.forgotPasswordUsername);
                        if(usernameInputLayout == null || (editTextView = usernameInputLayout.getEditText()) == null
                                || (textEditable = editTextView.getText()) == null || (username = textEditable.toString()) == null) {
                            username = String.valueOf((Object) null);
                        }
                        viewModel.execute(new CachedLookupUseCase(), username, new ForgotPasswordResultHandler(viewModel));
                        // Returning true consumes the Done action, which keeps the default Done
                        // behaviour from also running.
                        handled = true;
                    }
                    return handled;
                }
            });
        }
    }

    @Override
    public void onProgressStateChange(boolean isLoading) {
        MaterialButton submitForgotPassword = (MaterialButton) _$_findCachedViewById(R.id.submitForgotPassword);
        // The button and the progress bar always have opposite visibility, so the user cannot
        // press submit again while a request is loading.
        submitForgotPassword.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        // On a cache miss the view is fetched from the root and stored; a null result is stored as
        // well, but because get then returns null it is looked up again on the next call.
        View view = (View) _$_findViewCache.get(viewId);
        if (view == null) {
            View root = getView();
            // Without a root view there is nothing to search, and nothing is cached, so a later
            // call after the view exists can still succeed.
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            _$_findViewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = _$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the view is destroyed makes a recreated view get fresh lookups
        // instead of references to the destroyed widgets.
        _$_clearFindViewByIdCache();
    }

    public static final class Companion {
    }
}
