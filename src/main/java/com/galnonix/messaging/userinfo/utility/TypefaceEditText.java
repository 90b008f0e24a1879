/*
 * An AppCompatEditText that takes its font from the amm_font_style attribute in layout XML and
 * resolves the style through the shared TypefaceSingleton. Both constructors call applyTypeface
 * after super, so the chosen typeface replaces any typeface set by the base class's styling.
 */
package com.galnonix.messaging.userinfo.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.galnonix.messaging.views.R;
import com.galnonix.messaging.views.TypefaceSingleton;

public class TypefaceEditText extends AppCompatEditText {
    public TypefaceEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    public TypefaceEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context, attrs);
    }

    private void applyTypeface(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        // Loops only over attributes actually set in XML. If amm_font_style is absent, the view
        // keeps its default typeface; the loop stops at the first match.
        int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.TypefaceTextView_amm_font_style) {
                int value = typedArray.getInt(attr, TypefaceSingleton.TypefaceStyle.REGULAR);
                setTypeface(TypefaceSingleton.getInstance().getTypeface(context, value));
                break;
            }
        }
        // Returns the TypedArray to the system for reuse; it must not be read after this call.
        typedArray.recycle();
    }
}
