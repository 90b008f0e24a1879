/*
 * Default negative-button handler for the info dialog builder; it cancels the dialog on any click.
 */
package com.galnonix.oip.display.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DefaultNegativeListener
        implements OnClickListener {

    public static final DefaultNegativeListener instance = new DefaultNegativeListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // cancel() rather than dismiss(), so the dialog's cancel callbacks run as well.
        dialogInterface.cancel();
    }

}
