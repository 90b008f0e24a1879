/*
 * Turns a drawable resource into a Bitmap. A BitmapDrawable gives back its own bitmap. Any other
 * drawable, such as a shape or vector, is drawn onto a new ARGB_8888 bitmap at its intrinsic size.
 * The three other public methods only forward to fromDrawableResource.
 */
package com.galnonix.utilitylibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Draws a drawable resource (bitmap, shape or vector) into a bitmap, for notification icons and
 * map markers.
 */
public class BitmapUtils {

    @Nullable
    public static Bitmap fromDrawableResource(Context context, @DrawableRes int drawableId) {
        // Loads the drawable for the context's current theme and density.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            return null;
        }
        // The bitmap is returned as it is held by the drawable, not copied, so a caller that
        // changes it also changes what the drawable shows.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Shapes without a size get one pixel, so a bitmap can always be made.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        // For example, a shape with no size reports -1 × -1 and becomes a 1 × 1 bitmap, while a
        // vector with an intrinsic size of 48 × 48 px gets a bitmap of 48 × 48 px.
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would have an empty area, and nothing would be drawn onto
        // the canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Nullable
    public static Bitmap getBitmapFromDrawable(Context context, @DrawableRes int drawableId) {
        // Forwards to fromDrawableResource and returns the same result, including null.
        return fromDrawableResource(context, drawableId);
    }

    @Nullable
    public static Bitmap drawableToBitmap(Context context, @DrawableRes int drawableId) {
        return fromDrawableResource(context, drawableId);
    }

    @Nullable
    public static Bitmap loadBitmap(Context context, @DrawableRes int drawableId) {
        return fromDrawableResource(context, drawableId);
    }
}
