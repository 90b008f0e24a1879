/*
 * Opens the account type bottom sheet when the bound view is clicked, leaving all the work to the
 * fragment; the clicked view is not read.
 */
package addbankaccount.ui;

import android.view.View;

import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui.AddBankAccountFragment;

public final class AccountTypeClickListener implements View.OnClickListener {
  public final AddBankAccountFragment fragment;

  @Override
  public final void onClick(View view) {
    fragment.showAccountTypeBottomSheetFragment();
  }

  public AccountTypeClickListener(AddBankAccountFragment fragment) {
    this.fragment = fragment;
  }
}
