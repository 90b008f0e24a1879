/*
 * Sends the keyboard's next action into account type selection, calling the same fragment method
 * as AccountTypeClickListener.
 */
package addbankaccount.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui.AddBankAccountFragment;

/**
 * Shows the account type bottom sheet when the keyboard's "next" action is used.
 * */
public final class AccountTypeEditorActionListener implements TextView.OnEditorActionListener {

    public final AddBankAccountFragment fragment;

    @Override
    public final boolean onEditorAction(
            TextView textView,
            int actionId,
            KeyEvent event) {
        // Returning true consumes the action, so the default focus move does not run. Any other
        // action id returns false and is handled as usual.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.showAccountTypeBottomSheetFragment();
            return true;
        }
        return false;
    }

    public AccountTypeEditorActionListener(AddBankAccountFragment fragment) {
        this.fragment = fragment;
    }

}
