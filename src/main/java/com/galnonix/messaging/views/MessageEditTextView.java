/*
 * A message input field that tells a listener when the soft keyboard should be shown and when Back
 * is released. A GestureDetector fed by the touch listener raises onShowSoftKeyboard on a double
 * tap. It also raises it on a confirmed single tap, but only while the selection action bar's
 * select-all item is visible. Opening the context menu raises it too. Back on key-up clears focus
 * and lets the listener decide whether the event is consumed.
 */
package com.galnonix.messaging.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class MessageEditTextView extends EditTextView {
    /**
     * The listener may be null, so every callback site checks it first.
     */
    private OnMessageTextInteractListener onMessageTextInteractListener;

    @SuppressLint("ClickableViewAccessibility")
    public MessageEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                if (onMessageTextInteractListener != null) {
                    onMessageTextInteractListener.onShowSoftKeyboard();
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                // The "select all" action is only visible while the text selection bar is shown
                View cab = getRootView().findViewById(android.R.id.selectAll);
                if (cab != null && cab.getVisibility() == View.VISIBLE) {
                    if (onMessageTextInteractListener != null) {
                        onMessageTextInteractListener.onShowSoftKeyboard();
                    }
                }
                return super.onSingleTapConfirmed(e);
            }
        });

        this.setOnTouchListener((v, event) -> {
            // performClick keeps accessibility click handling. The detector's return value decides
            // consumption: when it returns false, the view's own touch handling still runs, so
            // cursor placement and selection keep working.
            v.performClick();
            return gestureDetector.onTouchEvent(event);
        });
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up is handled here, so the down event always reaches super. With a listener
        // set, its result is returned and super is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            if (onMessageTextInteractListener != null) {
                return onMessageTextInteractListener.onBackPressed();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnMessageTextInteractListener(OnMessageTextInteractListener onMessageTextInteractListener) {
        this.onMessageTextInteractListener = onMessageTextInteractListener;
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        if (onMessageTextInteractListener != null) {
            // The listener is told before the menu is built, so the keyboard request comes ahead
            // of the menu items being added.
            onMessageTextInteractListener.onShowSoftKeyboard();
        }
        super.onCreateContextMenu(menu);
    }

    public interface OnMessageTextInteractListener {
        void onShowSoftKeyboard();

        boolean onBackPressed();
    }
}
