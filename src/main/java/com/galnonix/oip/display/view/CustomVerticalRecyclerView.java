/*
 * RecyclerView whose touch interception also depends on a gesture detector. The detector uses
 * HorizontalScrollListener, which accepts a scroll only when its vertical distance is larger than
 * its horizontal one.
 */
package com.galnonix.oip.display.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that intercepts touch events only for mostly vertical scrolls.
 */
public final class CustomVerticalRecyclerView extends RecyclerView {

    /**
     * One detector per view, fed only the events that reach the interception check below.
     */
    private final GestureDetector gestureDetector;

    public CustomVerticalRecyclerView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(getContext(), new HorizontalScrollListener());
    }

    public CustomVerticalRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        gestureDetector = new GestureDetector(getContext(), new HorizontalScrollListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the detector sees an event only when the RecyclerView itself
        // would intercept it. Interception needs both: for a move of dx 3, dy 10 the listener
        // returns true.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }
}
