package com.galnonix.utilitylibrary;

import android.content.Context;

/**
 * UiUtils' toasts under the name the preview and call screens use.
 */
public class ToastUtils extends UiUtils {

    public static void show(Context context, int resourceId) {
        showToast(context, resourceId);
    }
}
