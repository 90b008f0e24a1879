/*
 * Keeps one shared instance that loads each font from the app assets on its first request and
 * returns the same Typeface object for every later request with that id. Ids map as 1 regular, 2
 * bold, 3 medium, 4 MaterialIcons and 5 light. Any other id is logged as non-fatal and yields
 * null. The context is used only to reach the assets.
 */
package com.galnonix.utilitylibrary;

import android.content.Context;
import android.graphics.Typeface;

import com.galnonix.utilitylibrary.logging.Logger;

/** Lazily loaded cache of the typefaces stored in the assets, selected by a font id from 1 to 5 */
public class TypefaceCache
{
    /**
     * Created eagerly when the class loads; the private constructor prevents any other instance.
     */
    private static TypefaceCache instance = new TypefaceCache();

    /**
     * Each field stays null until its id is first requested and is never cleared afterwards.
     */
    private Typeface regularFont = null;
    private Typeface boldFont = null;
    private Typeface mediumFont = null;
    private Typeface lightFont = null;
    private Typeface iconFont = null;

    private TypefaceCache()
    {

    }

    public static TypefaceCache getInstance()
    {
        return instance;
    }

    public Typeface getTypeface(Context context, int fontStyle)
    {
        Typeface typeface;

        switch (fontStyle)
        {
            // Each case loads its font once and then reuses it. Id 4 is the icon font and 5 the
            // light one, so the id order differs from the field order.
            case 1:
            {
                if (regularFont == null)
                {
                    regularFont = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto-Regular.ttf");
                }

                typeface = regularFont;
                break;
            }
            case 2:
            {
                if (boldFont == null)
                {
                    boldFont = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto-Bold.ttf");
                }

                typeface = boldFont;
                break;
            }
            case 3:
            {
                if (mediumFont == null)
                {
                    mediumFont = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto-Medium.ttf");
                }

                typeface = mediumFont;
                break;
            }
            case 4:
            {
                if (iconFont == null)
                {
                    iconFont = Typeface.createFromAsset(context.getResources().getAssets(), "MaterialIcons-Regular.ttf");
                }

                typeface = iconFont;
                break;
            }
            case 5:
            {
                if (lightFont == null)
                {
                    lightFont = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto-Light.ttf");
                }

                typeface = lightFont;
                break;
            }
            default:
            {
                // Callers must handle null for unknown ids such as 0 or 6.
                Logger.logNonFatal("TypefaceSingleton", "Usage of undefined typeface: " + fontStyle);
                typeface = null;
                break;
            }
        }

        return typeface;
    }
}
