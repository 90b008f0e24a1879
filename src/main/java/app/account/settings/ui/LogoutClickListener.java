/*
 * On click, shows the logout confirmation dialog over the account settings screen, with the
 * settings fragment as its target so the dialog can reach it through getTargetFragment.
 */
package app.account.settings.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.galnonix.payment.settings.account.ui.AccountSettingsFragment;
import com.galnonix.payment.util.LogoutDialogFragment;

public final class LogoutClickListener implements View.OnClickListener {

    public final AccountSettingsFragment settingsFragment;

    public LogoutClickListener(AccountSettingsFragment fragment) {
        this.settingsFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DialogFragment fragment = new LogoutDialogFragment();
        fragment.setTargetFragment(settingsFragment, 0);
        // The tag lets the fragment manager find this dialog by name; each click shows a new
        // dialog instance.
        fragment.show(settingsFragment.getParentFragmentManager(), "LogoutDialogFragment");
    }

}
