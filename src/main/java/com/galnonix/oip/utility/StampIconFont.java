/*
 * A text view that draws its text with the stamp icon font, so the characters in its text show as
 * stamp icons. Every constructor applies the font after the superclass has set up. setBackground
 * picks the older or the newer framework call according to the platform version.
 */
package com.galnonix.oip.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.galnonix.oip.AppResources;
import com.galnonix.utilitylibrary.AndroidVersion;

public class StampIconFont extends AppCompatTextView
{
    public StampIconFont(Context context)
    {
        super(context);
        initTypeface();
    }


    public StampIconFont(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initTypeface();
    }


    public StampIconFont(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initTypeface();
    }


    private void initTypeface()
    {
        // The font is skipped in the layout editor preview, where isInEditMode is true, so the
        // preview keeps the default typeface.
        if (!isInEditMode())
        {
            setTypeface(ResourcesCompat.getFont(getContext(), AppResources.Font.octostamps));
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public void setBackground(Drawable background)
    {
        // setBackground exists only from Jelly Bean on, so older devices fall back to the
        // deprecated setBackgroundDrawable, with the warning suppressed.
        if (AndroidVersion.isPreJellyBean())
        {
            super.setBackgroundDrawable(background);
        }
        else
        {
            super.setBackground(background);
        }
    }
}
