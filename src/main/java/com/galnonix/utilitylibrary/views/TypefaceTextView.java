/*
 * Text view whose typeface is set at construction from the shared TypefaceCache by the font_style
 * attribute. Only when font_style has a value is the typeface replaced; otherwise the style's
 * typeface stays.
 */
package com.galnonix.utilitylibrary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.galnonix.utilitylibrary.AppResources;

public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFontStyle(context, attrs);
    }

    public TypefaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontStyle(context, attrs);
    }

    private void applyFontStyle(Context context, AttributeSet attributeSet) {
        // Reads only the font_style styleable; other attributes are handled by the superclass
        // constructor.
        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.FontTextViewStyle);
        final int styleableArrayAttrCount = typedArray.getIndexCount();

        for (int i = 0; i < styleableArrayAttrCount; i++) {
            final int attr = typedArray.getIndex(i);

            if (attr == AppResources.Styleable.FontTextViewStyle_font_style) {
                // Example: font_style 2 selects the bold font; the regular default applies only if
                // the attribute is present but has no readable int.
                int fontStyle = typedArray.getInt(attr, TypefaceCache.FONT_STYLE_REGULAR);
                setTypeface(TypefaceCache.getInstance().getTypeface(context, fontStyle));
                break;
            }
        }

        // Recycling returns the pooled TypedArray once the scan ends, whether or not font_style
        // was found.
        typedArray.recycle();
    }

}
