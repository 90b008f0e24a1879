/*
 * Holds the downloading dialog's confirmation listener in a view model, so the activity can set it
 * and it survives configuration changes that recreate the dialog.
 */
package com.galnonix.oip.display.engagement.content.dialogs;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

final public class DownloadingContentDialogViewModel extends ViewModel {

    @Nullable
    private DownloadingContentDialogFragment.ConfirmationListener callback;

    @Nullable
    public final DownloadingContentDialogFragment.ConfirmationListener getCallback() {
        return this.callback;
    }

    public final void setCallback(@Nullable DownloadingContentDialogFragment.ConfirmationListener callback) {
        this.callback = callback;
    }
}
