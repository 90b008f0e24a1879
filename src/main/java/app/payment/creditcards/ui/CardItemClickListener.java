/*
 * Forwards a tap on a card row's more-options icon to the adapter's optionsClickListener, along
 * with that row's model.
 */
package app.payment.creditcards.ui;

import android.view.View;

import com.galnonix.payment.settings.account.creditcards.ui.CreditCardUiModel;

public final class CardItemClickListener implements View.OnClickListener {
    private final CreditCardsAdapter adapter;
    private final CreditCardUiModel model;

    public CardItemClickListener(CreditCardsAdapter adapter, CreditCardUiModel model) {
       this.adapter = adapter;
       this.model = model;
    }

    @Override
    public final void onClick(View it) {
        // optionsClickListener is read at tap time, so it must be set on the adapter before the
        // user taps. If it is null, the tap throws.
        adapter.optionsClickListener.onItemClick(model);
    }
}
