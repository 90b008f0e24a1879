/*
 * Opens SetCurrencyActivity when the bound view is clicked, building the intent from the
 * fragment's context and starting it through the fragment.
 */
package addbankaccount.ui;

import android.content.Intent;
import android.view.View;

import com.galnonix.payment.currency.ui.SetCurrencyActivity;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui.AddBankAccountFragment;

public final class CurrencyClickListener implements View.OnClickListener {
  public final AddBankAccountFragment fragment;

  @Override
  public final void onClick(View view) {
    // The fragment must be attached here, because getContext returns null otherwise.
    Intent intent = new Intent(fragment.getContext(), SetCurrencyActivity.class);
    fragment.startActivity(intent);
  }

  public CurrencyClickListener(AddBankAccountFragment fragment) {
    this.fragment = fragment;
  }
}
