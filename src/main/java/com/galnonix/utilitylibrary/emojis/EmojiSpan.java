/*
 * An ImageSpan for one emoji bitmap that keeps its drawable behind a weak reference. It draws the
 * image offset by half its height difference with the text's font box. getSize copies the paint's
 * font metrics, so the span doesn't change the line height.
 */
package com.galnonix.utilitylibrary.emojis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

class EmojiSpan extends ImageSpan {
    private WeakReference<Drawable> drawableRef;

    EmojiSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        // Rebuilt through getDrawable when it was never fetched or has been garbage-collected.
        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        // extraSpace is how much taller the image is than the text (descent − ascent). Half of it
        // is added to the offset, e.g. a 30px image over 24px text gives 6 and a 3px shift; a
        // smaller image gives a negative shift.
        int extraSpace = b.getIntrinsicHeight() - (paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent);
        int transY = bottom - b.getBounds().bottom + extraSpace / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect d = getCachedDrawable().getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        // The span's width is the drawable's right bound.
        return d.right;
    }
}
