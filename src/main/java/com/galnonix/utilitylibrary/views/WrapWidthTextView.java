/*
 * Text view that, after normal measurement, narrows its measured width to its widest laid-out line
 * plus the left and right compound padding while keeping the measured height. It also routes
 * setBackground to the older setter on API levels below Jelly Bean.
 */
package com.galnonix.utilitylibrary.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * {@link android.widget.TextView} whose width is equal to all the text inside (wraps the text).
 */

public class WrapWidthTextView extends AppCompatTextView {

    public WrapWidthTextView(Context context) {
        super(context);
    }

    public WrapWidthTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WrapWidthTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Returns the pixel width of the widest line, or 0 when the layout has no lines.
     */
    private float getMaxLineWidth(Layout layout) {
        float maxLineWidth = 0;

        for (int l = 0; l < layout.getLineCount(); l++) {
            if (layout.getLineWidth(l) > maxLineWidth) {
                maxLineWidth = layout.getLineWidth(l);
            }
        }

        return maxLineWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass builds the layout during measurement, and the line widths below depend on
        // it, so this call must come first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();

        if (layout != null) {
            // Example: lines of 120.3 and 98.0 px with paddings 8 and 8 give ceil(120.3) + 16 =
            // 137; rounding up keeps a fractional pixel from clipping the text.
            int width = (int) Math.ceil(getMaxLineWidth(layout)) + getCompoundPaddingLeft()
                                                                   + getCompoundPaddingRight();
            // The height stays as measured by the superclass, with the line breaks of the layout
            // it built.
            int height = getMeasuredHeight();

            setMeasuredDimension(width, height);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackground(Drawable background) {
        // setBackground exists only from Jelly Bean; earlier versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackgroundDrawable(background);
        }
        else {
            super.setBackground(background);
        }
    }

}
