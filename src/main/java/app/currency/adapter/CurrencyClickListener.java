/*
 * Click handler for one adapter row that moves the selection to that row's currency.
 */
package app.currency.adapter;

import android.view.View;

import com.galnonix.payment.currency.ui.Currency;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CurrencyClickListener implements View.OnClickListener {
    public final CurrencyAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View it) {
        // Tapping the row that is already selected does nothing, so neither the listener nor a
        // redraw fires.
        if (!adapter.currencies.get(position).isSet) {
            // Every flag is cleared before the tapped one is set, leaving one selected: flags
            // [true, false] become [false, true] after tapping position 1.
            List currencyList = adapter.currencies;
            Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(currencyList, 10));
            Iterator iterator = currencyList.iterator();

            // Clear the previous selection.
            while (iterator.hasNext()) {
                Object item = iterator.next();
                Currency currency = (Currency) item;
                currency.isSet = false;
                results.add(Unit.INSTANCE);
            }

            ((Currency) adapter.currencies.get(position)).isSet = true;
            // The new flag is set before the listener runs and the list is redrawn, so rebinding
            // puts the check mark on the new row only.
            adapter.listener.onCurrencyChanged();
            adapter.notifyDataSetChanged();
        }
    }

    public CurrencyClickListener(CurrencyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
