/*
 * Opens the date picker when the keyboard's Next action is pressed on the expiration field, in
 * place of the usual move to the next input.
 */
package app.creditcards.addcard.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.AddEditCreditCardFragment;

public final class ExpirationEditorActionListener implements TextView.OnEditorActionListener {

    public final AddEditCreditCardFragment fragment;

    public ExpirationEditorActionListener(final AddEditCreditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView _v, final int actionId, final KeyEvent event) {

        // True tells the TextView the action was handled, so its default behaviour is skipped.
        boolean result = true;

        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.showDatePickerDialog();
        }
        else {
            // Any other action, for example IME_ACTION_DONE, returns false so the default editor
            // handling still runs.
            result = false;
        }

        return result;
    }
}
