package com.galnonix.payment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnonix.payment.R;
import com.galnonix.utilitylibrary.logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Row with optional start and end icons, a title, and top and bottom divider lines, configured
 * from the RowItemLayout styleable.
 */
public final class RowItemLayout extends RelativeLayout {

    // Views looked up inside this row, by id.
    public HashMap findViewCache;
    public HashMap _$_findViewCache;
    public ImageView endIcon;
    public ImageView startIcon;
    public TextView titleView;
    public View topLine;
    public View bottomLine;
    /**
     * These hold the XML line flags. If an attribute is absent, the line keeps its visibility from
     * the inflated layout.
     */
    public boolean topLineVisible;
    public boolean bottomLineVisible;

    public RowItemLayout(Context context) {
        // Mask 6 sets bits 2 and 4, so both attributeSet and the style attribute take their
        // defaults.
        this(context, null, 0, 6, null);
    }

    public RowItemLayout(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and defaults only the style attribute to 0.
        this(context, attributeSet, 0, 4, null);
    }

    // Bits of the mask mark the arguments that take their default value.
    public RowItemLayout(Context context, AttributeSet attributeSet, int i2, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 gives (context, null, 0), and mask 4 gives (context, attributeSet,
        // 0).
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i2);
    }

    public final void setEndIcon(int i2) {
        ImageView imageView = this.endIcon;
        if (imageView != null) {
            imageView.setImageResource(i2);
        }
    }

    /**
     * Unlike setEndIcon, this also makes the icon visible. An end icon hidden by a zero rowEndIcon
     * stays hidden after setEndIcon.
     */
    public final void setStartIcon(int i2) {
        ImageView imageView = this.startIcon;
        if (imageView != null) {
            imageView.setImageResource(i2);
        }
        ImageView imageView2 = this.startIcon;
        if (imageView2 != null) {
            imageView2.setVisibility(0);
        }
    }

    public final void setTitle(int i2) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(i2);
        }
    }

    public RowItemLayout(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The layout must be inflated before the findViewById calls. Each view is null-checked on
        // every later access.
        View.inflate(getContext(), R.layout.row_item_layout, this);
        this.endIcon = (ImageView) findViewById(R.id.endIcon);
        this.startIcon = (ImageView) findViewById(R.id.startIcon);
        this.titleView = (TextView) findViewById(R.id.rowTextView);
        this.topLine = findViewById(R.id.topLine);
        this.bottomLine = findViewById(R.id.bottomLine);
        // Only the attributes actually present are visited through getIndexCount and getIndex.
        // Views keep their layout defaults for any attribute not given.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RowItemLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) obtainStyledAttributes, "customAttributes");
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i4 = 0; i4 < indexCount; i4++) {
            int index = obtainStyledAttributes.getIndex(i4);
            int i5 = R.styleable.RowItemLayout_rowEndIcon;
            // Starts as 8 (View.GONE) and becomes 0 (View.VISIBLE) only when a line flag is true.
            int i3 = 8;
            if (index == i5) {
                int resourceId = obtainStyledAttributes.getResourceId(i5, 0);
                // A resource id of 0 means no icon was given, so the view is hidden instead of
                // showing an empty image.
                if (resourceId != 0) {
                    ImageView imageView = this.endIcon;
                    if (imageView != null) {
                        imageView.setVisibility(0);
                    }
                    ImageView imageView2 = this.endIcon;
                    if (imageView2 != null) {
                        imageView2.setImageResource(resourceId);
                    }
                } else {
                    ImageView imageView3 = this.endIcon;
                    if (imageView3 != null) {
                        imageView3.setVisibility(8);
                    }
                }
            } else {
                int i6 = R.styleable.RowItemLayout_rowStartIcon;
                if (index == i6) {
                    int resourceId2 = obtainStyledAttributes.getResourceId(i6, 0);
                    if (resourceId2 != 0) {
                        ImageView imageView4 = this.startIcon;
                        if (imageView4 != null) {
                            imageView4.setVisibility(0);
                        }
                        ImageView imageView5 = this.startIcon;
                        if (imageView5 != null) {
                            imageView5.setImageResource(resourceId2);
                        }
                    } else {
                        ImageView imageView6 = this.startIcon;
                        if (imageView6 != null) {
                            imageView6.setVisibility(8);
                        }
                    }
                } else {
                    int i7 = R.styleable.RowItemLayout_rowTitle;
                    if (index == i7) {
                        String string = obtainStyledAttributes.getString(i7);
                        TextView textView = this.titleView;
                        if (textView != null) {
                            textView.setText(string);
                        }
                    } else {
                        int i8 = R.styleable.RowItemLayout_topLineVisible;
                        if (index == i8) {
                            boolean z = obtainStyledAttributes.getBoolean(i8, false);
                            this.topLineVisible = z;
                            View view = this.topLine;
                            if (view != null) {
                                if (z) {
                                    i3 = 0;
                                }
                                view.setVisibility(i3);
                            }
                        } else {
                            int i9 = R.styleable.RowItemLayout_botLineVisible;
                            if (index == i9) {
                                boolean z2 = obtainStyledAttributes.getBoolean(i9, false);
                                this.bottomLineVisible = z2;
                                View view2 = this.bottomLine;
                                if (view2 != null) {
                                    if (z2) {
                                        i3 = 0;
                                    }
                                    view2.setVisibility(i3);
                                }
                            } else {
                                // Any other index in the styleable is only logged and otherwise
                                // ignored.
                                Logger.logDebug("RowItemLayout", "undefined custom attribute used!");
                            }
                        }
                    }
                }
            }
        }
        // The TypedArray must not be used after recycle, so this comes after the loop.
        obtainStyledAttributes.recycle();
    }

    public final void setTitle(String str) {
        Intrinsics.checkParameterIsNotNull(str, "titleString");
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(str);
        }
    }
}
