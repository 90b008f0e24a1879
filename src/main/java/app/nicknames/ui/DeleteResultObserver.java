/*
 * Watches a Boolean delete outcome and, when it is true, shows a toast with the success message
 * taken from the hosting nickname settings fragment; false shows nothing.
 */
package app.nicknames.ui;

import androidx.lifecycle.Observer;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.nicknames.ui.NicknameSettingsFragment;
import com.galnonix.utilitylibrary.UiUtils;

public final class DeleteResultObserver<T> implements Observer {
    public final NicknameSettingsFragment fragment;

    @Override
    public void onChanged(Object o) {
        // A null value throws a NullPointerException when the if test unboxes it.
        Boolean deleted = (Boolean) o;
        if (deleted) {
            UiUtils.showToast(fragment.getContext(), fragment.getString(AppResources.StringIds.successfully_deleted_message));
        }
    }

    public DeleteResultObserver(NicknameSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
