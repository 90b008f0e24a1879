/*
 * Routes taps on URL links in a TextView to a listener that may consume them, and otherwise falls
 * back to the standard link handling. One shared instance serves every text view that uses it, so
 * the last listener set applies to all of them.
 */
package com.galnonix.messaging.items;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class LinkClickMovementMethod extends LinkMovementMethod {

    private static LinkClickMovementMethod instance;

    private OnLinkClickListener clickListener;

    public void setClickListener(OnLinkClickListener listener) {
        clickListener = listener;
    }

    public static LinkClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkClickMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Without a listener it behaves exactly like the parent.
        if (clickListener == null) {
            return super.onTouchEvent(widget, buffer, event);
        }

        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point to layout coordinates. For example, a tap at x 120 with 16
            // px of left padding and no scroll is looked up at x 104.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                // Only the first span at the touched offset is considered
                if (link[0] instanceof URLSpan) {
                    URLSpan span = (URLSpan) link[0];
                    // A listener that returns false lets the parent handle the link as usual.
                    if (clickListener.onClick(widget, span.getURL())) {
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public interface OnLinkClickListener {
        boolean onClick(View view, String typed);
    }

}
