/*
 * Layered circle animation: a centre circle scales in, and when it ends, each larger pulse circle
 * plays a scale-and-alpha animation, offset by 200 ms per circle, beneath an optional icon-font
 * label. Child order is fixed: index 0 is the centre view, then circleCount pulse views, then the
 * label last, and each animated child keeps its Animation in its tag. Attributes are read before
 * children are built, because sizes, colours and the count come from them. Attaching to a window
 * starts the sequence; detaching cancels and resets it.
 */
package com.galnonix.utilitylibrary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.galnonix.utilitylibrary.AppResources;

/**
 * A pulse view that shows a pulsating view as well as a text in the center. Attributes can be set using
 * XML as well as custom styles.
 */
public class PulseView extends FrameLayout {

    /**
     * Used as both width and height, in pixels, of the centre circle's layout; pulse circles use
     * double this value.
     */
    private float radius;
    private int duration;
    private int circleColor;
    private int circleCount;
    private CharSequence iconText;
    private float textSize;
    private int textColor;
    private View centerView;
    /**
     * Set only on the centre view's animation, so it fires once the centre circle has finished
     * scaling.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Starts the pulse circles once the center view animation has ended
            for (int i = 1; i < getChildCount() - 1; i++) {
                // Indices run from 1 to getChildCount() - 2, skipping the centre view at 0 and the
                // label at the end. With the default four circles there are 6 children, and
                // indices 1 to 4 are started.
                View pulseView = getChildAt(i);
                // Pulse circles start INVISIBLE and are shown only here, just before their
                // animation begins.
                pulseView.setVisibility(VISIBLE);
                pulseView.startAnimation((Animation) pulseView.getTag());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public PulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first, since addPulseViews sizes and colours the children from
        // these fields.
        readAttributes(context, attrs);
        addPulseViews(getContext());
    }

    public PulseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        addPulseViews(getContext());
    }

    private Drawable createCircleDrawable(Context context, int circleColor) {
        // mutate gives this view its own drawable state, so setColor does not recolour other users
        // of the same drawable resource.
        GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(context, AppResources.DrawableRes.circle_shape_drawable).mutate();
        gradientDrawable.setColor(circleColor);
        return gradientDrawable;
    }

    private LayoutParams createLayoutParams(int radius) {
        // Width and height are equal, so a circle shape stays round; the label passes WRAP_CONTENT
        // for both.
        LayoutParams layoutParams = new LayoutParams(radius, radius);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    private void addPulseViews(Context context) {
        centerView = new View(context);
        centerView.setLayoutParams(createLayoutParams((int) radius));
        // 200 ms is used both as the centre animation's length and as the stagger between pulse
        // circles.
        int pulseDuration = 200;
        ViewCompat.setBackground(centerView, createCircleDrawable(context, circleColor));
        Animation animation = AnimationUtils.loadAnimation(getContext(), AppResources.AnimationRes.scale_anim);
        animation.setDuration(pulseDuration);
        centerView.setTag(animation);
        animation.setAnimationListener(animationListener);
        addView(centerView);
        for (int i = 0; i < circleCount; i++) {
            View animationView = new View(context);
            // The cast happens before doubling, so a radius of 96.7 gives 96 * 2 = 192 pixels.
            animationView.setLayoutParams(createLayoutParams((int) radius * 2));
            ViewCompat.setBackground(animationView, createCircleDrawable(context, circleColor));
            Animation pulseAnimation = AnimationUtils.loadAnimation(getContext(), AppResources.AnimationRes.scale_alpha_anim);
            // Circle i waits i * 200 ms after starting: 0, 200, 400 and 600 ms for the default
            // four circles.
            pulseAnimation.setStartOffset(i * pulseDuration);
            pulseAnimation.setDuration(duration);
            animationView.setTag(pulseAnimation);
            animationView.setVisibility(INVISIBLE);
            addView(animationView);
        }
        IconFont textView = new IconFont(context);
        textView.setLayoutParams(createLayoutParams(LayoutParams.WRAP_CONTENT));
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(iconText);
        textView.setGravity(Gravity.CENTER);
        textView.bringToFront();
        // An empty or missing iconText hides the label, but it is still added, so it stays the
        // last child that both loops rely on.
        textView.setVisibility(TextUtils.isEmpty(iconText) ? GONE : VISIBLE);
        addView(textView);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.PulsationViewStyle);
        int attributeCount = typedArray.getIndexCount();
        // Only attributes set in XML are visited, so the defaults are set first.
        duration = 1000;
        // The default 96 is already in pixels, while an XML radius is converted to pixels by
        // getDimension.
        radius = 96;
        circleColor = ContextCompat.getColor(context, AppResources.ColorRes.colorPrimary);
        circleCount = 4;
        textColor = Color.WHITE;
        textSize = context.getResources().getDimension(AppResources.DimensionRes.icon_font_default_size);
        for (int i = 0; i < attributeCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == AppResources.Styleable.PulsationViewStyle_duration) {
                duration = typedArray.getInt(attr, 1000);
            } else if (attr == AppResources.Styleable.PulsationViewStyle_radius) {
                radius = typedArray.getDimension(attr, 96);
            } else if (attr == AppResources.Styleable.PulsationViewStyle_backgroundColor) {
                circleColor = typedArray.getColor(attr, ContextCompat.getColor(context, AppResources.ColorRes.colorPrimary));
            } else if (attr == AppResources.Styleable.PulsationViewStyle_number_of_circles) {
                circleCount = typedArray.getInt(attr, 4);
            } else if (attr == AppResources.Styleable.PulsationViewStyle_iconText) {
                iconText = typedArray.getText(attr);
            } else if (attr == AppResources.Styleable.PulsationViewStyle_textColor) {
                textColor = typedArray.getColor(attr, Color.WHITE);
            } else if (attr == AppResources.Styleable.PulsationViewStyle_textSize) {
                textSize = typedArray.getDimension(attr, context.getResources().getDimension(AppResources.DimensionRes.icon_font_default_size));
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The centre animation's end listener starts the pulse circles.
        centerView.startAnimation((Animation) centerView.getTag());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs from 0 to getChildCount() - 2, covering the centre view and every pulse circle but
        // not the label, whose tag holds no Animation.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View pulseView = getChildAt(i);
            Animation animation = (Animation) pulseView.getTag();
            // cancel stops a running animation, and reset clears its state so that the next attach
            // starts it from the beginning.
            animation.cancel();
            animation.reset();
        }
    }
}
