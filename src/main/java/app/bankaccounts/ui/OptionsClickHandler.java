package app.bankaccounts.ui;

import com.galnonix.payment.settings.account.bankaccounts.ui.BankAccountModel;
import com.galnonix.payment.settings.account.bankaccounts.ui.BankAccountsFragment;

import app.account.settings.ui.CardListAdapter;

/**
 * Opens the options sheet for an account of the list, which (not being the primary one) can also
 * be made the default.
 */
public final class OptionsClickHandler implements CardListAdapter.OnItemClickListener<BankAccountModel> {

    private final BankAccountsFragment fragment;

    public OptionsClickHandler(BankAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BankAccountModel account) {
        fragment.showBottomSheetDialog(account, fragment.getOptionsList(true));
    }
}
