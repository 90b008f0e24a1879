package com.galnonix.utilitylibrary;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * Makes color states for themed views.
 */

public class ColorStateDrawables {

    public static StateListDrawable createButtonDrawable(final int color1) {
        // The pressed, selected and focused states use this color at 60% brightness.
        return createTintedDrawable(color1, 0.6f);
    }

    /**
     * Creates color states from a single color.
     *
     * @param color The color on which the state colors depend.
     * @param inactiveTintStrength The strength of the tint applied on the original color for the pressed state.
     * @return state list drawable.
     */
    private static StateListDrawable createTintedDrawable(final int color, final float inactiveTintStrength) {

        // Scales only the HSV value, e.g. brightness 1.0 becomes 0.6. Color.HSVToColor returns a
        // fully opaque color, so any input alpha is dropped.
        final int pressed = adjustBrightness(color, inactiveTintStrength);
        // A strength of 1.0 keeps the brightness, so the stroke is the input color made opaque.
        final int normal = adjustBrightness(color, 1.0f);

        final StateListDrawable listDrawable = new StateListDrawable();

        final GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(color);
        normalDrawable.setShape(GradientDrawable.OVAL);
        normalDrawable.setStroke( 1, normal);

        final ShapeDrawable pressedDrawable = new ShapeDrawable(new OvalShape());
        pressedDrawable.getPaint().setColor(pressed);

        final ShapeDrawable disabledDrawable = new ShapeDrawable(new OvalShape());
        // Example: alpha 255 becomes 102.
        final int disabled = withAlpha(color, 0.4f);
        disabledDrawable.getPaint().setColor(disabled);

        // StateListDrawable uses the first entry that matches, so pressed, selected and focused
        // take priority over disabled. The empty catch-all must stay last.
        listDrawable.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        listDrawable.addState(new int[] { android.R.attr.state_selected}, pressedDrawable);
        listDrawable.addState(new int[] { android.R.attr.state_focused}, pressedDrawable);
        // The minus sign matches views whose enabled state is false.
        listDrawable.addState(new int[] { -android.R.attr.state_enabled}, disabledDrawable);
        listDrawable.addState(new int[] {}, normalDrawable);

        return listDrawable;
    }

    /**
     * Selected and focused share one drawable. There is no disabled entry, so disabled views fall
     * through to the normal drawable.
     */
    public static StateListDrawable createSelectorDrawable(final int backgroundColor, final int pressed, final int focused) {

        final StateListDrawable listDrawable = new StateListDrawable();

        final GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(backgroundColor);
        normalDrawable.setShape(GradientDrawable.OVAL);

        final ShapeDrawable pressedDrawable = new ShapeDrawable(new OvalShape());
        pressedDrawable.getPaint().setColor(pressed);

        final ShapeDrawable focusedDrawable = new ShapeDrawable(new OvalShape());
        focusedDrawable.getPaint().setColor(focused);

        listDrawable.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        listDrawable.addState(new int[] { android.R.attr.state_selected}, focusedDrawable);
        listDrawable.addState(new int[] { android.R.attr.state_focused}, focusedDrawable);
        listDrawable.addState(new int[] {}, normalDrawable);

        return listDrawable;
    }


    /**
     * Adjusts brightness for the color provides.
     *
     * @param color The color to tweak.
     * @return The tweaked color.
     */
    private static int adjustBrightness(final int color, final float strength) {

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= strength;
        return Color.HSVToColor(hsv);
    }

    /**
     * Adjusts alpha for the color provides.
     *
     * @param color The color to tweak.
     * @return The tweaked color.
     */
    private static int withAlpha(final int color, final float alpha) {

        // Scales the existing alpha rather than replacing it, e.g. 200 becomes 80.
        int alphaInt = Math.round(Color.alpha(color) * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alphaInt, red, green, blue);
    }
}
