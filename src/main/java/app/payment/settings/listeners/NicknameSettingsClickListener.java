/*
 * Click handler for a settings row that starts the nickname settings activity, building the intent
 * from the fragment's context and launching it through the fragment itself.
 */
package app.payment.settings.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.settings.nicknames.ui.NicknameSettingsActivity;

/** The settings row that opens the nicknames (manage mode). */
public final class NicknameSettingsClickListener implements View.OnClickListener {

    private final Fragment fragment;

    public NicknameSettingsClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getContext(), NicknameSettingsActivity.class));
    }
}
