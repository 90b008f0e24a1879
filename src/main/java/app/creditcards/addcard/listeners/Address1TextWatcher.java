/*
 * Clears the error on the first address field's layout as the user types, so a mandatory-field
 * error set by validation goes away once the field is edited.
 */
package app.creditcards.addcard.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.AddEditCreditCardFragment;
import com.google.android.material.textfield.TextInputLayout;

public final class Address1TextWatcher implements TextWatcher {

  public final AddEditCreditCardFragment fragment;

  public Address1TextWatcher(AddEditCreditCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  /**
   * Runs on each text change, deletions included; the before and after callbacks are left empty,
   * so the clearing happens only here.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    fragment.removeError(
        (TextInputLayout) fragment._$_findCachedViewById(AppResources.id.address1Layout));
  }
}
