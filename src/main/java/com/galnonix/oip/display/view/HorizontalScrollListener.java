/*
 * Gesture listener that reports a scroll as handled only when it moves more vertically than
 * horizontally.
 */
package com.galnonix.oip.display.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class HorizontalScrollListener
        extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Signs are ignored: distanceX 8 and distanceY -12 give 12 > 8, so true. Equal distances
        // give false.
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
