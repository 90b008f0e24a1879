/*
 * Toolbar that turns the first finger, or any further finger, touching it into a click, and
 * consumes no other touch events.
 */
package com.galnonix.oip.display.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;

public final class ClickThroughToolbar
extends Toolbar {
    public ClickThroughToolbar(Context context) {
        super(context);
    }

    public ClickThroughToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ClickThroughToolbar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    @SuppressLint(value={"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean clicked;
        // Action 0 is ACTION_DOWN and 5 is ACTION_POINTER_DOWN; both call performClick, while
        // move, up and cancel return false. performClick returns true only when a click listener
        // ran, so a toolbar with no listener leaves even the down event unconsumed.
        if (motionEvent.getAction() != 0) {
            if (motionEvent.getAction() != 5) {
                return false;
            }
            clicked = this.performClick();
        } else {
            clicked = this.performClick();
        }
        return clicked;
    }
}
