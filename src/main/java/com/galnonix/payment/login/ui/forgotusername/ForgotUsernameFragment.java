/*
 * Runs the forgot-username screen: it reads a mobile number (mdn) and a wallet number from two
 * text fields, wraps them in ForgotUsernameUseCase.MdnWalletNumber, and passes that to the view
 * model with a new ForgotUsernameUseCase and ForgotUsernameResultHandler. The request can start
 * from the submit button or from the keyboard's Done action on either field, and every path first
 * calls clearErrors. Typing in either field also clears the errors on both fields. updateUi treats
 * a null error as success and shows a toast before returning to login; otherwise it delegates to
 * handleDefaultErrors and can mark both fields. View lookups are cached in _$_findViewCache, which
 * onDestroyView empties.
 */
package com.galnonix.payment.login.ui.forgotusername;

import app.login.forgotusername.ForgotUsernameError;
import app.login.forgotusername.ForgotUsernameModel;
import app.login.forgotusername.ForgotUsernameResultHandler;
import app.login.forgotusername.ForgotUsernameViewModel;
import app.login.usecases.ForgotUsernameUseCase;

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
 * Handle all UI operations for forgot username.
 */
public final class ForgotUsernameFragment extends BaseForgotFragment<ForgotUsernameViewModel, ForgotUsernameModel> {
    /** Static constant values **/
    public static final Companion Companion = new Companion();
    public static final String TAG = "ForgotUsernameFragment";
    /**
     * Maps view ids to views that have already been found; it is created on the first lookup and
     * emptied when the view is destroyed.
     */
    public HashMap _$_findViewCache;

    /**
     * Constructor.
     */
    public ForgotUsernameFragment() {
        // The layout has to contain mobileNumber, mobileWalletNumber, submitForgotUsername and
        // progressBar, because the code below casts those ids to concrete widget types without
        // checking.
        super(R.layout.forgot_username_layout, ForgotUsernameViewModel.class);
    }

