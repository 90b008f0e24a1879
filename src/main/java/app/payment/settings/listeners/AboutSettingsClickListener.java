/*
 * Click handler for a settings row that starts the About activity, building the intent from the
 * fragment's context and launching it through the fragment itself.
 */
package app.payment.settings.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.settings.about.PaymentAboutActivity;

/** The settings row that opens About. */
public final class AboutSettingsClickListener implements View.OnClickListener {

    private final Fragment fragment;

    public AboutSettingsClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getContext(), PaymentAboutActivity.class));
    }
}
