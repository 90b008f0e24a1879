/*
 * Observer that forwards each new CreditCardDetails value to the edit fragment, which fills its
 * input fields from that card.
 */
package app.creditcards.addcard.listeners;

import androidx.lifecycle.Observer;

import app.creditcards.model.CreditCardDetails;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.EditCreditCardFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CreditCardStateObserver<T> implements Observer<CreditCardDetails> {
  public final EditCreditCardFragment fragment;

  public CreditCardStateObserver(EditCreditCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChanged(CreditCardDetails details) {
    EditCreditCardFragment target = this.fragment;
    // A null value fails this check and throws, so the fragment's update method only ever receives
    // real details.
    Intrinsics.checkExpressionValueIsNotNull(details, "it");
    EditCreditCardFragment.access$updateInputFields(target, details);
  }
}
