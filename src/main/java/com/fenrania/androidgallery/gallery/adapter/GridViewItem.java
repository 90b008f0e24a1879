/*
 * An ImageView that is always as tall as it is wide, for square grid cells; only its measuring
 * differs from AppCompatImageView.
 */
package com.fenrania.androidgallery.gallery.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Custom ImageView class which supports to set square shape.
 */
public class GridViewItem extends AppCompatImageView
{
    public GridViewItem(@NonNull Context context)
    {
        super(context);
    }

    public GridViewItem(@NonNull Context context, @NonNull AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GridViewItem(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set imageView as a square width - height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Passing the width spec as the height spec ignores the parent's height constraint, so a
        // cell given an exact width of 120px is measured 120px high.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
