/*
 * Binds each CreditCardUiModel to a card row: type, nickname and number go into the row's text
 * views. The row's more-options icon gets a CardItemClickListener that reports the row's model to
 * optionsClickListener.
 */
package app.payment.creditcards.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.account.settings.ui.CardListAdapter;

import com.galnonix.payment.settings.account.creditcards.ui.CreditCardUiModel;

public final class CreditCardsAdapter extends CardListAdapter {
    /**
     * Must be assigned before any row's icon is tapped, because CardItemClickListener reads it at
     * click time.
     */
    public CardListAdapter.OnItemClickListener<CreditCardUiModel> optionsClickListener;

    public CreditCardsAdapter(Context context) {
        super();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object obj) {
        // The cast requires every item to be a CreditCardUiModel. Any other type throws
        // ClassCastException.
        CreditCardUiModel currentItem = (CreditCardUiModel) obj;
        // Holders of other types are left unbound.
        if (viewHolder instanceof CardListAdapter.CardViewHolder) {
            CardListAdapter.CardViewHolder cardViewHolder = (CardListAdapter.CardViewHolder) viewHolder;
            cardViewHolder.accountType.setText(currentItem.cardType);
            cardViewHolder.bankName.setText(currentItem.nickname);
            cardViewHolder.accountCardNumber.setText(currentItem.cardNumber);
            // A new listener is created on each bind, capturing the current item, so a recycled
            // holder reports the card it now shows rather than its earlier one.
            cardViewHolder.moreOptionIcon.setOnClickListener(new CardItemClickListener(this, currentItem));
        }
    }
}
