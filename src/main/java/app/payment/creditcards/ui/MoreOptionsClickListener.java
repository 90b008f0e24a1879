/*
 * Opens the options bottom sheet for the view model's current default card, passing
 * getOptionsList(false). A click does nothing while no default card has been posted.
 */
package app.payment.creditcards.ui;

import android.view.View;

import com.galnonix.payment.settings.account.creditcards.ui.CreditCardUiModel;
import com.galnonix.payment.settings.account.creditcards.ui.CreditCardsFragment;

public final class MoreOptionsClickListener implements View.OnClickListener {
    private final CreditCardsFragment fragment;

    public MoreOptionsClickListener(CreditCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (((CreditCardsViewModel) fragment.getViewModel$paymentLibrary_release()).defaultCreditCard.getValue() != null) {
            Object creditCardUiModel = ((CreditCardsViewModel) fragment.getViewModel$paymentLibrary_release()).defaultCreditCard.getValue();

            // The value is read a second time, so it is checked again before the cast and use.
            if (creditCardUiModel == null) {
                throw new NullPointerException();
            }
            // The false flag selects the default-card variant of the options, unlike the true flag
            // used for list rows.
            fragment.showBottomSheetDialog((CreditCardUiModel) creditCardUiModel, fragment.getOptionsList(false));
        }
    }
}
