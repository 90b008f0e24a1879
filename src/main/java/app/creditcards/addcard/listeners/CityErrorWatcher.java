/*
 * Drops the city field's error as soon as that field is edited. The watcher keeps no state beyond
 * the fragment reference and does nothing before or after the change.
 */
package app.creditcards.addcard.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.AddEditCreditCardFragment;
import com.google.android.material.textfield.TextInputLayout;

public final class CityErrorWatcher implements TextWatcher {

    public final AddEditCreditCardFragment fragment;

    public CityErrorWatcher(final AddEditCreditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // The layout is looked up through the fragment on every change, so the watcher itself
        // holds no view reference.
        fragment.removeError((TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.cityLayout));
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

    @Override
    public void afterTextChanged(final Editable s) {}
}
