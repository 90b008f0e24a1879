/*
 * Adds nothing to BaseItem; an image page is the base page as it is.
 */
package com.galnonix.messaging.views.attachment_dialog.view_items;

import android.content.Context;

/**
 * A previewed image.
 */
public class ImageItem extends BaseItem {

    public ImageItem(Context context) {
        super(context);
    }
}
