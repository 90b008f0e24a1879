/*
 * Fragment for editing an existing nickname on top of the shared create/edit nickname fragment.
 * onActivityCreated reads an EditNicknameTransferModel from the arguments and posts it to the view
 * model's models as view data. On submit, that value is read back for the nickname id and combined
 * with the current form fields into an EditNicknameModel for the edit use case. updateUi navigates
 * back on success or shows errors, and fills each form field whose value in the view data is
 * non-empty.
 */
package com.galnonix.payment.settings.nicknames.createnickname.ui;

import app.nickname.viewmodel.DefaultError;
import app.nickname.viewmodel.EditNicknameResultHandler;
import app.nickname.viewmodel.EditNicknameViewData;
import app.nickname.viewmodel.EditNicknameViewModel;
import app.nickname.viewmodel.ShowFieldErrorsAction;
import app.nicknames.form.CreateNicknameModel;
import app.nicknames.form.EditNicknameModel;
import app.nicknames.form.EditNicknameUseCase;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.galnonix.payment.AppResources;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

public final class EditNicknameFragment extends CreateEditNicknameFragment<EditNicknameViewModel, EditNicknameViewData> {
    public static final EditNicknameFragment.Companion Companion = new EditNicknameFragment.Companion();
    public static final String TAG = "EditNicknameFragment";
    /**
     * Set from the arguments in onActivityCreated, and stays null when no nickname was passed.
     */
    public EditNicknameTransferModel transferModel;
    public HashMap viewCache;

    @Override
    public int getSubmitButtonText() {
        return AppResources.StringIds.update_button_text;
    }

    @Override
    public View.OnClickListener getSubmitButtonListener() {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditNicknameFragment.this.clearErrors();
                EditNicknameViewModel viewModel = EditNicknameFragment.this.getViewModel$paymentLibrary_release();
                CreateNicknameModel nicknameInputModel = EditNicknameFragment.this.getFormData();
                EditNicknameUseCase useCase = new EditNicknameUseCase();
                // The id is not a form field, so it is taken from the view data posted in
                // onActivityCreated.
                EditNicknameViewData viewData = viewModel.models.getValue();
                // If no view data has been set, for example when no nickname argument was passed,
                // the click does nothing.
                if (viewData != null) {
                    // All fields except the id come from the form, so the user's edits are what is
                    // sent. The handler also receives the raw form model and the same use case
                    // instance.
                    viewModel.executeUseCase(useCase, new EditNicknameModel(viewData.nicknameId, nicknameInputModel.nickname, nicknameInputModel.walletNumber, nicknameInputModel.firstName, nicknameInputModel.lastName), new EditNicknameResultHandler(viewModel, nicknameInputModel, useCase));
                }
            }
        };
    }

    @Override
    public void updateUi(EditNicknameViewData model) {
        // As with creation, success wins over any error.
        if (model.success) {
            CreateEditNicknameFragment.CreateEditListener listener = this.listener;
            if (listener != null) {
                listener.navigateBack();
            }
        } else {
            DefaultError error = model.error;
            if (error != null) {
                this.handleDefaultErrors(error, new ShowFieldErrorsAction(this, error));
            }
        }

        TextInputLayout layout;
        EditText editText;
        // Only non-empty values are written, so an empty value leaves the field as it is. For
        // example, a model with nickname "Home" and empty other fields sets only the nickname box.
        // This runs on success and failure alike, and each of the four strings must be non-null
        // because length() is called on it.
        if (model.nickname.length() > 0) {
            layout = (TextInputLayout)this._$_findCachedViewById(AppResources.Id.nicknameLayout);
            editText = layout.getEditText();
            if (editText != null) {
                editText.setText(model.nickname);
            }
        }

        if (model.walletNumber.length() > 0) {
            layout = (TextInputLayout)this._$_findCachedViewById(AppResources.Id.walletNumberLayout);
            editText = layout.getEditText();
            if (editText != null) {
                editText.setText(model.walletNumber);
            }
        }

        if (model.firstName.length() > 0) {
            layout = (TextInputLayout)this._$_findCachedViewById(AppResources.Id.firstNameLayout);
            editText = layout.getEditText();
            if (editText != null) {
                editText.setText(model.firstName);
            }
        }

        if (model.lastName.length() > 0) {
            layout = (TextInputLayout)this._$_findCachedViewById(AppResources.Id.lastNameLayout);
            editText = layout.getEditText();
            if (editText != null) {
                editText.setText(model.lastName);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            Context context = getContext();
            Resources resources;
            String title;
            if (context != null && (resources = context.getResources()) != null) {
                title = resources.getString(AppResources.StringIds.settings_nicknames_update);
            } else {
                title = null;
            }
            actionBar.setTitle(title);
        }

        // Without arguments or without the nickname_key entry, no view data is posted and the form
        // keeps its initial contents.
        if (this.getArguments() != null) {
            Bundle arguments = this.getArguments();
            if (arguments.containsKey("nickname_key")) {
                arguments = this.getArguments();
                this.transferModel = (EditNicknameTransferModel)arguments.getParcelable("nickname_key");
                EditNicknameViewModel viewModel = this.getViewModel$paymentLibrary_release();
                EditNicknameTransferModel nicknameModel = this.transferModel;
                if (nicknameModel != null) {
                    // mask 96: success and error keep their default values
                    viewModel.models.postValue(new EditNicknameViewData(nicknameModel.nicknameId, nicknameModel.nickname, nicknameModel.walletNumber, nicknameModel.firstName, nicknameModel.lastName, false, null, 96));
                }
            }
        }
    }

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

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            // With no root view there is nothing to search, so null is returned and not cached.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views from the old hierarchy must not be reused after it is gone.
        this._$_clearFindViewByIdCache();
    }

    public EditNicknameFragment() {
        super(EditNicknameViewModel.class);
    }

    public static final class Companion {
    }
}
