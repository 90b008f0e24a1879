/*
 * Click handler for the checking option of the account-type bottom sheet: it reports menu item 2
 * to the fragment's menuClickedListener when one is set, then dismisses the sheet even when no
 * listener exists.
 */
package addbankaccount.ui;

import android.view.View;

import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui.BankAccountTypeBottomSheetFragment;
import app.dialog.MenuItemClickListener;

public final class BankAccountTypeCheckingListener implements android.view.View.OnClickListener {
    public final BankAccountTypeBottomSheetFragment fragment;

    public BankAccountTypeCheckingListener(BankAccountTypeBottomSheetFragment bankAccountTypeBottomSheetFragment) {
        this.fragment = bankAccountTypeBottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        MenuItemClickListener listener = this.fragment.menuClickedListener;
        if (listener != null) {
            listener.onMenuItemClicked(2);
        }
        this.fragment.dismiss();
    }
}
