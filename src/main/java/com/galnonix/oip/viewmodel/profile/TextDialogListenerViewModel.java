/*
 * Keeps a text-submit listener in a ViewModel so it is retained across configuration changes;
 * getListener returns null until setListener is called.
 */
package com.galnonix.oip.viewmodel.profile;

import androidx.lifecycle.ViewModel;

import com.galnonix.oip.display.user.ProfileTextDialogFragment;

public final class TextDialogListenerViewModel extends ViewModel {
    private ProfileTextDialogFragment.OnTextSubmitListener listener;

    public final ProfileTextDialogFragment.OnTextSubmitListener getListener() {
        return listener;
    }

    public final void setListener(ProfileTextDialogFragment.OnTextSubmitListener listener) {
        this.listener = listener;
    }
}
