/*
 * Binds the transfer money screen to the shared wallet container, which shows the
 * TransferMoneyFragment created here under the transfer money title.
 */
package com.galnonix.payment.money.transfer.ui;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.R;
import com.galnonix.payment.money.MoneyActivity;

/** Transfer money from the wallet to a bank account. */
public final class TransferMoneyActivity extends MoneyActivity {

    @Override
    protected Fragment createFragment() {
        return new TransferMoneyFragment();
    }

    @Override
    protected int getTitleId() {
        return R.string.transfer_money_title;
    }
}
