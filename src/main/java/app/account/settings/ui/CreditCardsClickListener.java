/*
 * Starts the credit cards activity when clicked, building the Intent from the settings fragment's
 * host activity.
 */
package app.account.settings.ui;

import android.content.Intent;
import android.view.View;

import com.galnonix.payment.settings.account.creditcards.ui.CreditCardsActivity;
import com.galnonix.payment.settings.account.ui.AccountSettingsFragment;

public final class CreditCardsClickListener implements View.OnClickListener {

    public final AccountSettingsFragment settingsFragment;

    public CreditCardsClickListener(AccountSettingsFragment fragment) {
        this.settingsFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Fragment.startActivity throws if the fragment is not attached to a host.
        settingsFragment.startActivity(new Intent(settingsFragment.getActivity(), CreditCardsActivity.class));
    }

}
