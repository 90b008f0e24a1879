/*
 * Opens the bank accounts screen as a new activity when the bound view is clicked, building the
 * Intent from the settings fragment's context.
 */
package app.account.settings.ui;

import android.content.Intent;
import android.view.View;

import com.galnonix.payment.settings.account.bankaccounts.ui.BankAccountsActivity;
import com.galnonix.payment.settings.account.ui.AccountSettingsFragment;

public final class BankAccountsClickListener implements View.OnClickListener {

    public final AccountSettingsFragment fragment;

    public BankAccountsClickListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Must run while the fragment is attached, because Fragment.startActivity throws
        // otherwise.
        fragment.startActivity(new Intent(fragment.getContext(), BankAccountsActivity.class));
    }

}
