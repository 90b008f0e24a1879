/*
 * Puts the given text on the system clipboard as a plain-text clip, replacing the current primary
 * clip; the context must provide the clipboard service.
 */
package com.galnonix.messaging.userinfo.utility;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", text));
    }
}
