/*
 * On click, resets the account type layout's error through the fragment, but only when an error is
 * currently shown. A click on a field with no error changes nothing. The layout must exist in the
 * fragment's view, or the null checks throw.
 */
package addbankaccount.ui;

import android.view.View;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui.AddBankAccountFragment;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

public final class AccountTypeErrorClearListener implements View.OnClickListener {
  public final AddBankAccountFragment fragment;

  @Override
  public final void onClick(View view) {
    TextInputLayout accountTypeLayout =
        (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.accountTypeLayout);
    Intrinsics.checkExpressionValueIsNotNull(accountTypeLayout, "accountTypeLayout");
    CharSequence error = accountTypeLayout.getError();
    // A null error and a zero-length error both count as empty, so in either case setError is
    // never called.
    boolean isErrorEmpty;
    if (error != null && error.length() != 0) {
      isErrorEmpty = false;
    } else {
      isErrorEmpty = true;
    }
    if (!isErrorEmpty) {
      TextInputLayout accountTypeLayout2 =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.accountTypeLayout);
      Intrinsics.checkExpressionValueIsNotNull(accountTypeLayout2, "accountTypeLayout");
      accountTypeLayout2.setError(null);
    }
  }

  public AccountTypeErrorClearListener(AddBankAccountFragment fragment) {
    this.fragment = fragment;
  }
}
