/*
 * Clears the error on the card type layout when the attached view is clicked, and acts only if an
 * error message is actually showing. It does the same job as the text watchers, but for clicks
 * instead of edits.
 */
package app.creditcards.addcard.listeners;

import android.view.View;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.AddEditCreditCardFragment;
import com.google.android.material.textfield.TextInputLayout;

public final class CardTypeErrorClearListener implements View.OnClickListener {

    public final AddEditCreditCardFragment fragment;

    public CardTypeErrorClearListener(final AddEditCreditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View _v) {
        // The layout is looked up and its current error text decides whether anything is cleared.
        TextInputLayout errorView = (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.cardTypeLayout);
        // A null error and an empty string both count as no error, so setError(null) is skipped in
        // either case; any non-empty text triggers the clear.
        CharSequence errorViewText = errorView.getError();
        // Clear the card type error only when one is currently shown
        if ((errorViewText != null && errorViewText.length() != 0) == true) {
            ((TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.cardTypeLayout)).setError(null);
        }
    }
}
