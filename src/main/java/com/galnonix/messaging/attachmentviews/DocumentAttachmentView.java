/*
 * Shows a document attachment and, unlike the other attachment rows, overrides setBubbleBackground
 * to draw its own bubble. setBubbleBackground first applies margins, then picks either a tinted
 * blue bubble aligned to the end for the owner or a gray bubble aligned to the start otherwise,
 * each with or without a tail. applyMargins here sets no height or padding, so the row keeps
 * whatever height its layout params already hold.
 */
package com.galnonix.messaging.attachmentviews;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.attachments.AttachmentTypeDocument;
import com.galnonix.messaging.items.AttachmentMessageViewHolder;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.UiUtils;

/**
 * This view is the attachment document part of the message
 */
public class DocumentAttachmentView extends AttachmentMessageViewHolder {
    public DocumentAttachmentView(LayoutInflater inflater,
                               ViewGroup parent,
                               BubbleMessageViewHolder.OnMessageActionListener onMessageActionListener,
                               BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                               AttachmentClickListener attachmentClickListener,
                               BubbleMessageViewHolder.OnIconClickListener iconClickListener) {
        super(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener);
    }

    @Override
    protected void startReplayAnimation() {
        attachmentView = new AttachmentTypeDocument(context);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void setBubbleBackground(View view, boolean owner, boolean hasTail) {
        // Returns with no change for a null view, so neither margins nor background are touched.
        if (view == null) {
            return;
        }

        // Margins go on first; the gravity lines below then edit the same FrameLayout.LayoutParams
        // object.
        applyMargins(view, owner);

        // If owner draw custom bubbles
        if (owner) {
            // Example: owner true with hasTail false picks blue_bubble_notail, then passes that
            // drawable to UiUtils.tintDrawable along with the primary_amm color resource id, which
            // is a resource id and not a resolved color value.
            Drawable drawable = ContextCompat.getDrawable(context, hasTail ? R.drawable.blue_bubble : R.drawable.blue_bubble_notail);
            int fillColor = R.color.primary_amm;
            ViewCompat.setBackground(view, UiUtils.tintDrawable(context, drawable, fillColor, null));
            ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.END;
        } else {
            // Default message layout
            view.setBackgroundResource(hasTail ? R.drawable.gray_bubble : R.drawable.gray_bubble_notail);
            ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.START;
        }
    }

    /**
     * Sets only margins: a right margin in both cases and a top margin for non-owner messages.
     * Height and padding are left as the layout gave them.
     */
    @Override
    protected void applyMargins(View messageView, boolean owner) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) messageView.getLayoutParams();

        int margin = messageView.getContext().getResources().getDimensionPixelSize(R.dimen.attachment_body_margin_left_right);
        if (owner) {
            layoutParams.setMargins(0, 0, margin, 0);
        } else {
            layoutParams.setMargins(0, messageView.getContext().getResources().getDimensionPixelSize(R.dimen.message_body_new_message_margin_right_top), margin, 0);
        }
    }
}
