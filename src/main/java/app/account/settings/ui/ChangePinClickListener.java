/*
 * Shows the change PIN screen in place of the account settings content when clicked. It uses a
 * replace transaction on the parent fragment manager and adds it to the back stack, so Back
 * restores the previous fragment.
 */
package app.account.settings.ui;

import android.view.View;

import com.galnonix.payment.R;
import com.galnonix.payment.settings.account.changesecret.changepin.ui.ChangePinFragment;
import com.galnonix.payment.settings.account.ui.AccountSettingsFragment;

public final class ChangePinClickListener implements View.OnClickListener {

    public final AccountSettingsFragment settingsFragment;

    public ChangePinClickListener(AccountSettingsFragment fragment) {
        this.settingsFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A new ChangePinFragment is created on each click, so repeated clicks each push another
        // back stack entry.
        settingsFragment
                .getParentFragmentManager()
                .beginTransaction()
                .addToBackStack("ChangePinFragment")
                .replace(
                        R.id.accountSettingsLayoutHolder,
                        new ChangePinFragment()
                )
                .commit();
    }

}
