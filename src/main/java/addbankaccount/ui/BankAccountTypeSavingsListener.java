/*
 * Click handler for the savings option of the account-type bottom sheet: it reports menu item 1 to
 * the fragment's menuClickedListener when one is set, then dismisses the sheet; the checking
 * handler reports 2.
 */
package addbankaccount.ui;

import android.view.View;

import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui.BankAccountTypeBottomSheetFragment;
import app.dialog.MenuItemClickListener;

public final class BankAccountTypeSavingsListener implements android.view.View.OnClickListener {
    public final BankAccountTypeBottomSheetFragment fragment;

    public BankAccountTypeSavingsListener(BankAccountTypeBottomSheetFragment bankAccountTypeBottomSheetFragment) {
        this.fragment = bankAccountTypeBottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        MenuItemClickListener listener = this.fragment.menuClickedListener;
        if (listener != null) {
            listener.onMenuItemClicked(1);
        }
        this.fragment.dismiss();
    }
}
