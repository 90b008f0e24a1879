/*
 * Shows a video attachment by extending ImageAttachmentView: it keeps the image row's height and
 * all inherited layout, and swaps only the attachment object for an AttachmentTypeVideo.
 */
package com.galnonix.messaging.attachmentviews;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.attachments.AttachmentTypeVideo;
import com.galnonix.messaging.items.BubbleMessageViewHolder;

/**
 * This view is the attachment video part of the message
 */
public class VideoAttachmentView extends ImageAttachmentView {
    public VideoAttachmentView(LayoutInflater inflater,
                               ViewGroup parent,
                               BubbleMessageViewHolder.OnMessageActionListener onMessageActionListener,
                               BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                               AttachmentClickListener attachmentClickListener,
                               BubbleMessageViewHolder.OnIconClickListener iconClickListener) {
        super(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener);
    }

    /**
     * Overrides the image version so attachmentView holds an AttachmentTypeVideo; loadDimensions
     * still returns the image attachment height.
     */
    @Override
    protected void startReplayAnimation() {
        attachmentView = new AttachmentTypeVideo(context);
    }
}
