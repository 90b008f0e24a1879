/*
 * Text view that draws its text turned by 90, 180 or 270 degrees, chosen by the
 * text_view_orientation attribute. onMeasure swaps the measure specs for quarter turns so layout
 * reserves the turned size. onDraw then rotates the canvas about a corner so the turned text lands
 * inside the view bounds, and draws the text layout itself instead of calling super.onDraw.
 */
package com.galnonix.utilitylibrary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.AppResources;

public class RotatingTextView extends AppCompatTextView {

    /**
     * Degrees read from XML; 0 or any value other than 90, 180 or 270 draws the text unturned.
     */
    private int orientation;

    public RotatingTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        loadAttributes(context, attributeSet);
    }

    private void loadAttributes(Context context, AttributeSet attributeSet) {
        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.RotatingTextView);
        final int styleableArrayAttrCount = typedArray.getIndexCount();

        // Only attributes with values are visited, and the loop stops once orientation is found.
        for (int i = 0; i < styleableArrayAttrCount; i++) {
            final int attr = typedArray.getIndex(i);

            if (attr == AppResources.Styleable.RotatingTextView_text_view_orientation) {
                orientation = typedArray.getInt(attr, 0);
                break;
            }
        }

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // On versions that AndroidVersion reports as legacy, drawing is skipped until a layout
        // exists; on others the layout is used directly.
        if (AndroidVersion.isLegacyVersion()) {
            if (getLayout() == null) {
                return;
            }
        }

        // Color and drawable state are copied into the paint by hand because super.onDraw, which
        // would set them, is not called.
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        // Save and restore keep the rotation and translation from leaking into later drawing on
        // this canvas.
        canvas.save();

        // The origin moves to the bottom-right corner, so after a half turn the text is upside
        // down but still within the view.
        if (orientation == 180) {
            canvas.translate(getWidth(), getHeight());
            canvas.rotate(180);
        }
        else if (orientation == 90) {
            // The origin moves to the bottom-left corner and the text reads bottom to top; its
            // line runs along the view height, matching the swapped measurement.
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }
        else if (orientation == 270) {
            // The origin moves to the top-right corner and the text reads top to bottom.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        }

        // Padding is applied after the rotation, so it is measured in the turned frame.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a quarter turn, the specs are passed swapped so the text is measured as if unturned.
        // The result is then swapped back to give the on-screen size.
        if (orientation == 90 || orientation == 270) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);

            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
