/*
 * Opens the card-type bottom sheet when the attached view is tapped, leaving all the work to the
 * fragment.
 */
package app.creditcards.addcard.listeners;

import android.view.View;

import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.AddEditCreditCardFragment;

public final class CardTypeClickListener implements View.OnClickListener {

    public final AddEditCreditCardFragment fragment;

    public CardTypeClickListener(final AddEditCreditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View _v) {
        // The clicked view is ignored, so one listener can be set on several views that all open
        // the sheet.
        fragment.showCardTypeBottomSheetFragment();
    }
}
