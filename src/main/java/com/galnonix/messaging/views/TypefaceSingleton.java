/*
 * Loads fonts from the app's assets on first request and caches one Typeface per style in a single
 * shared instance, so repeated requests reuse the same object. getTypeface picks the font file by
 * the TypefaceStyle value. An unknown value is logged as a non-fatal event and yields null. The
 * context is used only to reach the assets when a style is loaded for the first time.
 */
package com.galnonix.messaging.views;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.IntDef;

import com.galnonix.utilitylibrary.logging.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TypefaceSingleton
{
    public static final String TAG = "TypefaceSingleton";
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static      TypefaceSingleton sInstance      = new TypefaceSingleton();
    private Typeface mTypeFaceRegular = null;
    private Typeface mTypeFaceBold    = null;
    private Typeface mTypeFaceMedium  = null;
    private Typeface mTypeFaceLight   = null;
    private Typeface mTypeIcon        = null;

    private TypefaceSingleton()
    {

    }

    public static TypefaceSingleton getInstance()
    {
        return sInstance;
    }

    /**
     * Returns null for a value outside TypefaceStyle, so callers must allow a null result. Each
     * branch loads its file only while its cached field is still null.
     */
    public Typeface getTypeface(Context context, @TypefaceStyle int typefaceStyle)
    {
        Typeface tf = null;
        switch (typefaceStyle)
        {
        case TypefaceStyle.REGULAR:
            if (null == mTypeFaceRegular)
            {
                mTypeFaceRegular = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto-Regular.ttf");
            }
            tf = mTypeFaceRegular;
            break;
        case TypefaceStyle.BOLD:
            if (null == mTypeFaceBold)
            {
                mTypeFaceBold = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto-Bold.ttf");
            }
            tf = mTypeFaceBold;
            break;
        case TypefaceStyle.MEDIUM:
            if (null == mTypeFaceMedium)
            {
                mTypeFaceMedium = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto-Medium.ttf");
            }
            tf = mTypeFaceMedium;
            break;
        case TypefaceStyle.LIGHT:
            if (null == mTypeFaceLight)
            {
                mTypeFaceLight = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto-Light.ttf");
            }
            tf = mTypeFaceLight;
            break;
        case TypefaceStyle.ICON:
            if (null == mTypeIcon)
            {
                mTypeIcon = Typeface.createFromAsset(context.getResources().getAssets(), "MaterialIcons-Regular.ttf");
            }
            tf = mTypeIcon;
            break;
        default:
            Logger.logNonFatal(TAG, "Usage of undefined typeface: " + typefaceStyle);
            break;
        }
        return tf;
    }

    /**
     * SOURCE retention keeps this annotation out of compiled classes; it only lets tools flag int
     * arguments outside the listed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            TypefaceStyle.REGULAR,
            TypefaceStyle.BOLD,
            TypefaceStyle.MEDIUM,
            TypefaceStyle.LIGHT,
            TypefaceStyle.ICON
    })
    public @interface TypefaceStyle
    {
        // Values are matched by number, not by declaration order: ICON is 4 and LIGHT is 5.
        int REGULAR = 1;
        int BOLD    = 2;
        int MEDIUM  = 3;
        int ICON    = 4;
        int LIGHT   = 5;
    }

}
