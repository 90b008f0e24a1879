/*
 * Forwards every click on the view it is attached to to the fragment's showDatePickerDialog; the
 * clicked view itself is not read.
 */
package app.creditcards.addcard.listeners;

import android.view.View;

import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.AddEditCreditCardFragment;

public final class ShowDatePickerClickListener implements View.OnClickListener {
  public final AddEditCreditCardFragment fragment;

  public ShowDatePickerClickListener(AddEditCreditCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    this.fragment.showDatePickerDialog();
  }
}
