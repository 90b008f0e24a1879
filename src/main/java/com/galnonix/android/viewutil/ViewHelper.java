/*
 * Static helpers for the custom views in this package: on-screen and in-window rectangles,
 * dp-to-pixel conversion, width changes, mapping a Gravity to an index, and API-level switches for
 * listener removal, text appearance and colors. expandTouchArea enlarges a view's touch target
 * through its parent's TouchDelegate. The class is package-private, so its public methods are
 * reachable only from inside this package.
 */
package com.galnonix.android.viewutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StyleRes;

import com.galnonix.utilitylibrary.AndroidVersion;

final class ViewHelper {
    static RectF getRectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Uses the measured size, so before a measure pass the rectangle has zero width and height
        // at the view's position.
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    static RectF getRectInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    static float dpToPx(float dp) {
        // Uses the system display density, not the app's resources. Example: at density 2.0, 8 dp
        // gives 16 px.
        return (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    static void setWidth(View view, float width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // With no layout params yet, new params use the view's current height, which is 0
            // before layout; widths are truncated, so 12.7 becomes 12.
            layoutParams = new ViewGroup.LayoutParams((int) width, view.getHeight());
        } else {
            layoutParams.width = (int) width;
        }
        view.setLayoutParams(layoutParams);
    }

    static int toGravityIndex(int attrGravity) {
        // Only exact values match: BOTTOM and CENTER both map to 1, and a combined value such as
        // TOP|START throws.
        switch (attrGravity) {
            case Gravity.TOP: // 0x30
                return 3;
            case Gravity.BOTTOM: // 0x50
                return 1;
            case Gravity.START: // 0x800003
                return 2;
            case Gravity.END: // 0x800005
                return 0;
            case Gravity.CENTER: // 0x11
                return 1;
            default:
                throw new IllegalArgumentException("Gravity must have be CENTER, START, END, TOP or BOTTOM.");
        }
    }

    static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Picks the listener-removal method by API level; the two methods do the same job.
        if (AndroidVersion.isJellyBeanOrHigher()) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    static void setTextAppearanceCompat(TextView textView, @StyleRes int textAppearance) {
        // Picks the text-appearance setter by API level: M and above take only the style, older
        // levels also need a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(textAppearance);
        } else {
            textView.setTextAppearance(textView.getContext(), textAppearance);
        }
    }

    /**
     * Correctly pull-in the color value, regardless of API level
     *
     * @param context    the context that owns the resources
     * @param resourceId the id of the resource to load
     * @return the color
     */
    public static int getColorCompat(Context context, @ColorRes int resourceId) {
        // Picks the color lookup by API level: M and above use Context.getColor, older levels go
        // through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(resourceId);
        } else {
            return context.getResources().getColor(resourceId);
        }
    }

    /**
     * Expands the expandableView hitbox by the desired number of pixels around this view
     *
     * @param expandableView The view for which the hitbox needs to be expanded
     * @param extraSpace     The extra space around the view <b>in pixels</b>
     */
    public static void expandTouchArea(final View expandableView, final int extraSpace) {
        // The view must be attached to a View parent, because a null or non-View parent fails
        // here. Posting defers the hit-rect read until the parent has laid out its children.
        View parent = (View) expandableView.getParent();
        parent.post(new Runnable() {

            @Override
            public void run() {
                Rect rect = new Rect();
                expandableView.getHitRect(rect);
                // Example: a hit rect of (10,10,50,50) with extraSpace 8 becomes (2,2,58,58) in
                // parent coordinates.
                rect.top -= extraSpace;
                rect.left -= extraSpace;
                rect.bottom += extraSpace;
                rect.right += extraSpace;
                // A parent holds one TouchDelegate, so expanding a second child of the same parent
                // replaces the first one.
                parent.setTouchDelegate(new TouchDelegate(rect, expandableView));
            }
        });
    }
}
