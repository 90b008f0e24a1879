/*
 * A TypefaceTextView that reads an optional maxEmojiCount attribute and installs the emoji filter
 * with that limit. After each layout change it re-sets its text, ellipsized at the end to the
 * width inside the padding.
 */
package com.galnonix.utilitylibrary.emojis;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galnonix.utilitylibrary.AppResources;
import com.galnonix.utilitylibrary.views.TypefaceTextView;

public class EmojiTextView extends TypefaceTextView {

    private int maxEmojiCount = -1;

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before applyTo, because the filter captures maxEmojiCount when it is built;
        // without the attribute the field stays -1 (no limit).
        applyFontStyle(context, attrs);
        ellipsizeOnLayout();
        EmojiHelper.applyTo(this, maxEmojiCount);
    }

    private void ellipsizeOnLayout() {
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                CharSequence ellipsize = TextUtils.ellipsize(getText(), getPaint(), getWidth() - getPaddingRight() - getPaddingLeft(), TextUtils.TruncateAt.END);
                // The listener is detached while setText runs and attached again afterward, so it
                // keeps firing on later layout changes; the new text passes through the emoji
                // filter again.
                removeOnLayoutChangeListener(this);
                setText(ellipsize);
                addOnLayoutChangeListener(this);
            }
        });
    }

    private void applyFontStyle(Context context, AttributeSet attrs) {
        TypedArray typedAttributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.EmojiTextView);
        int len = typedAttributes.getIndexCount();
        for (int i = 0; i < len; i++) {
            int index = typedAttributes.getIndex(i);
            // Only maxEmojiCount is read; other attributes in the set are ignored.
            if (index == AppResources.Styleable.EmojiTextView_maxEmojiCount) {
                maxEmojiCount = typedAttributes.getInt(index, -1);
            }
        }
        // recycle returns the TypedArray to the framework, so it must not be used after this.
        typedAttributes.recycle();
    }
}
