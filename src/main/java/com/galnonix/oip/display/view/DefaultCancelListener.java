/*
 * Shared no-op cancel listener, used by the info dialog builder as its default.
 */
package com.galnonix.oip.display.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class DefaultCancelListener
        implements OnCancelListener {

    /**
     * Stateless, so this single instance is shared by every dialog that keeps the default.
     */
    public static final DefaultCancelListener instance = new DefaultCancelListener();

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }

}
