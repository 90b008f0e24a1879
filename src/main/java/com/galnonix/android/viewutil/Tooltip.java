/*
 * Shows a bubble of one or two white text lines on a rounded dark background in a PopupWindow,
 * placed next to an anchor view. TooltipBuilder collects the settings, and build creates the popup
 * and its content once. show measures the content, computes a position from the anchor's
 * rectangle, the gravity and the margin, and then calls the show listener. A tap on the bubble
 * dismisses it, as does a touch outside when cancelable; every dismissal reaches the dismiss
 * listener through the popup's own listener.
 */
package com.galnonix.android.viewutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * A text bubble shown in a popup beside an anchor view: below it (BOTTOM or CENTER), above it
 * (TOP), or at its START or END side, moved further by the vertical margin. The bubble is drawn
 * without an arrow.
 */
public class Tooltip {

    /**
     * Called synchronously from show, right after the popup is placed.
     */
    public interface OnTooltipShowListener {
        void onShow(Tooltip tooltip);
    }

    /**
     * Called from the popup's dismiss callback, so it fires for a tap on the bubble, an outside
     * touch and a call to dismiss() alike.
     */
    public interface OnTooltipDismissListener {
        void onDismiss(Tooltip tooltip);
    }

    /**
     * Kept rather than copied, so show reads anchor, gravity, margin and show listener at call
     * time, and builder changes made after build still affect later show calls.
     */
    private final TooltipBuilder builder;
    private final PopupWindow popupWindow;

