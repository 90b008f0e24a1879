/*
 * A text view that draws its text with the app's icon font, so the characters in its text show as
 * icons. Every constructor calls initTypeface after the superclass has set up. setBackground picks
 * the older or the newer framework call according to the platform version.
 */
package com.galnonix.oip.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.galnonix.oip.AppResources;
import com.galnonix.utilitylibrary.AndroidVersion;

public class OipIconFont extends AppCompatTextView
{
    public OipIconFont(Context context)
    {
        super(context);
        initTypeface();
    }


    public OipIconFont(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initTypeface();
    }


    public OipIconFont(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initTypeface();
    }


    private void initTypeface()
    {
        // isInEditMode is true in the layout editor preview. Font loading is skipped there, and
        // the preview keeps the default typeface.
        if (!isInEditMode())
        {
            setTypeface(ResourcesCompat.getFont(getContext(), AppResources.Font.oip_icons));
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public void setBackground(Drawable background)
    {
        // setBackground exists only from Jelly Bean on, so older devices fall back to the
        // deprecated setBackgroundDrawable. The deprecation warning is suppressed for that reason.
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
