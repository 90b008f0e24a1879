/*
 * Clears the account name field's error as soon as its text changes. It asks the fragment it was
 * built with to remove the error from the layout found under the account name id. Only
 * onTextChanged does any work.
 */
package addbankaccount.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui.AddBankAccountFragment;
import com.google.android.material.textfield.TextInputLayout;

public final class AccountNameTextWatcher implements TextWatcher {

    public final AddBankAccountFragment fragment;

    @Override
    public void onTextChanged(
            CharSequence charSequence,
            int start,
            int before,
            int count) {
        // This runs on every edit, including pasted or deleted text, so an error from a failed
        // submit goes away once the user touches the field.
        fragment.removeError(
                (TextInputLayout) fragment._$_findCachedViewById(
                        AppResources.Id.accountNameLayout)
        );
    }

    @Override
    public void afterTextChanged(
            Editable editable) {
    }

    @Override
    public void beforeTextChanged(
            CharSequence charSequence,
            int start,
            int count,
            int after) {
    }

    public AccountNameTextWatcher(AddBankAccountFragment fragment) {
        this.fragment = fragment;
    }
}
