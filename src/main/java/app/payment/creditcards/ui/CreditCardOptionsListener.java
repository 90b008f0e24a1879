/*
 * Opens the options bottom sheet for a card tapped in the list, passing getOptionsList(true).
 * MoreOptionsClickListener does the same for the default card with false.
 */
package app.payment.creditcards.ui;

import app.account.settings.ui.CardListAdapter;

import com.galnonix.payment.settings.account.creditcards.ui.CreditCardUiModel;
import com.galnonix.payment.settings.account.creditcards.ui.CreditCardsFragment;

public final class CreditCardOptionsListener implements CardListAdapter.OnItemClickListener<CreditCardUiModel> {
    private final CreditCardsFragment fragment;

    public CreditCardOptionsListener(CreditCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(CreditCardUiModel cards) {
        // The true flag is what separates these list options from the default-card options.
        fragment.showBottomSheetDialog(cards, fragment.getOptionsList(true));
    }
}
