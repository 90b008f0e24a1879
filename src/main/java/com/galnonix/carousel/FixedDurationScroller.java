package com.galnonix.carousel;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that uses a fixed scrolling duration between slides.
 */

class FixedDurationScroller extends Scroller {

    /**
     * Used for every page change, whether it comes from a tick, setCurrentItem or a released
     * swipe.
     */
    private static final int SCROLL_DURATION = 1500;

    FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }
}
