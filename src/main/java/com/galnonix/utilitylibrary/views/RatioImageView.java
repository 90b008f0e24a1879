/*
 * Image view whose measured height follows from its measured width and a width-to-height ratio,
 * taken from the widthToHeightRatio XML attribute or set in code. The attribute-taking
 * constructors load the ratio, and onMeasure applies it after the normal measurement; a ratio of
 * zero keeps the standard size.
 */
package com.galnonix.utilitylibrary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galnonix.utilitylibrary.AppResources;

/**
 * It's just an {@link android.widget.ImageView},
 * but with the set ability of width to height ratio
 */
public class RatioImageView extends AppCompatImageView {

    /**
     * Zero means no ratio is applied; the context-only constructor leaves it at zero.
     */
    private float widthToHeightRatio = 0f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Default style attribute and resource are both 0, so only values from the XML tag and the
        // theme are read.
        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.RatioImageView, 0, 0);

        try {
            widthToHeightRatio = typedArray.getFloat(AppResources.Styleable.RatioImageView_widthToHeightRatio, 0f);
        }
        finally {
            // Recycling in finally returns the pooled TypedArray even if reading the float throws.
            typedArray.recycle();
        }
    }

    public float getWidthToHeightRatio() {
        return widthToHeightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a measured width of 300 with ratio 1.5 gives height 200; the int cast
        // truncates, so width 301 with ratio 2 gives 150.
        if (widthToHeightRatio != 0) {
            final int measuredWidth = getMeasuredWidth();

            setMeasuredDimension(measuredWidth, (int) (measuredWidth / widthToHeightRatio));
        }
    }

    /**
     * Only stores the value; it takes effect at the next measure pass, which this method does not
     * request.
     */
    public void setWidthToHeightRatio(float widthToHeightRatio) {
        this.widthToHeightRatio = widthToHeightRatio;
    }
}
