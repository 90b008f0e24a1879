/*
 * Drives a change-password form made of three text fields and a confirm button, built on
 * ChangeSecretFragment with ChangePasswordViewModel. A click clears the old errors, reads the
 * stored username and the three entries into ChangePasswordData, and hands them to the view model
 * with ChangePasswordExecutor and a SubmitResultObserver. Results return through updateUi: success
 * opens a message dialog, and a non-null ValidationErrors goes to handleDefaultErrors with a
 * ValidationErrorsObserver. The static access$handle methods put per-field messages on the input
 * layouts, and a view cache that onDestroyView clears serves every view lookup.
 */
package com.galnonix.payment.settings.account.changesecret.changepassword.ui;

import app.changepassword.usecase.ChangePasswordData;
import app.changepassword.usecase.ChangePasswordExecutor;
import app.changepassword.viewmodel.ChangePasswordViewData;
import app.changepassword.viewmodel.ChangePasswordViewModel;
import app.changepassword.viewmodel.SubmitResultObserver;
import app.changepassword.viewmodel.ValidationErrors;
import app.changepassword.viewmodel.ValidationErrorsObserver;
import lib.payment.core.storage.PreferenceHelper;
import lib.payment.core.storage.LocalStore;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.account.changesecret.ui.ChangeSecretFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ChangePasswordFragment extends ChangeSecretFragment<ChangePasswordViewModel, ChangePasswordViewData> {
    public static final Companion Companion = new Companion();
    public static final String TAG = "ChangePasswordFragment";
    /**
     * Caches views by id within the current view hierarchy; it is created lazily and emptied when
     * the view is destroyed.
     */
    public HashMap cachedViews;

    public ChangePasswordFragment() {
        super(ChangePasswordViewModel.class);
    }

    /**
     * Builds the request from the username in LocalStore plus the text of the old, new and confirm
     * fields; it only works after the view exists, because each layout lookup is checked as
     * non-null.
     */
    public static final ChangePasswordData access$getInputValues(ChangePasswordFragment fragment) {
        if (fragment == null) {
            throw null;
        }
        // The username comes from shared local storage under "usernameKey", not from this form.
        String username = PreferenceHelper.getString$default((PreferenceHelper) LocalStore.INSTANCE, "usernameKey", (String) null, 2, (Object) null);
        TextInputLayout oldLayout = (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.oldInputLayout);
        Intrinsics.checkExpressionValueIsNotNull(oldLayout, "oldInputLayout");
        EditText oldEditText = oldLayout.getEditText();
        String oldPassword = String.valueOf(oldEditText != null ? oldEditText.getText() : null);
        TextInputLayout newLayout = (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.newInputLayout);
        Intrinsics.checkExpressionValueIsNotNull(newLayout, "newInputLayout");
        EditText newEditText = newLayout.getEditText();
        String newPassword = String.valueOf(newEditText != null ? newEditText.getText() : null);
        TextInputLayout confirmLayout = (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.confirmInputLayout);
        Intrinsics.checkExpressionValueIsNotNull(confirmLayout, "confirmInputLayout");
        EditText confirmEditText = confirmLayout.getEditText();
        String confirmPassword = String.valueOf(confirmEditText != null ? confirmEditText.getText() : null);
        return new ChangePasswordData(username, oldPassword, newPassword, confirmPassword);
    }

    /**
     * Requires model.error to be non-null and throws otherwise. An empty confirm field wins, so
     * the mismatch message only appears when confirm has text.
     */
    public static final void access$handleConfirmPasswordErrors(ChangePasswordFragment fragment, ChangePasswordViewData model) {
        if (fragment == null) {
            throw null;
        }
        ValidationErrors error = model.error;
        if (error == null) {
            Intrinsics.throwNpe();
        }
        if (error.confirmPasswordEmpty) {
            TextInputLayout layout = (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.confirmInputLayout);
            Intrinsics.checkExpressionValueIsNotNull(layout, "confirmInputLayout");
            layout.setError(fragment.getString(AppResources.StringIds.error_mandatory_field));
        } else {
            error = model.error;
            if (error == null) {
                Intrinsics.throwNpe();
            }
            // The mismatch message goes on both the new and confirm layouts, so the user sees
            // which pair disagrees.
            if (error.passwordsNotMatching) {
                TextInputLayout newLayout = (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.newInputLayout);
                Intrinsics.checkExpressionValueIsNotNull(newLayout, "newInputLayout");
                newLayout.setError(fragment.getString(AppResources.StringIds.error_passwords_not_matching));
                TextInputLayout confirmLayout = (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.confirmInputLayout);
                Intrinsics.checkExpressionValueIsNotNull(confirmLayout, "confirmInputLayout");
                confirmLayout.setError(fragment.getString(AppResources.StringIds.error_passwords_not_matching));
            }
        }
    }

    /**
     * Same null rule as the confirm handler; an empty new password hides the same-as-old check, so
     * at most one message lands on this field.
     */
    public static final void access$handleNewPasswordErrors(ChangePasswordFragment fragment, ChangePasswordViewData model) {
        if (fragment == null) {
            throw null;
        }
        ValidationErrors error = model.error;
        if (error == null) {
            Intrinsics.throwNpe();
        }
        if (error.newPasswordEmpty) {
            TextInputLayout layout = (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.newInputLayout);
            Intrinsics.checkExpressionValueIsNotNull(layout, "newInputLayout");
            layout.setError(fragment.getString(AppResources.StringIds.error_mandatory_field));
        } else {
            error = model.error;
            if (error == null) {
                Intrinsics.throwNpe();
            }
            // Checked only when the new field is not empty, so the mandatory-field message never
            // gets overwritten.
            if (error.newSameAsOld) {
                TextInputLayout layout = (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.newInputLayout);
                Intrinsics.checkExpressionValueIsNotNull(layout, "newInputLayout");
                layout.setError(fragment.getString(AppResources.StringIds.error_new_password_same_as_old));
            }
        }
    }

    /**
     * The old-password field has only an empty check; it throws when the model carries no error
     * object.
     */
    public static final void access$handleOldPasswordErrors(ChangePasswordFragment fragment, ChangePasswordViewData model) {
        if (fragment == null) {
            throw null;
        }
        ValidationErrors error = model.error;
        if (error == null) {
            Intrinsics.throwNpe();
        }
        if (error.oldPasswordEmpty) {
            TextInputLayout layout = (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.oldInputLayout);
            Intrinsics.checkExpressionValueIsNotNull(layout, "oldInputLayout");
            layout.setError(fragment.getString(AppResources.StringIds.error_mandatory_field));
        }
    }

    @Override
    public final void initViews() {
        TextInputLayout textInputLayout = (TextInputLayout) _$_findCachedViewById(AppResources.Id.oldInputLayout);
        Intrinsics.checkExpressionValueIsNotNull(textInputLayout, "oldInputLayout");
        textInputLayout.setHint(getString(AppResources.StringIds.old_password_label_text));
        textInputLayout = (TextInputLayout) _$_findCachedViewById(AppResources.Id.newInputLayout);
        Intrinsics.checkExpressionValueIsNotNull(textInputLayout, "newInputLayout");
        textInputLayout.setHint(getString(AppResources.StringIds.new_password_label_text));
        textInputLayout = (TextInputLayout) _$_findCachedViewById(AppResources.Id.confirmInputLayout);
        Intrinsics.checkExpressionValueIsNotNull(textInputLayout, "confirmInputLayout");
        textInputLayout.setHint(getString(AppResources.StringIds.confirm_password_label_text));
    }

    @Override
    public final void initListeners() {
        addErrorClearingListeners();
        ((MaterialButton) _$_findCachedViewById(AppResources.Id.confirmButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clearing first stops messages from an earlier attempt from lingering when this
                // attempt passes that check.
                ChangePasswordFragment.this.clearErrors();
                ChangePasswordViewModel viewModel = ChangePasswordFragment.this.getViewModel$paymentLibrary_release();
                ChangePasswordData inputValues = ChangePasswordFragment.access$getInputValues(ChangePasswordFragment.this);
                if (viewModel == null) {
                    throw null;
                }
                Intrinsics.checkParameterIsNotNull(inputValues, "dataModel");
                // Each click creates a new executor and a new observer that is bound to this view
                // model.
                viewModel.executeUseCase(new ChangePasswordExecutor(), inputValues, new SubmitResultObserver(viewModel));
            }
        });
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        Resources resources;
        super.onActivityCreated(bundle);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            Context context = getContext();
            // The title stays null when there is no context or no resources, and the bar is then
            // given a null title.
            String title = null;
            if (context != null) {
                resources = context.getResources();
                if (resources != null) {
                    title = resources.getString(AppResources.StringIds.account_settings_change_password);
                }
            }
            actionBar.setTitle(title);
        }
    }

    @Override
    public final void updateUi(ChangePasswordViewData changePasswordViewData){
        Intrinsics.checkParameterIsNotNull(changePasswordViewData, "model");
        if (changePasswordViewData.changedSuccessfully) {
            String title = getString(AppResources.StringIds.change_password_dialog_title);
            Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.change_password_dialog_title)");
            String message = getString(AppResources.StringIds.change_password_dialog_subtitle);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.chang…password_dialog_subtitle)");
            showMessageDialog(title, message);
            return;
        }
        // A null error means there is nothing to show, so the update is ignored.
        ValidationErrors error = changePasswordViewData.error;
        if (error != null) {
            handleDefaultErrors(error, new ValidationErrorsObserver(this,changePasswordViewData));
        }
    }

    @Override
    public final void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    @Override
    public final View _$_findCachedViewById(int viewId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(viewId));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            this.cachedViews.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public static final class Companion {
    }
}
