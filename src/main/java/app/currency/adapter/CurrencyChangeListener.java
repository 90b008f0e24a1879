/*
 * Reacts to an adapter selection change by posting true to currencySetResult on the fragment's
 * view model, which must be a SetCurrencyViewModel for the cast to succeed.
 */
package app.currency.adapter;

import com.galnonix.payment.currency.ui.SetCurrencyFragment;

public final class CurrencyChangeListener implements CurrencyAdapter.OnCurrencyChangedListener {
    public final SetCurrencyFragment fragment;

    @Override
    public void onCurrencyChanged() {
        ((SetCurrencyViewModel) fragment.getViewModel$paymentLibrary_release()).currencySetResult.postValue(true);
    }

    public CurrencyChangeListener(SetCurrencyFragment fragment) {
        this.fragment = fragment;
    }
}
