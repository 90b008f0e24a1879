/*
 * Draws a pulsing circle: a solid base circle and a configurable number of larger rings sit behind
 * a centered icon text, all built once from XML attributes at construction. startAnimation shows
 * the view and plays the short base-circle animation. Its listener then starts every ring's own
 * animation, each ring staggered by 200 ms. Each child keeps its Animation in its view tag, which
 * is how startAnimation, the listener, stopAnimation and onDetachedFromWindow find it. Child order
 * is fixed: index 0 is the base circle, indexes 1 to the circle count are rings, and the icon text
 * is always the last child, which the loops skip by stopping one short of the child count.
 */
package com.galnonix.messaging.views;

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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.galnonix.utilitylibrary.views.IconFont;

public class PulseView extends FrameLayout
{
    private static final int DEFAULT_ANIMATION_DURATION = 1000;
    private static final int DEFAULT_NUMBER_OF_CIRCLES = 4;
    /**
     * Used as a pixel value, since it goes straight into mRadius, which XML dimensions also fill
     * in pixels.
     */
    private static final int DEFAULT_RADIUS = 96;

    private                  int    mAnimationDuration;
    private                  float  mRadius;
    private                  int    mMainColor;
    private                  int    mNumberOfCircles;
    private                  View   mBaseView;
    @Nullable private        CharSequence mText;
    private                  float  mTextSize;
    private                  int    mTextColor;
    /**
     * Runs when the base circle's animation ends and starts the rings. The loop covers indexes 1
     * to child count minus 2, skipping the base at 0 and the icon text at the end; with four
     * circles the count is 6, so rings 1 to 4 start.
     */
    private Animation.AnimationListener mAnimatorListener = new Animation.AnimationListener()
    {
        @Override public void onAnimationEnd(Animation animation)
        {
            for (int i = 1; i < getChildCount() - 1; i++)
            {
                View view = getChildAt(i);
                // Rings are created invisible and are hidden again by stopAnimation, so they must
                // be shown before they animate.
                view.setVisibility(VISIBLE);
                Animation ringAnimation = (Animation) view.getTag();

                view.startAnimation(ringAnimation);
            }
        }

        @Override public void onAnimationRepeat(Animation animation)
        {
        }

        @Override public void onAnimationStart(Animation animation)
        {
        }
    };

