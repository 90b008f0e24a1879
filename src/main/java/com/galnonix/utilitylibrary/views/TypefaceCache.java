/*
 * Loads font files from the app assets on first request and keeps each Typeface, so later requests
 * for the same style share one object. Callers obtain the single instance with getInstance and ask
 * by one of the FONT_STYLE constants; an unknown value logs a non-fatal event and returns null.
 * The Typeface views pass their font_style attribute straight into getTypeface.
 */
package com.galnonix.utilitylibrary.views;

import android.content.Context;
import android.graphics.Typeface;

import com.galnonix.utilitylibrary.logging.Logger;

public class TypefaceCache {

    /**
     * The font_style int from XML must equal one of these for a font to be returned.
     */
    public static final int FONT_STYLE_REGULAR = 1;
    public static final int FONT_STYLE_BOLD = 2;
    public static final int FONT_STYLE_MEDIUM = 3;
    public static final int FONT_STYLE_ICON = 4;
    public static final int FONT_STYLE_LIGHT = 5;

    /**
     * Created once when the class loads; the private constructor prevents other instances.
     */
    private static TypefaceCache instance = new TypefaceCache();
    /**
     * Each typeface field stays null until its style is first requested.
     */
    private Typeface regularTypeface = null;
    private Typeface boldTypeface = null;
    private Typeface mediumTypeface = null;
    private Typeface lightTypeface = null;
    private Typeface iconTypeface = null;

    private TypefaceCache() {}

    public static TypefaceCache getInstance() {
        return instance;
    }

    /**
     * Example: the first call with 2 loads the bold file from the context's assets; a second call
     * with 2 returns that same object without touching assets, so the context matters only on the
     * first load of each style.
     */
    public Typeface getTypeface(Context context, int fontStyle) {
        Typeface typeface = null;

        switch (fontStyle) {
            case FONT_STYLE_REGULAR: {
                if (regularTypeface == null) {
                    regularTypeface = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto-Regular.ttf");
                }
                typeface = regularTypeface;
            } break;
            case FONT_STYLE_BOLD: {
                if (boldTypeface == null) {
                    boldTypeface = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto-Bold.ttf");
                }
                typeface = boldTypeface;
            } break;
            case FONT_STYLE_MEDIUM: {
                if (mediumTypeface == null) {
                    mediumTypeface = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto-Medium.ttf");
                }
                typeface = mediumTypeface;
            } break;
            case FONT_STYLE_LIGHT: {
                if (lightTypeface == null) {
                    lightTypeface = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto-Light.ttf");
                }
                typeface = lightTypeface;
            } break;
            case FONT_STYLE_ICON: {
                if (iconTypeface == null) {
                    iconTypeface = Typeface.createFromAsset(context.getResources().getAssets(), "MaterialIcons-Regular.ttf");
                }
                typeface = iconTypeface;
            } break;
            // Values such as 0 or 6 fall here and leave the result null.
            default: {
                Logger.logNonFatal("TypefaceSingleton", "Usage of undefined typeface: " + fontStyle);
            }
        }

        return typeface;
    }

}
