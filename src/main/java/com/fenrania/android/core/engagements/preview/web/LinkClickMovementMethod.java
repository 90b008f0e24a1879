/*
 * Handles taps on links in a TextView. Each touch is fed to a lazily created GestureDetector, and
 * the last touched TextView and its text are stored in fields that the inner tap listener reads.
 * On a confirmed single tap, the text of the ClickableSpan under the finger is taken. If it is a
 * full web URL, the optional PromoActionListener may claim it; otherwise a WebActivity opens with
 * that text. Every touch cancels the pending reset and schedules a new one 300 ms later, which
 * clears the stored widget and text. Two shared instances are cached statically through Companion.
 */
package com.fenrania.android.core.engagements.preview.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fenrania.android.core.engagements.preview.promo.PromoActionListener;

/**
 * A {@link LinkMovementMethod} that reacts to single taps on web links: the given {@link
 * PromoActionListener} handles a link if it can, otherwise the link is opened in a {@link
 * WebActivity}.
 */
public final class LinkClickMovementMethod extends LinkMovementMethod {

  /**
   * Filled lazily by Companion; the primary one has no listener, the secondary one keeps the
   * listener from its first creation.
   */
  private static @SuppressLint("StaticFieldLeak") LinkClickMovementMethod primaryInstance = null;
  private static @SuppressLint("StaticFieldLeak") LinkClickMovementMethod secondaryInstance = null;

  public static final Companion Companion = new Companion();

  private final PromoActionListener linkHandler;
  /**
   * Delay after the last touch event before the stored widget and buffer are cleared.
   */
  private final long delayMillis = 300L;
  /**
   * Bound to the main looper, so the reset runs on the UI thread, the same thread that delivers
   * touch events.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  private TextView widget;
  private Spannable buffer;
  /**
   * Built from the first touched widget's context and reused for every later widget.
   */
  private GestureDetector gestureDetector;

  public LinkClickMovementMethod(PromoActionListener handler) {
    this.linkHandler = handler;
  }

  public LinkClickMovementMethod() {
    this(null);
  }

  /**
   * The shared instance without a listener, for Kotlin callers (they cannot reach the Companion
   * field, whose name is also a class name).
   */
  public static LinkClickMovementMethod getPrimaryInstance() {
    return Companion.getPrimaryInstance();
  }

  /**
   * The shared instance with a listener, for Kotlin callers; see Companion.create.
   */
  public static LinkClickMovementMethod create(PromoActionListener handler) {
    return Companion.create(handler);
  }

  public static final class Companion {

    private Companion() {}

    public final LinkClickMovementMethod getPrimaryInstance() {
      if (primaryInstance == null) {
        primaryInstance = new LinkClickMovementMethod();
      }
      return primaryInstance;
    }

    /**
     * Returns the cached instance once one exists, so a later handler argument is ignored until
     * setSecondaryInstance replaces it, for example with null to force a fresh one.
     */
    public final LinkClickMovementMethod create(PromoActionListener handler) {
      if (secondaryInstance == null) {
        secondaryInstance = new LinkClickMovementMethod(handler);
      }
      return secondaryInstance;
    }

    public final void setSecondaryInstance(LinkClickMovementMethod instance) {
      secondaryInstance = instance;
    }

    public final LinkClickMovementMethod getSecondaryInstance() {
      return secondaryInstance;
    }
  }

  private void clearPendingCallbacks() {
    // A null token drops every pending runnable on this handler, which here is only the reset.
    handler.removeCallbacksAndMessages(null);
  }

  // Forgets the touched widget and text shortly after the last touch event
  private void schedulePendingReset() {
    handler.postDelayed(
        new Runnable() {
          @Override
          public final void run() {
            setWidget(null);
            setBuffer(null);
          }
        },
        delayMillis);
  }

  public final void setBuffer(Spannable buffer) {
    this.buffer = buffer;
  }

  public final void setWidget(TextView widget) {
    this.widget = widget;
  }

  public final TextView getWidget() {
    return widget;
  }

  public final Spannable getBuffer() {
    return buffer;
  }

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
    // Cancelling first stops an older reset from clearing the fields in the middle of this
    // gesture.
    clearPendingCallbacks();
    if (gestureDetector == null) {
      gestureDetector = new GestureDetector(widget.getContext(), new TapGestureListener(linkHandler));
    }

    this.widget = widget;
    this.buffer = buffer;

    this.gestureDetector.onTouchEvent(event);
    schedulePendingReset();

    // Returns false without calling super, so the base class never runs ClickableSpan.onClick and
    // the event counts as unhandled.
    return false;
  }

  public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final PromoActionListener handler;

    public TapGestureListener(PromoActionListener handler) {
      this.handler = handler;
    }

    /**
     * Maps the touch to a text offset by subtracting the total padding and adding the scroll. For
     * example, x=50 with left padding 16 and scrollX 0 gives 34. Returns the text of the first
     * ClickableSpan at that offset, or "" when there is none.
     */
    private String extractLinkText(TextView widget, Spannable buffer, MotionEvent event) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      x -= widget.getTotalPaddingLeft();
      y -= widget.getTotalPaddingTop();
      x += widget.getScrollX();
      y += widget.getScrollY();
      Layout layout = widget.getLayout();
      int line = layout.getLineForVertical(y);
      int offset = layout.getOffsetForHorizontal(line, x);
      ClickableSpan[] link = buffer.getSpans(offset, offset, ClickableSpan.class);

      if (link.length != 0) {
        // Returns the span's visible text, not a URL stored in the span, so a link whose shown
        // text is not a URL fails the check below.
        return buffer.subSequence(buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0])).toString();
      }

      return "";
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
      // The pending reset may already have cleared these, in which case the tap is ignored.
      if (widget != null && buffer != null) {
        TextView view = widget;

        Spannable span = buffer;

        String linkText = extractLinkText(view, span, event);

        // Needs a full match against Patterns.WEB_URL; "" never matches, so taps beside a link do
        // nothing.
        if (Patterns.WEB_URL.matcher(linkText).matches()) {
          // Let the listener handle the link if it can
          if (handler != null) {
            TextView v = widget;

            // A link the listener claims is handed to it alone, and no WebActivity is started.
            if (handler.isEcommerceLink(v.getContext(), linkText)) {
              TextView w = widget;
              handler.onEcommerceOpened(w.getContext(), linkText);
              return false;
            }
          }

          TextView w = widget;

          // The link text serves as both the toolbar title and the URL to load.
          Intent intent = WebActivity.createIntent(w.getContext(), linkText, linkText);
          TextView w2 = widget;
          w2.getContext().startActivity(intent);
        }
      }

      return false;
    }
  }
}
