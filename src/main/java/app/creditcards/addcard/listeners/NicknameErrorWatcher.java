/*
 * Clears the nickname field's error on every text change, so a validation message goes away once
 * editing begins. Only onTextChanged has a body; beforeTextChanged and afterTextChanged are empty.
 */
package app.creditcards.addcard.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.AddEditCreditCardFragment;
import com.google.android.material.textfield.TextInputLayout;

public final class NicknameErrorWatcher implements TextWatcher {

    public final AddEditCreditCardFragment fragment;

    public NicknameErrorWatcher(final AddEditCreditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // The new text is never read, so clearing does not depend on whether the nickname is now
        // valid.
        fragment.removeError((TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.nicknameLayout));
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

    @Override
    public void afterTextChanged(final Editable s) {}
}
