/*
 * A list row made of an optional start icon, a title, an optional end icon and separator lines
 * above and below, all inflated from row_item_layout into the row itself. The three-argument
 * constructor does the work: it inflates the layout, looks up the child views and then applies
 * each RowItemLayout attribute set in XML. The shorter constructors reach it through the mask
 * constructor, which supplies null attributes and style 0 for the arguments they omit. After
 * construction the setters change the icons or the title. setStartIcon also makes its icon
 * visible, while setEndIcon leaves visibility as it was.
 */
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
     * These hold the topLineVisible and botLineVisible attribute values; both stay false when the
     * attribute is absent.
     */
    public boolean topLineVisible;
    public boolean bottomLineVisible;

    public RowItemLayout(Context context) {
        // Mask 6 sets bits 2 and 4, so attributeSet becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    public RowItemLayout(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only bit 4: the given attributeSet is kept and defStyleAttr becomes 0.
        this(context, attributeSet, 0, 4, null);
    }

    // Bits of the mask mark the arguments that take their default value.
    public RowItemLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Only the image changes, so an end icon hidden because rowEndIcon was 0 stays hidden.
     */
    public final void setEndIcon(int iconRes) {
        ImageView imageView = this.endIcon;
        if (imageView != null) {
            imageView.setImageResource(iconRes);
        }
    }

    public final void setStartIcon(int iconRes) {
        ImageView imageView = this.startIcon;
        if (imageView != null) {
            imageView.setImageResource(iconRes);
        }
        ImageView imageView2 = this.startIcon;
        if (imageView2 != null) {
            imageView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a string resource id; the String overload below takes literal text.
     */
    public final void setTitle(int titleRes) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(titleRes);
        }
    }

    public RowItemLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflating with this row as root attaches the layout's views as children, which the
        // lookups below depend on.
        View.inflate(getContext(), R.layout.row_item_layout, this);
        // A lookup returns null when the layout lacks that id, so every later use checks the field
        // for null.
        this.endIcon = findViewById(R.id.endIcon);
        this.startIcon = findViewById(R.id.startIcon);
        this.titleView = findViewById(R.id.rowTextView);
        this.topLine = findViewById(R.id.topLine);
        this.bottomLine = findViewById(R.id.bottomLine);
        TypedArray customAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RowItemLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) customAttributes, "customAttributes");
        // Only attributes that have a value are counted, so the loop visits just those set in XML
        // or a style, and getIndex maps each position back to its styleable index.
        int indexCount = customAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = customAttributes.getIndex(i);
            int i5 = R.styleable.RowItemLayout_rowEndIcon;
            // Starts as View.GONE and becomes View.VISIBLE only when a line flag is true.
            int lineVisibility = View.GONE;
            if (index == i5) {
                // A result of 0, given when rowEndIcon is not a resource reference, hides the end
                // icon instead of showing an empty image.
                int resourceId = customAttributes.getResourceId(i5, 0);
                if (resourceId != 0) {
                    ImageView imageView = this.endIcon;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    ImageView imageView2 = this.endIcon;
                    if (imageView2 != null) {
                        imageView2.setImageResource(resourceId);
                    }
                } else {
                    ImageView imageView3 = this.endIcon;
                    if (imageView3 != null) {
                        imageView3.setVisibility(View.GONE);
                    }
                }
            } else {
                int i6 = R.styleable.RowItemLayout_rowStartIcon;
                if (index == i6) {
                    // Same rule as the end icon: a resource shows the start icon, while 0 hides
                    // it.
                    int resourceId2 = customAttributes.getResourceId(i6, 0);
                    if (resourceId2 != 0) {
                        ImageView imageView4 = this.startIcon;
                        if (imageView4 != null) {
                            imageView4.setVisibility(View.VISIBLE);
                        }
                        ImageView imageView5 = this.startIcon;
                        if (imageView5 != null) {
                            imageView5.setImageResource(resourceId2);
                        }
                    } else {
                        ImageView imageView6 = this.startIcon;
                        if (imageView6 != null) {
                            imageView6.setVisibility(View.GONE);
                        }
                    }
                } else {
                    int i7 = R.styleable.RowItemLayout_rowTitle;
                    if (index == i7) {
                        String title = customAttributes.getString(i7);
                        TextView textView = this.titleView;
                        if (textView != null) {
                            textView.setText(title);
                        }
                    } else {
                        int i8 = R.styleable.RowItemLayout_topLineVisible;
                        if (index == i8) {
                            boolean visible = customAttributes.getBoolean(i8, false);
                            this.topLineVisible = visible;
                            View view = this.topLine;
                            if (view != null) {
                                if (visible) {
                                    lineVisibility = View.VISIBLE;
                                }
                                view.setVisibility(lineVisibility);
                            }
                        } else {
                            int i9 = R.styleable.RowItemLayout_botLineVisible;
                            if (index == i9) {
                                boolean visible = customAttributes.getBoolean(i9, false);
                                this.bottomLineVisible = visible;
                                View view = this.bottomLine;
                                if (view != null) {
                                    if (visible) {
                                        lineVisibility = View.VISIBLE;
                                    }
                                    view.setVisibility(lineVisibility);
                                }
                            } else {
                                // Any other index in the styleable is only logged, and the row
                                // ignores it.
                                Logger.logDebug("RowItemLayout", "undefined custom attribute used!");
                            }
                        }
                    }
                }
            }
        }
        // Returns the TypedArray for reuse, so customAttributes must not be read after this.
        customAttributes.recycle();
    }

    public final void setTitle(String titleString) {
        // titleString must not be null; the Kotlin check throws otherwise.
        Intrinsics.checkParameterIsNotNull(titleString, "titleString");
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(titleString);
        }
    }
}
