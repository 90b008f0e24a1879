/*
 * Observes Currency values and passes each one to the fragment's setCurrencyDrawable, so the shown
 * currency follows the observed value.
 */
package addbankaccount.ui;

import androidx.lifecycle.Observer;

import com.galnonix.payment.currency.ui.Currency;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui.AddBankAccountFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencyObserver<T> implements Observer<Currency> {
  public final AddBankAccountFragment fragment;

  @Override
  public void onChanged(Currency it) {
    // A null emission throws here and never reaches the fragment.
    Intrinsics.checkExpressionValueIsNotNull(it, "it");
    fragment.setCurrencyDrawable(it);
  }

  public CurrencyObserver(AddBankAccountFragment fragment) {
    this.fragment = fragment;
  }
}
