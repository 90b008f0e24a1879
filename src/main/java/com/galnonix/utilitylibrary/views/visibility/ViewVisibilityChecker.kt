package com.galnonix.utilitylibrary.views.visibility

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.PowerManager
import android.view.Display
import android.view.View

internal object ViewVisibilityChecker {

    /**
     * Checks if [View] element is visible enough to analyse it.
     *
     * @param view The view to check
     * @param minPercentageVisible minimum percentage of the View which should be visible
     * @param minOpacity The minimum view opacity
     */
    fun isVisibleEnough(view: View, minPercentageVisible: Float, minOpacity: Float) : Boolean {
        // Temporary rectangle which stores visibility rectangle
        val rectangle = Rect()

        // Temporary variable which stores visible area
        val visibleArea : Int

        // Check the visibility rectangle of the view
        if(!view.getGlobalVisibleRect(rectangle)) {
            // There is no visible area at all for this view
            return false
        }
        else {
            // Calculate visible area
            visibleArea = rectangle.width() * rectangle.height()
        }

        // Calculate area of the whole view
        val totalArea = view.height * view.width

        // Calculate the percentage of visible area
        val percentageVisible : Float = visibleArea.toFloat() / totalArea.toFloat()

        // Check if percentage of visible area if higher then specified minimum
        if(!(percentageVisible >= minPercentageVisible)) {
            // minPercentageVisible is a fraction, not a percent. For example, a 100x50 px visible
            // part of a 100x100 px view gives 5000 / 10000 = 0.5.
            return false
        }

        // Check opacity of the view
        if(!(view.alpha >= minOpacity)) {
            // Only the view's own alpha is compared, so a translucent parent does not lower it.
            return false
        }

        // Check if containing window holds application window focus
        if(!view.hasWindowFocus()) {
            // A detached view has no window focus and returns here. isScreenOn is therefore
            // reached only for attached views, whose display is set.
            return false
        }

        // Check if view is located on the screen which is turned on
        if (!isScreenOn(view)) {
            return false
        }

        // All the conditions are met
        return true
    }

    /**
     * Checks if containing screen is turned on.
     *
     * @param view The view to use to check screen
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    private fun isScreenOn(view: View) : Boolean {
        // Check android version
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Screen is on KitKat Watch or newer
            // Display api is supported

            // Get the display object from the containers window manager
            val display = view.display
            // Only STATE_ON counts, so doze and off states both give false.
            display.state == Display.STATE_ON
        }
        else {
            // view is older then Kitkat watch

            // Get the context of the view
            val context = view.context
            // Below API 20 there is no per-display state, so the device-wide screen state is used
            // instead.
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            powerManager.isScreenOn
        }
    }
}
