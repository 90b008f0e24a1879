/*
 * Turns touch events on a view into swipe callbacks. onTouch hands every event to a
 * GestureDetector, and its FlingListener classifies each fling by its larger axis of movement. A
 * swipe method is called only when both the distance and the speed of the fling pass the
 * thresholds. Subclasses can override onSwipeUp and onSwipeDown; the horizontal hooks are private.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureListener implements View.OnTouchListener {

    protected final GestureDetector gestureDetector;

    protected SwipeGestureListener(Context context) {

        gestureDetector = new GestureDetector(context, new FlingListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's return value tells the view whether the event was consumed.
        return gestureDetector.onTouchEvent(event);
    }

    private void onSwipeRight() {
    }

    private void onSwipeLeft() {
    }

    protected void onSwipeUp() {
    }

    protected void onSwipeDown() {
    }

    final class FlingListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Minimum travel in pixels; the velocity threshold is in pixels per second, as
         * GestureDetector reports it.
         */
        private static final int SWIPE_THRESHOLD = 70;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        private FlingListener() {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;

            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // Example: dx -90, dy 30 and velocityX -400 make a horizontal fling that passes
                // both checks and calls onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)) { //horizontal fling
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {

                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                    // Any horizontal fling is reported as handled, even one below the thresholds;
                    // vertical flings return false.
                    result = true;
                } else { //vertical fling
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                }
            } catch (Exception exception) {
                // The failure is printed and the fling is reported with whatever result had been
                // set.
                exception.printStackTrace();
            }

            return result;
        }

    }
}
