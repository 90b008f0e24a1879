/*
 * Keeps a dialog's click and cancel listeners in a ViewModel so they are retained across
 * configuration changes; each is set and read on its own and stays null until its setter runs.
 */
package com.galnonix.oip.viewmodel.profile;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModel;

public final class DialogListenerViewModel extends ViewModel {
    private DialogInterface.OnClickListener clickListener;
    private DialogInterface.OnCancelListener cancelListener;

    public final DialogInterface.OnClickListener getClickListener() {
        return clickListener;
    }

    public final void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public final DialogInterface.OnCancelListener getCancelListener() {
        return cancelListener;
    }
}
