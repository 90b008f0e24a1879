/*
 * Clears the card-expiration field's error as soon as its text changes, so an old validation
 * message does not stay on screen while the user edits. Only onTextChanged does anything; the
 * before and after callbacks are left empty.
 */
package app.creditcards.addcard.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.AddEditCreditCardFragment;
import com.google.android.material.textfield.TextInputLayout;

public final class CardExpirationErrorWatcher implements TextWatcher {

    /**
     * Fragment that owns the form; the layout is looked up through it on each call rather than
     * stored here.
     */
    public final AddEditCreditCardFragment fragment;

    public CardExpirationErrorWatcher(final AddEditCreditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Fires on every edit, deletions included, so erasing a single character is enough to
        // clear the error.
        fragment.removeError((TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.cardExpirationLayout));
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

    @Override
    public void afterTextChanged(final Editable s) {}
}
