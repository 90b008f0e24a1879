package com.galnonix.utilitylibrary.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view, as the library's callers name it; the drawing is circleimageview's.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
