/*
 * Compound view that inflates a layout holding an image and an index text, showing a SIM card icon
 * tinted in one color with a label in another. The attribute-taking constructors read text, image
 * color and text color in loadAttributes, then initViews inflates the children and applies those
 * values, so loadAttributes must run first. The setters later change a color or the text by
 * updating the child views.
 */
package com.galnonix.utilitylibrary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.galnonix.utilitylibrary.AppResources;
import com.galnonix.utilitylibrary.UiUtils;

public class SimCardView extends FrameLayout {

    /**
     * A private mutable copy of the SIM icon, kept so setImageColor can tint the same drawable
     * again.
     */
    private Drawable drawable;
    private CharSequence text;
    /**
     * Resolved color ints, not resource ids; the context-only constructor skips loadAttributes, so
     * both stay 0, which is transparent as a color.
     */
    private int textColor;
    private int imageColor;

    private TextView indexTextView;
    private ImageView imageView;

    public SimCardView(@NonNull Context context) {
        super(context);
        // Without attributes, text stays null and both colors stay 0.
        initViews(context);
    }

    public SimCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initViews(context);
    }

    public SimCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaching to this FrameLayout makes the inflated children searchable by the findViewById
        // calls below.
        LayoutInflater.from(context).inflate(AppResources.LayoutRes2.sim_card_layout, this, true);

        imageView = findViewById(AppResources.IdRes2.sim_card_image_view);

        // A drawable from resources can share its state with other users of the same resource;
        // newDrawable().mutate() gives a copy whose tint affects only this view. With no constant
        // state, the original drawable is used.
        drawable = ContextCompat.getDrawable(context, AppResources.DrawableRes2.ic_sim_card);
        Drawable.ConstantState drawableState = drawable.getConstantState();
        if (drawableState != null) {
            drawable = drawableState.newDrawable().mutate();
        }

        imageView.setImageDrawable(UiUtils.tintDrawable(drawable, imageColor, null));

        indexTextView = findViewById(AppResources.IdRes2.sim_card_index_text_view);
        indexTextView.setText(text);
        indexTextView.setTextColor(textColor);
        // Auto-sizing shrinks or grows the index text uniformly so it fits the view.
        setTextAutoResizingParams(indexTextView);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.SimCardView);
        final int styleableArrayAttrCount = typedArray.getIndexCount();
        // Defaults are set before the loop because the loop only sees attributes that have values.
        imageColor = ContextCompat.getColor(context, AppResources.ColorRes2.gray_dark_oip);
        textColor = ContextCompat.getColor(context, AppResources.ColorRes2.white_oip);

        for (int i = 0; i < styleableArrayAttrCount; i++) {
            final int attr = typedArray.getIndex(i);

            // Each visited attribute matches at most one branch; any other attribute is ignored.
            if (attr == AppResources.Styleable.SimCardView_text) {
                // getText keeps any styling of the XML text as a CharSequence.
                text = typedArray.getText(attr);
            }
            else {
                if (attr == AppResources.Styleable.SimCardView_sim_card_image_color) {
                    // The loop visits only attributes set in XML. An absent color attribute keeps
                    // the default set before the loop.
                    imageColor = typedArray.getColor(attr, ContextCompat.getColor(context, AppResources.ColorRes2.gray_dark_oip));
                }
                else {
                    if (attr == AppResources.Styleable.SimCardView_text_color) {
                        textColor = typedArray.getColor(attr, ContextCompat.getColor(context, AppResources.ColorRes2.white_oip));
                    }
                }
            }
        }

        typedArray.recycle();
    }

    private void setTextAutoResizingParams(TextView textView) {
        // Minimum, maximum and step sizes come from integer resources and are read as sp units.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                textView,
                getContext().getResources().getInteger(AppResources.IntegerRes.sim_card_auto_size_min_text_size),
                getContext().getResources().getInteger(AppResources.IntegerRes.sim_card_auto_size_max_text_size),
                getContext().getResources().getInteger(AppResources.IntegerRes.sim_card_auto_size_granularity),
                TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * The color resource is resolved with the given context, then the stored drawable is tinted
     * again.
     */
    public void setImageColor(Context context, @ColorRes int color) {
        imageColor = ContextCompat.getColor(context, color);
        imageView.setImageDrawable(UiUtils.tintDrawable(drawable, imageColor, null));
    }

    public void setText(String text) {
        // Only the child view changes; the text field keeps the value read from XML.
        indexTextView.setText(text);
    }

    public void setTextColor(Context context, @ColorRes int color) {
        textColor = ContextCompat.getColor(context, color);
        indexTextView.setTextColor(textColor);
    }

}
