/*
 * Keeps a gender-selected listener in a ViewModel so it is retained across configuration changes;
 * getListener returns null until setListener is called.
 */
package com.galnonix.oip.viewmodel.profile;

import androidx.lifecycle.ViewModel;

import com.galnonix.oip.display.user.ProfileGenderDialogFragment;

public final class GenderDialogListenerViewModel extends ViewModel {
    private ProfileGenderDialogFragment.OnGenderSelectedListener listener;

    public final ProfileGenderDialogFragment.OnGenderSelectedListener getListener() {
        return listener;
    }

    public final void setListener(ProfileGenderDialogFragment.OnGenderSelectedListener listener) {
        this.listener = listener;
    }
}