    public PulseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Attributes must be read before initView, which sizes and colors the children from these
        // fields.
        initAttributes(context, attrs);
        initView(getContext());
    }

    public PulseView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initView(getContext());
    }

    private void initView(Context context)
    {

        mBaseView = new View(context);
        // The base circle's side is the radius value, while each ring's side is twice that.
        mBaseView.setLayoutParams(getLayoutParams((int) mRadius));
        Drawable drawable = getDrawable(context, mMainColor);
        ViewCompat.setBackground(mBaseView, drawable);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
        // The base animation is fixed at 200 ms whatever the duration attribute says; that
        // attribute applies only to rings.
        animation.setDuration(200);
        mBaseView.setTag(animation);
        // Only the base animation gets the listener; ring animations run without one.
        animation.setAnimationListener(mAnimatorListener);

        addView(mBaseView);

        for (int i = 0; i < mNumberOfCircles; i++)
        {
            View ll = new View(context);
            // The cast happens before the doubling, so a radius of 96.6 px gives a 192 px ring.
            ll.setLayoutParams(getLayoutParams((int) mRadius * 2));

            drawable = getDrawable(context, mMainColor);
            ViewCompat.setBackground(ll, drawable);

            animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_alpha_anim);
            // Ring i waits 200*i ms after it is started, so with four rings the offsets are 0,
            // 200, 400 and 600 ms.
            animation.setStartOffset(200 * i);
            animation.setDuration(mAnimationDuration);
            ll.setTag(animation);
            // Hidden until the base animation ends, so rings do not show before their pulse.
            ll.setVisibility(INVISIBLE);

            addView(ll);
        }

        IconFont font = new IconFont(context);
        font.setLayoutParams(getLayoutParams(LayoutParams.WRAP_CONTENT));
        font.setTextColor(mTextColor);
        font.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        font.setText(mText);
        font.setGravity(Gravity.CENTER);
        font.bringToFront();
        // With no iconText attribute mText stays null, and TextUtils.isEmpty treats null like an
        // empty string, so the text is taken out of layout.
        font.setVisibility(TextUtils.isEmpty(mText) ? View.GONE : View.VISIBLE);
        // Added last so it stays the final child, which the animation loops rely on to skip it.
        addView(font);
    }

    private Drawable getDrawable(Context context, int color)
    {
        // mutate() gives this drawable its own state, so setting the color does not change other
        // users of the same resource.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.circle_shape_drawable).mutate();
        drawable.setColor(color);
        return drawable;
    }

    private LayoutParams getLayoutParams(int size)
    {
        LayoutParams p = new LayoutParams(size, size);
        p.gravity = Gravity.CENTER;
        return p;
    }

    private void initAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PulseView);
        // Only attributes present in XML are visited, so the defaults are set first.
        mAnimationDuration = DEFAULT_ANIMATION_DURATION;
        mRadius = DEFAULT_RADIUS;
        mMainColor = ContextCompat.getColor(context, R.color.primary_amm);
        mNumberOfCircles = DEFAULT_NUMBER_OF_CIRCLES;
        mTextColor = Color.WHITE;
        mTextSize = context.getResources().getDimension(R.dimen.icon_font_default_size);
        // Each branch overwrites one default; attributes not handled here are ignored.
        for (int i = 0; i < a.getIndexCount(); i++)
        {
            int attr = a.getIndex(i);

            if (attr == R.styleable.PulseView_duration)
            {
                mAnimationDuration = a.getInt(attr, DEFAULT_ANIMATION_DURATION);

            }
            else if (attr == R.styleable.PulseView_radius)
            {
                mRadius = a.getDimension(R.styleable.PulseView_radius, DEFAULT_RADIUS);
            }
            else if (attr == R.styleable.PulseView_backgroundColor)
            {
                mMainColor = a.getColor(attr, ContextCompat.getColor(context, R.color.primary_amm));
            }
            else if (attr == R.styleable.PulseView_number_of_circles)
            {
                mNumberOfCircles = a.getInt(attr, DEFAULT_NUMBER_OF_CIRCLES);
            }
            else if (attr == R.styleable.PulseView_iconText)
            {
                mText = a.getText(attr);
            }
            else if (attr == R.styleable.PulseView_textColor)
            {
                mTextColor = a.getColor(attr, Color.WHITE);
            }
            else if (attr == R.styleable.PulseView_textSize)
            {
                mTextSize = a.getDimension(attr, context.getResources().getDimension(R.dimen.icon_font_default_size));
            }
        }
        // The TypedArray must be recycled after the last read and not used afterwards.
        a.recycle();
    }

    public void startAnimation()
    {
        // Only the base animation starts here; the rings follow through mAnimatorListener when it
        // ends.
        setVisibility(VISIBLE);

        Animation mainAnimation = (Animation) mBaseView.getTag();
        mBaseView.startAnimation(mainAnimation);
    }

    public void stopAnimation()
    {
        setVisibility(View.INVISIBLE);
        // Covers the base at index 0 and all rings, but not the icon text. The base stays visible
        // while the rings are hidden again, so the next start shows only the base at first. Cancel
        // and then reset return each animation to its initial state, so a later start begins from
        // the beginning.
        for (int i = 0; i < getChildCount() - 1; i++)
        {
            View view = getChildAt(i);
            if (i != 0)
            {
                view.setVisibility(INVISIBLE);
            }
            Animation animation = (Animation) view.getTag();
            if (animation != null)
            {
                animation.cancel();
                animation.reset();
            }
        }
    }

    @Override protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Cancels the same children as stopAnimation so no animation keeps running after the view
        // leaves the window; visibility is left as it is.
        for (int i = 0; i < getChildCount() - 1; i++)
        {
            View view = getChildAt(i);
            Animation animation = (Animation) view.getTag();

            animation.cancel();
            animation.reset();
        }
    }
}
