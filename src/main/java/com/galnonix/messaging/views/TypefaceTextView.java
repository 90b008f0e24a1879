/*
 * A TextView that, when its XML sets amm_font_style, applies the matching typeface from
 * TypefaceSingleton during construction; without that attribute the inherited typeface is kept.
 */
package com.galnonix.messaging.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class TypefaceTextView extends AppCompatTextView
{
    public TypefaceTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TypefaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        for (int i = 0; i < a.getIndexCount(); i++)
        {
            int attr = a.getIndex(i);

            if (attr == R.styleable.TypefaceTextView_amm_font_style)
            {
                // The REGULAR fallback applies only if the value cannot be read as an int; an
                // unlisted number reaches getTypeface, which returns null for it.
                int typefaceStyle = a.getInt(attr, TypefaceSingleton.TypefaceStyle.REGULAR);
                Typeface tf = TypefaceSingleton.getInstance().getTypeface(context, typefaceStyle);
                setTypeface(tf);
                // Only the font style attribute matters, so the loop stops at the first match.
                break;
            }
        }
        a.recycle();
    }
}
