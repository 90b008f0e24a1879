/*
 * Shows a description that is cut to a line count from resources, with a button that toggles
 * between that cut and the full text when the text is longer. setText first lets the text lay out
 * with no line limit, then after layout decides whether the button is needed and collapses. The
 * expanded state is kept only as the current line limit, and toggles from the button are reported
 * to a weakly held listener.
 */
package com.fenrania.android.core.engagements.preview.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrania.android.core.engagements.preview.R;

import java.lang.ref.WeakReference;

public final class ExpandableDescriptionView extends LinearLayout {

    private TextView descriptionTextView;
    private Button actionButton;
    /**
     * Integer.MAX_VALUE means expanded; isExpanded compares against it, so the view counts as
     * expanded before any text is set and between setText and the posted update.
     */
    private int maxLines = Integer.MAX_VALUE;
    private int collapsedMaxLines;
    /**
     * Only a weak reference is kept, so the caller must hold the listener elsewhere or
     * notifications silently stop once it is collected.
     */
    private WeakReference<ExpandableDescriptionListener> listenerRef;

    public ExpandableDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ExpandableDescriptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ExpandableDescriptionView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        loadMaxLines(context);
        inflateViews(context);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded()) {
                    collapse();
                    // The listener gets the new state: false after collapsing, true after
                    // expanding.
                    notifyListener(false);
                } else {
                    expand();
                    notifyListener(true);
                }
            }
        });
    }

    private void inflateViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.expandable_description_layout, this, true);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        actionButton = findViewById(R.id.actionButton);
    }

    private void loadMaxLines(Context context) {
        collapsedMaxLines = context.getResources().getInteger(R.integer.max_lines_for_description);

    }

    private void notifyListener(boolean expanded) {
        if (listenerRef == null) {
            return;
        }

        ExpandableDescriptionListener listener = listenerRef.get();
        if (listener != null) {
            listener.onExpandChanged(expanded);
        }
    }

    private void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        descriptionTextView.setMaxLines(maxLines);
    }

    private void updateButton() {
        if (descriptionTextView.getLineCount() > collapsedMaxLines) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.read_more);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        // Every update ends collapsed, whether or not the button is shown.
        setMaxLines(collapsedMaxLines);
    }

    /**
     * Expands the textview to show all lines
     */
    public void expand() {
        setMaxLines(Integer.MAX_VALUE);
        actionButton.setText(R.string.less);
    }

    /**
     * Collapses the textview and returns to showing {@link R.integer#max_lines_for_description} lines of text
     */
    public void collapse() {
        setMaxLines(collapsedMaxLines);
        actionButton.setText(R.string.read_more);
    }

    public boolean isExpanded() {
        return maxLines == Integer.MAX_VALUE;
    }

    public int getMaxLines() {
        return this.maxLines;
    }

    public void setExpandableDescriptionViewListener(ExpandableDescriptionListener listener) {
        listenerRef = new WeakReference<ExpandableDescriptionListener>(listener);
    }

    public void setText(String newText) {
        if (!TextUtils.equals(newText, descriptionTextView.getText())) {
            // Removing the limit first lets getLineCount report the full text's line count once
            // laid out.
            setMaxLines(Integer.MAX_VALUE);
            descriptionTextView.setText(newText);
            // Posting defers updateButton until the text view has laid out the new text; before
            // that getLineCount would not reflect it. Setting the same text again skips all of
            // this.
            descriptionTextView.post(new Runnable() {
                @Override
                public void run() {
                    updateButton();
                }
            });
        }

    }

    public abstract static class ExpandableDescriptionListener {
        public abstract void onExpandChanged(boolean isExpanded);
    }
}