    /**
     * Clears all errors.
     */
    public final void clearErrors() {
        // Both fields are cleared together because updateUi sets the validation error on both of
        // them at once.
        TextInputLayout mdnInputLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileNumber);
        mdnInputLayout.setError(null);
        TextInputLayout walletNumberInputLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileWalletNumber);
        walletNumberInputLayout.setError(null);
    }

    /**
     * Handles progress bar state change.
     */
    @Override
    public void onProgressStateChange(boolean isLoading) {
        MaterialButton submitButton = (MaterialButton) _$_findCachedViewById(R.id.submitForgotUsername);
        // The button and the progress bar always have opposite visibility, so no second submission
        // can start while one is loading.
        submitButton.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All wiring happens once the view exists, so the lookups below find a root view; none of
        // the layouts or the button is null-checked.
        super.onViewCreated(view, savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            Context context = getContext();
            // The title stays null when the context or its resources are missing, and
            // setTitle(null) then clears it.
            String text = null;
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    text = resources.getString(R.string.forgot_your_username_title);
                }
            }
            actionBar.setTitle(text);
        }
        MaterialButton button = (MaterialButton) _$_findCachedViewById(R.id.submitForgotUsername);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clears earlier messages before reading the fields, so errors from a previous
                // attempt do not remain while the new request runs.
                clearErrors();
                ForgotUsernameViewModel viewModel = getViewModel$paymentLibrary_release();
                EditText localEditText;
                TextInputLayout mdnLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileNumber);
                Editable mdnEditable;
                String mdn;
                // If the EditText, its Editable or the text is null, mdn becomes the literal text
                // "null" from String.valueOf, and the request is still sent.
                if ((localEditText = mdnLayout.getEditText()) == null || (mdnEditable = localEditText.getText()) == null || (mdn = mdnEditable.toString()) == null) {
                    mdn = String.valueOf((Object) null);
                }
                TextInputLayout mobileWalletLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileWalletNumber);
                String walletNumber;
                Editable mResultHandlerdWalletEditable;
                // Same fallback as for the mobile number: a missing wallet EditText sends "null"
                // as the wallet number.
                if ((localEditText = mobileWalletLayout.getEditText()) == null  || (mResultHandlerdWalletEditable = localEditText.getText())== null || (walletNumber = mResultHandlerdWalletEditable.toString())==null) {
                    walletNumber = String.valueOf((Object) null);
                }
                // Both numbers always go out together in a single MdnWalletNumber, even when one
                // field is empty.
                viewModel.execute(new ForgotUsernameUseCase(), new ForgotUsernameUseCase.MdnWalletNumber(mdn, walletNumber), new ForgotUsernameResultHandler(viewModel));
            }
        });
        EditText editText;
        TextInputLayout mdnInputLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileNumber);
        if ((editText = mdnInputLayout.getEditText()) != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An edit to the mobile number also clears the wallet field's error, because
                    // the error covers both fields.
                    clearErrors();
                }
            });
        }
        TextInputLayout walletNumberInputLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileWalletNumber);
        if ((editText = walletNumberInputLayout.getEditText()) != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An edit to the wallet number likewise clears both fields, matching the
                    // listener on the mobile number field.
                    clearErrors();
                }
            });
        }
        TextInputLayout mdnActionLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileNumber);
        editText = mdnActionLayout.getEditText();
        if (editText != null) {
            // Done on the mobile number field submits both fields, not only this one, exactly like
            // the button.
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView v, int action, KeyEvent event) {
                    boolean handled = false;
                    // Only IME_ACTION_DONE submits; any other action returns false so the default
                    // handling continues.
                    if (action == EditorInfo.IME_ACTION_DONE) {
                        clearErrors();
                        ForgotUsernameViewModel viewModel = getViewModel$paymentLibrary_release();
                        TextInputLayout mdnLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileNumber);
                        EditText layoutEditText = mdnLayout.getEditText();
                        String text = null;
                        if (layoutEditText != null) {
                            Editable editable = layoutEditText.getText();
                            if (editable != null) {
                                text = editable.toString();
                            }
                        }
                        // Here text is known to be null, so String.valueOf turns it into the
                        // literal "null", the same fallback the button path uses.
                        if (text == null) {
                            text = String.valueOf(text);
                        }
                        TextInputLayout walletNumLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileWalletNumber);
                        String text2;
                        EditText walletEditText;
                        Editable walletEditable;
                        if ((walletEditText=walletNumLayout.getEditText()) == null || (walletEditable = walletEditText.getText()) == null || (text2 = walletEditable.toString())==null) {
                            text2 = String.valueOf((Object) null);
                        }
                        viewModel.execute(new ForgotUsernameUseCase(), new ForgotUsernameUseCase.MdnWalletNumber(text, text2), new ForgotUsernameResultHandler(viewModel));
                        // Returning true consumes the Done action, so the default Done behaviour
                        // does not also run.
                        handled = true;
                    }
                    return handled;
                }
            });
        }
        EditText editTextView2;
        TextInputLayout mobileWalletNumLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileWalletNumber);
        if ((editTextView2 = mobileWalletNumLayout.getEditText()) != null) {
            // Done on the wallet field triggers the same two-field submission, so the user can
            // submit from whichever field has focus.
            editTextView2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView v, int action, KeyEvent event) {
                    boolean handled = false;
                    if (action == EditorInfo.IME_ACTION_DONE) {
                        clearErrors();
                        ForgotUsernameViewModel viewModel = getViewModel$paymentLibrary_release();
                        TextInputLayout mdnLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileNumber);
                        EditText layoutEditText = mdnLayout.getEditText();
                        String text = null;
                        if (layoutEditText != null) {
                            Editable editable = layoutEditText.getText();
                            if (editable != null) {
                                text = editable.toString();
                            }
                        }
                        if (text == null) {
                            text = String.valueOf(text);
                        }
                        TextInputLayout mobileWalletLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileWalletNumber);
                        EditText walletNumLayout = mobileWalletLayout.getEditText();
                        String walletNumber=null;
                        if (walletNumLayout != null) {
                                  Editable walletEditable = walletNumLayout.getText();
                                  if (walletEditable != null) {
                                      walletNumber = walletEditable.toString();
                                  }
                                  }
                                 // Same "null" text fallback as above when the wallet field or its
                                 // text is missing.
                                 if (walletNumber == null) {
                                 walletNumber = String.valueOf(walletNumber);
                                 }
                         viewModel.execute(new ForgotUsernameUseCase(), new ForgotUsernameUseCase.MdnWalletNumber(text, walletNumber), new ForgotUsernameResultHandler(viewModel));
                         handled = true;
                         }
                         return handled;
                         }
                         });
        }
    }

    /**
     * Updates UI.
     *
     * @param model {@link ForgotUsernameModel}
     */
    @Override
    public void updateUi(ForgotUsernameModel model) {
        // A null error on the model means the request succeeded; any non-null error goes to the
        // error branch.
        ForgotUsernameError it = model.error;
        if (it == null) {
            UiUtils.showToast(getContext(),
                              R.string.forgot_password_username_success,
                              Toast.LENGTH_LONG);
            returnToEntryLogin();
        } else {
            // Common errors are left to handleDefaultErrors; the callback only adds the case where
            // neither number is valid and must return Unit.INSTANCE for the Kotlin function type.
            handleDefaultErrors(it, forgotUsernameError -> {
                if (forgotUsernameError.isMdnOrWalletNumberNotValid) {
                    TextInputLayout mdnInputLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileNumber);
                    // The same message is set on both fields, which is why clearErrors and the
                    // text watchers always reset both.
                    mdnInputLayout.setError(getString(R.string.enter_mobile_or_wallet_number));
                    TextInputLayout walletNumberInputLayout = (TextInputLayout) _$_findCachedViewById(R.id.mobileWalletNumber);
                    walletNumberInputLayout.setError(getString(R.string.enter_mobile_or_wallet_number));
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        // On a cache miss the view is fetched from the root and stored; a stored null reads back
        // as a miss and is looked up again on the next call.
        View view = (View) _$_findViewCache.get(viewId);
        if (view == null) {
            View root = getView();
            // Without a root view the lookup returns null and caches nothing, so later calls can
            // still succeed once the view exists.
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
        // Emptying the cache after the view is destroyed means a recreated view is looked up again
        // instead of reusing destroyed widgets.
        _$_clearFindViewByIdCache();
    }

    public static final class Companion {
    }
}
