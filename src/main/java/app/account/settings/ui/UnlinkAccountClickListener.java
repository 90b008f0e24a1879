/*
 * Shows the unlink account confirmation dialog on click, with the settings fragment as its target
 * and request code 0, so the dialog can reach it through getTargetFragment.
 */
package app.account.settings.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.galnonix.payment.settings.account.ui.AccountSettingsFragment;
import com.galnonix.payment.util.UnlinkAccountDialogFragment;

public final class UnlinkAccountClickListener implements View.OnClickListener {

    public final AccountSettingsFragment settingsFragment;

    public UnlinkAccountClickListener(AccountSettingsFragment fragment) {
        this.settingsFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DialogFragment fragment = new UnlinkAccountDialogFragment();
        // Shown through the parent fragment manager under a fixed tag; a new dialog instance is
        // created on each click.
        fragment.setTargetFragment(settingsFragment, 0);
        fragment.show(settingsFragment.getParentFragmentManager(), "UnlinkAccountDialogFragment");
    }

}
