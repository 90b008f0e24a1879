/*
 * Shows Currency items in a RecyclerView and lets the user pick one by tapping. onCreateViewHolder
 * inflates a row and wraps its text view, and onBindViewHolder fills the text, the check mark and
 * a click listener for the row's position. The currencies list is shared with
 * CurrencyClickListener, which flips isSet flags in place and then calls listener and
 * notifyDataSetChanged. getSelectedCurrency and getSelectedIndex read those flags back.
 */
package app.currency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.payment.R;
import com.galnonix.payment.currency.ui.Currency;
import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CurrencyAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Held by reference; its isSet flags are the adapter's selection state and are changed in
     * place by click listeners.
     */
    public final List<Currency> currencies;
    public final OnCurrencyChangedListener listener;

    public CurrencyAdapter(Context context, List<Currency> currencyList, OnCurrencyChangedListener currencyChangeListener) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(currencyList, "currencyList");
        Intrinsics.checkParameterIsNotNull(currencyChangeListener, "currencyChangeListener");
        this.context = context;
        this.currencies = currencyList;
        this.listener = currencyChangeListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrencyViewHolder viewHolder = (CurrencyViewHolder) holder;
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        Currency currency = currencies.get(position);
        // Example: text "A" and symbol "B" give "(A) - B".
        String currencyText = '(' + currency.text + ") - " + currency.symbol;
        viewHolder.textView.setText(currencyText);
        // Selected currency shows a check mark at the end.
        viewHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                currency.isSet ? R.drawable.ic_done_black_24dp : 0, 0);
        // Text, end drawable (0 removes the check mark) and listener are all rewritten on each
        // bind, so a reused holder never keeps the look or click target of its earlier item.
        viewHolder.textView.setOnClickListener(new CurrencyClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int v) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.set_currency_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…ency_item, parent, false)");
        return new CurrencyViewHolder(view);
    }

    /**
     * Returns the first currency whose isSet is true by filtering into a new list; with none set,
     * get(0) on the empty list throws IndexOutOfBoundsException, so a selection must exist.
     */
    public final Currency getSelectedCurrency() {
        List currencyList = currencies;
        Collection selected = new ArrayList();
        Iterator iterator = currencyList.iterator();
        Object element;
        while (iterator.hasNext()) {
            element = iterator.next();
            Currency it = (Currency) element;
            if (it.isSet) {
                selected.add(element);
            }
        }

        return (Currency) ((List) selected).get(0);
    }

    /**
     * Linear scan returning the position of the first set currency, or -1 when none is set; flags
     * [false, true, true] give 1.
     */
    public final int getSelectedIndex() {
        int index = 0;
        Iterator<Currency> iterator = currencies.iterator();

        while (iterator.hasNext()) {
            Currency item = iterator.next();
            if (item.isSet) {
                return index;
            }

            ++index;
        }

        return -1;
    }

    /**
     * Caches the row's currencyTextView so binding does not search the view each time.
     */
    public static final class CurrencyViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public CurrencyViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            MaterialTextView currencyTextView = view.findViewById(R.id.currencyTextView);
            Intrinsics.checkExpressionValueIsNotNull(currencyTextView, "view.currencyTextView");
            textView = currencyTextView;
        }
    }

    /**
     * Called by CurrencyClickListener after the selection has moved to a different currency.
     */
    public static interface OnCurrencyChangedListener {
        void onCurrencyChanged();
    }
}
