/*
 * Shows an image attachment: startReplayAnimation places a new AttachmentTypeImage in
 * attachmentView, and loadDimensions returns the general attachment height resource. Margins,
 * background and padding come from AttachmentMessageViewHolder, since nothing here overrides them.
 */
package com.galnonix.messaging.attachmentviews;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.attachments.AttachmentTypeImage;
import com.galnonix.messaging.items.AttachmentMessageViewHolder;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.views.R;

/**
 * This view is the attachment image part of the message
 */
public class ImageAttachmentView extends AttachmentMessageViewHolder {
    public ImageAttachmentView(LayoutInflater inflater,
                               ViewGroup parent,
                               BubbleMessageViewHolder.OnMessageActionListener onMessageActionListener,
                               BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                               AttachmentClickListener attachmentClickListener,
                               BubbleMessageViewHolder.OnIconClickListener iconClickListener) {
        super(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener);
    }

    @Override
    protected void startReplayAnimation() {
        attachmentView = new AttachmentTypeImage(context);
    }

    /**
     * Returns the shared attachment_height dimension in pixels. Location rows read the same
     * resource and video rows inherit this method, so changing that resource resizes all three.
     */
    @Override
    protected int loadDimensions() {
        return context.getResources().getDimensionPixelSize(R.dimen.attachment_height);
    }
}
