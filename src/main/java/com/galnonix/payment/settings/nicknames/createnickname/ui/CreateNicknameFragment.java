/*
 * Fragment for creating a nickname, built on the shared create/edit nickname fragment with its own
 * view model type. Pressing submit clears old errors, reads the form and runs the create use case
 * through the view model. updateUi then navigates back on success or hands the returned error to
 * the default error handling, with a field-error action. onActivityCreated sets the action bar
 * title, and looked-up views are cached until onDestroyView empties the cache.
 */
package com.galnonix.payment.settings.nicknames.createnickname.ui;

import app.nickname.viewmodel.CreateNicknameResultHandler;
import app.nickname.viewmodel.CreateNicknameViewData;
import app.nickname.viewmodel.CreateNicknameViewModel;
import app.nickname.viewmodel.DefaultError;
import app.nickname.viewmodel.ShowFieldErrorsAction;
import app.nicknames.form.CreateNicknameModel;
import app.nicknames.form.CreateNicknameUseCase;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.galnonix.payment.AppResources;

import java.util.HashMap;

public final class CreateNicknameFragment extends CreateEditNicknameFragment<CreateNicknameViewModel, CreateNicknameViewData> {
    public static final CreateNicknameFragment.Companion Companion = new CreateNicknameFragment.Companion();
    public static final String TAG = "CreateNicknameFragment";
    public HashMap viewCache;

    @Override
    public int getSubmitButtonText() {
        return AppResources.StringIds.create_button_text;
    }

    @Override
    public View.OnClickListener getSubmitButtonListener() {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Errors from an earlier attempt are cleared first, so only the outcome of this
                // submission is shown.
                CreateNicknameFragment.this.clearErrors();
                CreateNicknameViewModel viewModel = CreateNicknameFragment.this.getViewModel$paymentLibrary_release();
                CreateNicknameModel nicknameModel = CreateNicknameFragment.this.getFormData();
                // The result handler is built around the same view model that runs the use case.
                viewModel.executeUseCase(new CreateNicknameUseCase(), nicknameModel, new CreateNicknameResultHandler(viewModel));
            }
        };
    }

    @Override
    public void updateUi(CreateNicknameViewData model) {
        // Success takes priority and the error is not looked at when it is set. With neither
        // success nor an error, nothing changes.
        if (model.success) {
            CreateEditNicknameFragment.CreateEditListener listener = this.listener;
            // With no listener attached, success leaves the screen where it is.
            if (listener != null) {
                listener.navigateBack();
            }
        } else {
            DefaultError error = model.error;
            if (error != null) {
                this.handleDefaultErrors(error, new ShowFieldErrorsAction(this, error));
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
            // Without a context, for example while detached, the title is set to null instead of
            // being read from resources.
            if (context != null && (resources = context.getResources()) != null) {
                title = resources.getString(AppResources.StringIds.settings_nicknames_create);
            } else {
                title = null;
            }
            actionBar.setTitle(title);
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
            // Before the view exists or after it is destroyed there is no root, so null is
            // returned and nothing is cached.
            View rootView = this.getView();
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
        // Cached views belong to the destroyed view hierarchy, so they are dropped and found again
        // in the next one.
        this._$_clearFindViewByIdCache();
    }

    public CreateNicknameFragment() {
        super(CreateNicknameViewModel.class);
    }

    public static final class Companion {
    }
}
