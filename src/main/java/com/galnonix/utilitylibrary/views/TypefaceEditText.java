package com.galnonix.utilitylibrary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.galnonix.utilitylibrary.AppResources;

/**
 * EditText whose typeface comes from TypefaceCache according to the font_style attribute. Only
 * the XML-style constructors exist.
 */
public class TypefaceEditText extends AppCompatEditText {

    public TypefaceEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFontStyle(context, attrs);
    }

    public TypefaceEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontStyle(context, attrs);
    }

    private void applyFontStyle(Context context, AttributeSet attributeSet) {
        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.FontTextViewStyle);
        final int styleableArrayAttrCount = typedArray.getIndexCount();

        for (int i = 0; i < styleableArrayAttrCount; i++) {
            final int attr = typedArray.getIndex(i);

            // The loop stops at the first font_style. Without it, the field keeps its theme
            // typeface.
            if (attr == AppResources.Styleable.FontTextViewStyle_font_style) {
                // The regular default is used only if font_style is present but has no readable int.
                int fontStyle = typedArray.getInt(attr, TypefaceCache.FONT_STYLE_REGULAR);
                setTypeface(TypefaceCache.getInstance().getTypeface(context, fontStyle));
                break;
            }
        }

        typedArray.recycle();
    }

}
