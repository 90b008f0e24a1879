/*
 * Configures the shared load/transfer form for moving money from the wallet to a bank account: it
 * fixes PaymentConfirmViewModel as the view model type and supplies the strings for the PIN
 * prompt, submit button and success dialog.
 */
package com.galnonix.payment.money.transfer.ui;

import com.galnonix.payment.R;
import com.galnonix.payment.money.ui.BaseLoadTransferMoneyFragment;

import app.payment.viewmodel.PaymentConfirmViewModel;

/** Transfers money from the wallet to the default bank account (TransfertoBankFromMwallet). */
public final class TransferMoneyFragment extends BaseLoadTransferMoneyFragment<PaymentConfirmViewModel> {

    public TransferMoneyFragment() {
        // The class passed here must match the type argument, PaymentConfirmViewModel.
        super(PaymentConfirmViewModel.class);
    }

    @Override
    public int getSuccessDialogMessage() {
        return R.string.transfer_money_success_dialog_message;
    }

    @Override
    public int getSuccessDialogTitle() {
        return R.string.transfer_money_success_dialog_title;
    }

    @Override
    public int getEnterPinText() {
        return R.string.transfer_money_dialog_message;
    }

    @Override
    public int getEnterPinTitle() {
        return R.string.alert_pin_title;
    }

    @Override
    public int getSubmitButtonText() {
        return R.string.transfer_money_title;
    }

    @Override
    public boolean isDescriptionVisible() {
        // Transfer shows the description field, while load hides it.
        return true;
    }
}
