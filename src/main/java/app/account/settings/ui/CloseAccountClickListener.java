/*
 * Opens the close account confirmation dialog on click, with the settings fragment set as the
 * dialog's target so the dialog can reach it through getTargetFragment.
 */
package app.account.settings.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.galnonix.payment.settings.account.ui.AccountSettingsFragment;
import com.galnonix.payment.util.CloseAccountDialogFragment;

public final class CloseAccountClickListener implements View.OnClickListener {

    public final AccountSettingsFragment settingsFragment;

    public CloseAccountClickListener(AccountSettingsFragment fragment) {
        this.settingsFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DialogFragment fragment = new CloseAccountDialogFragment();
        // Uses request code 0; the target is set before show, so it is in place when the dialog
        // starts.
        fragment.setTargetFragment(settingsFragment, 0);
        fragment.show(settingsFragment.getParentFragmentManager(), "BasicDialogFragment");
    }

}
