/*
 * Text view that draws its text in the fontawesome font resource, so glyph codes set as text
 * render as icons of that font. Each constructor lets the superclass apply XML attributes first
 * and then replaces the typeface.
 */
package com.galnonix.utilitylibrary.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.AppResources;

/**
 * This component gives you a {@link com.galnonix.utilitylibrary.AppResources.FontResources#fontawesome}
 * font typeface, so text set on it is drawn as icons of that font.
 */
public class AwesomeIconFont extends AppCompatTextView {

    public AwesomeIconFont(Context context) {
        super(context);
        applyTypeface();
    }

    public AwesomeIconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AwesomeIconFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    private void applyTypeface(){
        // In the layout editor preview the font lookup is skipped, so the preview shows the
        // default typeface.
        if (!isInEditMode()) {
            setTypeface(ResourcesCompat.getFont(getContext(), AppResources.FontResources.fontawesome));
        }
    }

    /**
     * Override needed for API level < 16
     */
    @Override
    public void setBackground(Drawable background) {
        // When AndroidVersion reports a platform below Jelly Bean, the older setBackgroundDrawable
        // is called instead of View.setBackground, since that method does not exist there.
        if(AndroidVersion.isBelowJellyBean()) {
            super.setBackgroundDrawable(background);
        } else {
            super.setBackground(background);
        }
    }
}
