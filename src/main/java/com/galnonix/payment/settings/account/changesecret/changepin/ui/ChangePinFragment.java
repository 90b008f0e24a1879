/*
 * Drives a change-PIN screen with three masked numeric fields: old, new and confirm. initViews
 * sets each field's input type, length limit and hint, and initListeners wires the confirm button.
 * On a click the button clears old errors, packs the three texts into a ChangePinDataModel and
 * runs a fresh ChangePinUseCase through the view model. updateUi then gets a ChangePinViewData and
 * either shows a success dialog or hands the errors on. The static access$handle methods turn each
 * field's error flags into a message on that field's layout. Every view lookup goes through one
 * per-fragment cache, which onDestroyView empties.
 */
package com.galnonix.payment.settings.account.changesecret.changepin.ui;

import app.payment.core.settings.account.changesecret.changepin.viewmodel.ChangePinErrors;
import app.payment.core.settings.account.changesecret.changepin.viewmodel.ChangePinErrorsObserver;
import app.payment.core.settings.account.changesecret.changepin.viewmodel.ChangePinResultObserver;
import app.payment.core.settings.account.changesecret.changepin.viewmodel.ChangePinViewData;
import app.payment.core.settings.account.changesecret.changepin.viewmodel.ChangePinViewModel;
import changepin.validation.ChangePinDataModel;
import changepin.validation.ChangePinUseCase;
import com.galnonix.payment.AppResources;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.galnonix.payment.settings.account.changesecret.ui.ChangeSecretFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ChangePinFragment extends ChangeSecretFragment<ChangePinViewModel, ChangePinViewData> {

    public static final String TAG = "ChangePinFragment";
    public static final Companion Companion = new Companion();
    /**
     * Maps a view id to the View found for it. The map is created on the first lookup and is
     * emptied whenever the view hierarchy is destroyed.
     */
    public HashMap _$_findViewCache;

    public static final class Companion {
    }

    /**
     * Looks in the cache first and calls findViewById on the root view only on a miss. A null
     * lookup result is stored too, but because get then returns null, the next call searches
     * again.
     */
    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View root = getView();
            // Returns null without caching when there is no root view, which is the case before
            // the view is created or after it is destroyed.
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    /**
     * Empties the cache without dropping the map, so the next lookup searches the current view
     * hierarchy.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public ChangePinFragment() {
        // Hands the view model class to ChangeSecretFragment, which
        // getViewModel$paymentLibrary_release is read from in the click handler.
        super(ChangePinViewModel.class);
    }

    /**
     * Reads the three fields in the order old, new, confirm, so the data model gets the values in
     * that order. A missing layout fails the not-null check with its name. A layout with no
     * EditText gives the string "null", because String.valueOf of a null object returns that text
     * rather than an empty string.
     */
    public static final ChangePinDataModel access$getInputValues(ChangePinFragment changePinFragment) {
        TextInputLayout textInputLayout = (TextInputLayout) changePinFragment._$_findCachedViewById(AppResources.Id.oldInputLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout, "oldInputLayout");
        EditText editText = textInputLayout.getEditText();
        String oldPin = String.valueOf(editText != null ? editText.getText() : null);
        TextInputLayout textInputLayout2 = (TextInputLayout) changePinFragment._$_findCachedViewById(AppResources.Id.newInputLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout2, "newInputLayout");
        EditText editText2 = textInputLayout2.getEditText();
        String newPin = String.valueOf(editText2 != null ? editText2.getText() : null);
        TextInputLayout textInputLayout3 = (TextInputLayout) changePinFragment._$_findCachedViewById(AppResources.Id.confirmInputLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout3, "confirmInputLayout");
        EditText editText3 = textInputLayout3.getEditText();
        String confirmPin = String.valueOf(editText3 != null ? editText3.getText() : null);
        return new ChangePinDataModel(oldPin, newPin, confirmPin);
    }

    /**
     * Requires view data whose error is not null; otherwise throwNpe is raised. It sets at most
     * one kind of message, by priority: empty, then not valid, then not matching. For example,
     * with confirmedPinEmpty and pinsNotMatching both true, only the mandatory-field message
     * appears on the confirm field.
     */
    public static final void access$handleConfirmPinErrors(ChangePinFragment changePinFragment, ChangePinViewData changePinViewData) {
        ChangePinErrors error = changePinViewData.error;
        if (error == null) {
            Intrinsics.throwNpe();
        }
        if (error.confirmedPinEmpty) {
            TextInputLayout textInputLayout = (TextInputLayout) changePinFragment._$_findCachedViewById(AppResources.Id.confirmInputLayout);
            Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout, "confirmInputLayout");
            textInputLayout.setError(changePinFragment.getString(AppResources.StringIds.error_mandatory_field));
        } else {
            ChangePinErrors error2 = changePinViewData.error;
            if (error2 == null) {
                Intrinsics.throwNpe();
            }
            if (error2.confirmedPinNotValid) {
                TextInputLayout textInputLayout = (TextInputLayout) changePinFragment._$_findCachedViewById(AppResources.Id.confirmInputLayout);
                Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout, "confirmInputLayout");
                textInputLayout.setError(changePinFragment.getString(AppResources.StringIds.pin_not_valid));
            } else {
                ChangePinErrors error3 = changePinViewData.error;
                if (error3 == null) {
                    Intrinsics.throwNpe();
                }
                // A mismatch is shown on both the new and the confirm fields, since either could
                // hold the wrong digits.
                if (error3.pinsNotMatching) {
                    TextInputLayout textInputLayout = (TextInputLayout) changePinFragment._$_findCachedViewById(AppResources.Id.newInputLayout);
                    Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout, "newInputLayout");
                    textInputLayout.setError(changePinFragment.getString(AppResources.StringIds.error_pins_not_matching));
                    TextInputLayout textInputLayout2 = (TextInputLayout) changePinFragment._$_findCachedViewById(AppResources.Id.confirmInputLayout);
                    Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout2, "confirmInputLayout");
                    textInputLayout2.setError(changePinFragment.getString(AppResources.StringIds.error_pins_not_matching));
                }
            }
        }
    }

    /**
     * Same pattern as the confirm handler, but for the new field. Priority is empty, then not
     * valid, then same as old, and only the first true flag gets a message.
     */
    public static final void access$handleNewPinErrors(ChangePinFragment changePinFragment, ChangePinViewData changePinViewData) {
        ChangePinErrors error = changePinViewData.error;
        if (error == null) {
            Intrinsics.throwNpe();
        }
        if (error.newPinEmpty) {
            TextInputLayout textInputLayout = (TextInputLayout) changePinFragment._$_findCachedViewById(AppResources.Id.newInputLayout);
            Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout, "newInputLayout");
            textInputLayout.setError(changePinFragment.getString(AppResources.StringIds.error_mandatory_field));
        } else {
            ChangePinErrors error2 = changePinViewData.error;
            if (error2 == null) {
                Intrinsics.throwNpe();
            }
            if (error2.newPinNotValid) {
                TextInputLayout textInputLayout = (TextInputLayout) changePinFragment._$_findCachedViewById(AppResources.Id.newInputLayout);
                Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout, "newInputLayout");
                textInputLayout.setError(changePinFragment.getString(AppResources.StringIds.pin_not_valid));
            } else {
                ChangePinErrors error3 = changePinViewData.error;
                if (error3 == null) {
                    Intrinsics.throwNpe();
                }
                if (error3.newPinSameAsOld) {
                    TextInputLayout textInputLayout = (TextInputLayout) changePinFragment._$_findCachedViewById(AppResources.Id.newInputLayout);
                    Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout, "newInputLayout");
                    textInputLayout.setError(changePinFragment.getString(AppResources.StringIds.error_new_pin_same_as_old));
                }
            }
        }
    }

    /**
     * Only two checks apply to the old field: empty wins over not valid. There is no matching or
     * same-as-old case here.
     */
    public static final void access$handleOldPinErrors(ChangePinFragment changePinFragment, ChangePinViewData changePinViewData) {
        ChangePinErrors error = changePinViewData.error;
        if (error == null) {
            Intrinsics.throwNpe();
        }
        if (error.oldPinEmpty) {
            TextInputLayout textInputLayout = (TextInputLayout) changePinFragment._$_findCachedViewById(AppResources.Id.oldInputLayout);
            Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout, "oldInputLayout");
            textInputLayout.setError(changePinFragment.getString(AppResources.StringIds.error_mandatory_field));
        } else {
            ChangePinErrors error2 = changePinViewData.error;
            if (error2 == null) {
                Intrinsics.throwNpe();
            }
            if (error2.oldPinNotValid) {
                TextInputLayout textInputLayout = (TextInputLayout) changePinFragment._$_findCachedViewById(AppResources.Id.oldInputLayout);
                Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout, "oldInputLayout");
                textInputLayout.setError(changePinFragment.getString(AppResources.StringIds.pin_not_valid));
            }
        }
    }

    @Override
    public void initListeners() {
        // Installs the base class listeners that clear field errors, before the confirm button is
        // wired.
        addErrorClearingListeners();
        ((MaterialButton) _$_findCachedViewById(AppResources.Id.confirmButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clears the messages from the previous attempt first, so that only errors from
                // this submission show once the result arrives.
                ChangePinFragment.this.clearErrors();
                ChangePinViewModel viewModel = ChangePinFragment.this.getViewModel$paymentLibrary_release();
                ChangePinDataModel dataModel = ChangePinFragment.access$getInputValues(ChangePinFragment.this);
                Intrinsics.checkParameterIsNotNull(dataModel, "dataModel");
                // Builds a new use case and result observer on each click, so no state is carried
                // over between submissions.
                viewModel.executeUseCase(new ChangePinUseCase(), dataModel, new ChangePinResultObserver(viewModel));
            }
        });
    }

    /**
     * Needs an attached context. If getContext returns null, the length-limit steps raise
     * throwNpe, so this must run while the fragment is attached.
     */
    @Override
    public void initViews() {
        // Numeric password input
        TextInputEditText textInputEditText = (TextInputEditText) _$_findCachedViewById(AppResources.Id.oldInputEditText);
        Intrinsics.checkExpressionValueIsNotNull((Object) textInputEditText, "oldInputEditText");
        // The number class combined with the password variation, so the digits are masked.
        textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        TextInputEditText textInputEditText2 = (TextInputEditText) _$_findCachedViewById(AppResources.Id.newInputEditText);
        Intrinsics.checkExpressionValueIsNotNull((Object) textInputEditText2, "newInputEditText");
        textInputEditText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        TextInputEditText textInputEditText3 = (TextInputEditText) _$_findCachedViewById(AppResources.Id.confirmInputEditText);
        Intrinsics.checkExpressionValueIsNotNull((Object) textInputEditText3, "confirmInputEditText");
        textInputEditText3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        TextInputEditText textInputEditText4 = (TextInputEditText) _$_findCachedViewById(AppResources.Id.oldInputEditText);
        Intrinsics.checkExpressionValueIsNotNull((Object) textInputEditText4, "oldInputEditText");
        // setFilters replaces any filters already set on the field with this single length filter.
        // Characters past pin_max_length are rejected as they are typed or pasted.
        InputFilter.LengthFilter[] lengthFilterArr = new InputFilter.LengthFilter[1];
        Context context = getContext();
        Resources resources = context != null ? context.getResources() : null;
        // A detached fragment has no resources, so this fails at once rather than building a
        // filter with no limit.
        if (resources == null) {
            Intrinsics.throwNpe();
        }
        lengthFilterArr[0] = new InputFilter.LengthFilter(resources.getInteger(AppResources.IntegerIds.pin_max_length));
        textInputEditText4.setFilters(lengthFilterArr);
        TextInputEditText textInputEditText5 = (TextInputEditText) _$_findCachedViewById(AppResources.Id.newInputEditText);
        Intrinsics.checkExpressionValueIsNotNull((Object) textInputEditText5, "newInputEditText");
        // Same length limit as the old field, read again from the integer resource.
        InputFilter.LengthFilter[] lengthFilterArr2 = new InputFilter.LengthFilter[1];
        Context context2 = getContext();
        Resources resources2 = context2 != null ? context2.getResources() : null;
        if (resources2 == null) {
            Intrinsics.throwNpe();
        }
        lengthFilterArr2[0] = new InputFilter.LengthFilter(resources2.getInteger(AppResources.IntegerIds.pin_max_length));
        textInputEditText5.setFilters(lengthFilterArr2);
        TextInputEditText textInputEditText6 = (TextInputEditText) _$_findCachedViewById(AppResources.Id.confirmInputEditText);
        Intrinsics.checkExpressionValueIsNotNull((Object) textInputEditText6, "confirmInputEditText");
        // Same length limit again, for the confirm field.
        InputFilter.LengthFilter[] lengthFilterArr3 = new InputFilter.LengthFilter[1];
        Context context3 = getContext();
        Resources resources3 = context3 != null ? context3.getResources() : null;
        if (resources3 == null) {
            Intrinsics.throwNpe();
        }
        lengthFilterArr3[0] = new InputFilter.LengthFilter(resources3.getInteger(AppResources.IntegerIds.pin_max_length));
        textInputEditText6.setFilters(lengthFilterArr3);
        // Hints are set here on the layouts, so the same layout could be reused with other labels.
        TextInputLayout textInputLayout = (TextInputLayout) _$_findCachedViewById(AppResources.Id.oldInputLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout, "oldInputLayout");
        textInputLayout.setHint(getString(AppResources.StringIds.old_pin_label_text));
        TextInputLayout textInputLayout2 = (TextInputLayout) _$_findCachedViewById(AppResources.Id.newInputLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout2, "newInputLayout");
        textInputLayout2.setHint(getString(AppResources.StringIds.new_pin_label_text));
        TextInputLayout textInputLayout3 = (TextInputLayout) _$_findCachedViewById(AppResources.Id.confirmInputLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) textInputLayout3, "confirmInputLayout");
        textInputLayout3.setHint(getString(AppResources.StringIds.confirm_pin_label_text));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The title is set after the base call, once the activity and action bar can exist. If the
        // context is gone, the title is set to null.
        super.onActivityCreated(bundle);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            Context context = getContext();
            Resources resources = context != null ? context.getResources() : null;
            actionBar.setTitle(resources != null ? resources.getString(AppResources.StringIds.account_settings_change_pin) : null);
        }
    }

    @Override
    public void updateUi(ChangePinViewData changePinViewData) {
        Intrinsics.checkParameterIsNotNull(changePinViewData, "model");
        // On success the error field is not examined. The user sees a dialog built from the
        // change_pin_dialog title and subtitle strings.
        if (changePinViewData.changedSuccessfully) {
            String title = getString(AppResources.StringIds.change_pin_dialog_title);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "getString(R.string.change_pin_dialog_title)");
            String message = getString(AppResources.StringIds.change_pin_dialog_subtitle);
            Intrinsics.checkExpressionValueIsNotNull((Object) message, "getString(R.string.change_pin_dialog_subtitle)");
            showMessageDialog(title, message);
        } else {
            ChangePinErrors error = changePinViewData.error;
            // When the change did not succeed and error is null, nothing on screen changes.
            if (error != null) {
                // Passes the errors on with a ChangePinErrorsObserver that holds this fragment and
                // the same view data. The field handlers read error from that view data, so it
                // must be the same object.
                handleDefaultErrors(error, new ChangePinErrorsObserver(this, changePinViewData));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the cache after the base call. The fragment can outlive its view, and without
        // clearing, a recreated view would be served stale Views from the old hierarchy.
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
