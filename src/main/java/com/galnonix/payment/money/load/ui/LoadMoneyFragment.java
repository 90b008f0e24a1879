/*
 * Configures the shared load/transfer form for loading money into the wallet: it fixes
 * AmountTransferViewModel as the view model type and supplies the string resources for the PIN
 * prompt, submit button and success dialog.
 */
package com.galnonix.payment.money.load.ui;

import com.galnonix.payment.R;
import com.galnonix.payment.money.ui.BaseLoadTransferMoneyFragment;

import app.transfer.viewmodel.AmountTransferViewModel;

/** Loads money into the wallet from the default load method (LoadMoneytomCashCard). */
public final class LoadMoneyFragment extends BaseLoadTransferMoneyFragment<AmountTransferViewModel> {

    public LoadMoneyFragment() {
        // The class passed here must match the type argument, AmountTransferViewModel.
        super(AmountTransferViewModel.class);
    }

    @Override
    public int getSuccessDialogMessage() {
        return R.string.load_money_success_dialog_message;
    }

    @Override
    public int getSuccessDialogTitle() {
        return R.string.load_money_success_dialog_title;
    }

    @Override
    public int getEnterPinText() {
        return R.string.load_money_dialog_message;
    }

    @Override
    public int getEnterPinTitle() {
        return R.string.alert_pin_title;
    }

    @Override
    public int getSubmitButtonText() {
        return R.string.load_money_title;
    }

    @Override
    public boolean isDescriptionVisible() {
        // Load keeps the description field hidden, while transfer shows it.
        return false;
    }
}
