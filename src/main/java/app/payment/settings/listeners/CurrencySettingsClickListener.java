/*
 * Click handler for a settings row that starts the currency picker activity, building the intent
 * from the fragment's context and launching it through the fragment itself.
 */
package app.payment.settings.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.currency.ui.SetCurrencyActivity;

/** The settings row that opens the currency picker. */
public final class CurrencySettingsClickListener implements View.OnClickListener {

    private final Fragment fragment;

    public CurrencySettingsClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getContext(), SetCurrencyActivity.class));
    }
}
