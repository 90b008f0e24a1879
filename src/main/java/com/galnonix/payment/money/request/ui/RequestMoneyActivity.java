/*
 * Binds the request money screen to the shared wallet container, which shows the
 * RequestMoneyFragment created here under the request money title.
 */
package com.galnonix.payment.money.request.ui;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.R;
import com.galnonix.payment.money.MoneyActivity;

/** Request money from another wallet. */
public final class RequestMoneyActivity extends MoneyActivity {

    @Override
    protected Fragment createFragment() {
        return new RequestMoneyFragment();
    }

    @Override
    protected int getTitleId() {
        return R.string.request_money_title;
    }
}
