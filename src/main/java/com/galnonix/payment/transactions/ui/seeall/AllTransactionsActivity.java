/*
 * Binds the full transaction history screen to the shared wallet container, which shows the
 * AllTransactionsFragment created here.
 */
package com.galnonix.payment.transactions.ui.seeall;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.R;
import com.galnonix.payment.money.MoneyActivity;

/** The whole transaction history ("see all"). */
public final class AllTransactionsActivity extends MoneyActivity {

    @Override
    protected Fragment createFragment() {
        return new AllTransactionsFragment();
    }

    @Override
    protected int getTitleId() {
        return R.string.activity;
    }
}
