/*
 * On click, puts the change password screen into the account settings container in place of what
 * is there, using the parent fragment manager. The step is recorded on the back stack, so Back
 * returns to the settings view.
 */
package app.account.settings.ui;

import android.view.View;

import com.galnonix.payment.R;
import com.galnonix.payment.settings.account.changesecret.changepassword.ui.ChangePasswordFragment;
import com.galnonix.payment.settings.account.ui.AccountSettingsFragment;

public final class ChangePasswordClickListener implements View.OnClickListener {

    public final AccountSettingsFragment settingsFragment;

    public ChangePasswordClickListener(AccountSettingsFragment fragment) {
        this.settingsFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // commit schedules the transaction to run later, not at once, and throws if called after
        // the host activity has saved its state.
        settingsFragment
                .getParentFragmentManager()
                .beginTransaction()
                .addToBackStack("ChangePinFragment")
                .replace(
                        R.id.accountSettingsLayoutHolder,
                        new ChangePasswordFragment()
                )
                .commit();
    }

}
