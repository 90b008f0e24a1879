/*
 * Exposes StickerLayout under the Octopus name with the standard view constructors; its only
 * addition forwards a sticker-selection callback to the inherited setStickerCallback.
 */
package com.galnonix.oip.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.oip.display.sticker.StickerLayout;
import com.galnonix.oip.listener.PathCallback;

public final class OctopusStickerLayout extends StickerLayout {

    public OctopusStickerLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor, so the view can be declared in XML.
     */
    public OctopusStickerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set stickers select callback
     *
     * @param listener sticker select callback
     */
    public void setOctopusSelectStickerListener(PathCallback listener) {
        setStickerCallback(listener);
    }
}
