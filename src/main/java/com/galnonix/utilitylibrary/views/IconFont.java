package com.galnonix.utilitylibrary.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.galnonix.utilitylibrary.AppResources;

/**
 * This component gives you a {@link com.galnonix.utilitylibrary.AppResources.FontResources#material_icons_regular}
 * font typeface, so text set on it is drawn as icons of that font.
 */
public class IconFont extends AppCompatTextView {

    public IconFont(Context context) {
        super(context);
        applyTypeface();
    }

    public IconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public IconFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    /**
     * The font is skipped in the layout editor, where isInEditMode is true, and the default
     * typeface is drawn.
     */
    private void applyTypeface(){
        if (!isInEditMode()) {
            setTypeface(ResourcesCompat.getFont(getContext(), AppResources.FontResources.material_icons_regular));
        }
    }
}