    /**
     * The look is fixed here: 12dp padding, an ARGB 0xE6303030 fill (alpha 230 of 255) and 6dp
     * corners; text and cancelable are read once, at construction.
     */
    private Tooltip(TooltipBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) ViewHelper.dpToPx(12);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6303030);
        background.setCornerRadius(ViewHelper.dpToPx(6));
        content.setBackground(background);
        content.addView(createText(context, builder.text));
        // The second line is added only for a non-empty description; the first TextView is always
        // added, even for null text.
        if (!TextUtils.isEmpty(builder.description)) {
            content.addView(createText(context, builder.description));
        }
        // Tapping the bubble always dismisses it, whether or not the tooltip is cancelable.
        content.setOnClickListener(v -> dismiss());

        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent, so the rounded background of the content is the only visible shape.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.cancelable);
        // Not focusable, so the window underneath keeps focus and key input while the bubble is
        // up.
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(() -> {
            if (builder.dismissListener != null) {
                builder.dismissListener.onDismiss(this);
            }
        });
    }

    private static TextView createText(Context context, CharSequence text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    public void show() {
        View anchor = builder.anchor;
        View content = popupWindow.getContentView();
        // MeasureSpec.UNSPECIFIED is 0, so passing it as the whole spec means UNSPECIFIED mode
        // with size 0, and the content takes its natural size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        RectF anchorRect = ViewHelper.getRectOnScreen(anchor);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        // 0 means no margin resource; otherwise the dimension is converted to whole pixels for the
        // anchor's resources.
        int margin = builder.yMarginRes != 0 ? anchor.getResources().getDimensionPixelSize(builder.yMarginRes) : 0;
        float x;
        float y;
        // Only indices 0, 2 and 3 have their own placement; every other index, including 1, falls
        // to the default below-anchor case.
        switch (ViewHelper.toGravityIndex(builder.gravity)) {
            case 0: // END
                x = anchorRect.right;
                // The bubble is centred vertically on the anchor, then moved down by the margin:
                // with centerY 500, height 80 and margin 10, y = 500 - 40 + 10 = 470.
                y = anchorRect.centerY() - height / 2f + margin;
                break;
            case 2: // START
                x = anchorRect.left - width;
                y = anchorRect.centerY() - height / 2f + margin;
                break;
            case 3: // TOP
                x = anchorRect.centerX() - width / 2f;
                // The margin moves the bubble up here, away from the anchor: with top 300, height
                // 80 and margin 10, y = 300 - 80 - 10 = 210.
                y = anchorRect.top - height - margin;
                break;
            default: // BOTTOM, CENTER
                x = anchorRect.centerX() - width / 2f;
                y = anchorRect.bottom + margin;
                break;
        }
        // Casting truncates toward zero, and the max clamps negatives to the screen edge. For
        // START with anchor left 20 and width 200, x = -180 becomes 0 and the bubble overlaps the
        // anchor; the right and bottom edges are not clamped.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, (int) x), Math.max(0, (int) y));
        if (builder.showListener != null) {
            builder.showListener.onShow(this);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Defaults: gravity BOTTOM, cancelable true, no margin, no description and no listeners.
     */
    public static class TooltipBuilder {
        private final Context context;
        private View anchor;
        private int gravity = Gravity.BOTTOM;
        private CharSequence text;
        private CharSequence description;
        @DimenRes
        private int yMarginRes;
        private boolean cancelable = true;
        private OnTooltipShowListener showListener;
        private OnTooltipDismissListener dismissListener;

        public TooltipBuilder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Must be set before show, which reads the anchor's rectangle and resources.
         */
        public TooltipBuilder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public TooltipBuilder setAnchorView(View anchor) {
            return anchor(anchor);
        }

        /**
         * The popup is placed on the screen, so the root view is not needed.
         */
        public TooltipBuilder setRootView(View rootView) {
            return this;
        }

        /**
         * CENTER, START, END, TOP or BOTTOM.
         */
        public TooltipBuilder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public TooltipBuilder setGravity(int gravity) {
            return gravity(gravity);
        }

        /**
         * The bubble has no arrow, so its position is not used.
         */
        public TooltipBuilder position(int arrowPosition) {
            return this;
        }

        public TooltipBuilder arrowPosition(int arrowPosition) {
            return position(arrowPosition);
        }

        public TooltipBuilder arrowSide(int arrowSide) {
            return position(arrowSide);
        }

        /**
         * One look and one way of dismissing (a tap on the bubble, or outside it when cancelable)
         * serve every tooltip.
         */
        public TooltipBuilder setStyle(int style) {
            return this;
        }

        public TooltipBuilder setDismissType(int dismissType) {
            return this;
        }

        /**
         * Resolves the string at once through the builder's context, so the text is fixed when
         * this is called, not at build.
         */
        public TooltipBuilder text(@StringRes int textRes) {
            return setText(context.getString(textRes));
        }

        /**
         * For an int argument Java picks this overload, so a resource id is looked up and never
         * shown as digits.
         */
        public TooltipBuilder setText(@StringRes int textRes) {
            return text(textRes);
        }

        public TooltipBuilder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public TooltipBuilder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        /**
         * Takes a dimension resource id, not pixels; it is resolved on each show call.
         */
        public TooltipBuilder yMargin(@DimenRes int marginRes) {
            this.yMarginRes = marginRes;
            return this;
        }

        public TooltipBuilder setYMargin(@DimenRes int marginRes) {
            return yMargin(marginRes);
        }

        public TooltipBuilder setVerticalMargin(@DimenRes int marginRes) {
            return yMargin(marginRes);
        }

        /**
         * Controls outside touches only; a tap on the bubble dismisses either way.
         */
        public TooltipBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public TooltipBuilder onShowListener(OnTooltipShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public TooltipBuilder setOnShowListener(OnTooltipShowListener listener) {
            return onShowListener(listener);
        }

        public TooltipBuilder setOnShownListener(OnTooltipShowListener listener) {
            return onShowListener(listener);
        }

        public TooltipBuilder onShow(OnTooltipShowListener listener) {
            return onShowListener(listener);
        }

        public TooltipBuilder onDismissListener(OnTooltipDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public TooltipBuilder setOnDismissListener(OnTooltipDismissListener listener) {
            return onDismissListener(listener);
        }

        public TooltipBuilder setOnDismissedListener(OnTooltipDismissListener listener) {
            return onDismissListener(listener);
        }

        public TooltipBuilder onDismiss(OnTooltipDismissListener listener) {
            return onDismissListener(listener);
        }

        /**
         * Each call makes a new Tooltip with its own PopupWindow and views, but all of them share
         * this builder.
         */
        public Tooltip build() {
            return new Tooltip(this);
        }
    }
}
