/*
 * Shows a location attachment by placing a new AttachmentTypeLocation in attachmentView and
 * reporting the general attachment height in pixels. All other layout behavior, including margins
 * and the bubble background, is inherited from AttachmentMessageViewHolder.
 */
package com.galnonix.messaging.attachmentviews;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.attachments.AttachmentTypeLocation;
import com.galnonix.messaging.items.AttachmentMessageViewHolder;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.views.R;

/**
 * This view is the attachment location part of the message
 */
public class LocationAttachmentView extends AttachmentMessageViewHolder {
    public LocationAttachmentView(LayoutInflater inflater,
                               ViewGroup parent,
                               BubbleMessageViewHolder.OnMessageActionListener onMessageActionListener,
                               BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                               AttachmentClickListener attachmentClickListener,
                               BubbleMessageViewHolder.OnIconClickListener iconClickListener) {
        super(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener);
    }

    @Override
    protected void startReplayAnimation() {
        attachmentView = new AttachmentTypeLocation(context);
    }

    /**
     * Reads the same attachment_height resource as ImageAttachmentView but through its own
     * override, so location height can be changed here without touching image rows.
     */
    @Override
    protected int loadDimensions() {
        return context.getResources().getDimensionPixelSize(R.dimen.attachment_height);
    }
}
