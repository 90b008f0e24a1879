/*
 * Default positive-button handler for the info dialog builder; like the negative default, it just
 * cancels the dialog.
 */
package com.galnonix.oip.display.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DefaultPositiveListener
        implements OnClickListener {

    public static final DefaultPositiveListener instance = new DefaultPositiveListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Because the default cancels, an OK press with no custom listener also runs the dialog's
        // cancel listener.
        dialogInterface.cancel();
    }

}
