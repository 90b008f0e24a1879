/*
 * Observer that hands each emitted value to its fragment's applyCurrency. Values arrive untyped
 * and are cast to Currency; a null emission throws before the fragment is touched.
 */
package app.transfer.view;

import androidx.lifecycle.Observer;

import com.galnonix.payment.currency.ui.Currency;
import com.galnonix.payment.money.ui.BaseCurrencyFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencyObserver<T> implements Observer {
    public CurrencyObserver(BaseCurrencyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object it) {
        BaseCurrencyFragment target = this.fragment;

        Currency currency = (Currency) it;

        Intrinsics.checkExpressionValueIsNotNull(currency, "it");

        target.applyCurrency(currency);
    }

    public final BaseCurrencyFragment fragment;
}
