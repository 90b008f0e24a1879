/*
 * Binds the load money screen to the shared wallet container: MoneyActivity shows the
 * LoadMoneyFragment created here under the load money title.
 */
package com.galnonix.payment.money.load.ui;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.R;
import com.galnonix.payment.money.MoneyActivity;

/** Load money into the wallet. */
public final class LoadMoneyActivity extends MoneyActivity {

    @Override
    protected Fragment createFragment() {
        return new LoadMoneyFragment();
    }

    @Override
    protected int getTitleId() {
        return R.string.load_money_title;
    }
}
