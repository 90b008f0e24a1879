/*
 * Shows a contact card attachment in a message bubble: it builds an AttachmentTypeContact as the
 * attachment view, takes its height from the contact height dimension, and sets margins and
 * padding the same way the audio row does. It needs no playback object, so the constructor only
 * forwards its listeners to the superclass.
 */
package com.galnonix.messaging.attachmentviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.attachments.AttachmentTypeContact;
import com.galnonix.messaging.items.AttachmentMessageViewHolder;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.views.R;

/**
 * This view is the attachment contact part of the message
 */
public class ContactAttachmentView extends AttachmentMessageViewHolder {
    public ContactAttachmentView(LayoutInflater inflater,
                               ViewGroup parent,
                               BubbleMessageViewHolder.OnMessageActionListener onMessageActionListener,
                               BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                               AttachmentClickListener attachmentClickListener,
                               BubbleMessageViewHolder.OnIconClickListener iconClickListener) {
        super(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener);
    }

    @Override
    protected void startReplayAnimation() {
        attachmentView = new AttachmentTypeContact(context);
    }

    @Override
    protected int loadDimensions() {
        return context.getResources().getDimensionPixelSize(R.dimen.attachment_contact_height);
    }

    /**
     * Sets the height from loadDimensions first, then the margins: a right margin in every case,
     * plus a top margin when owner is false. The FrameLayout.LayoutParams cast fails for a view
     * inside any other kind of parent.
     */
    @Override
    protected void applyMargins(View messageView, boolean owner) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) messageView.getLayoutParams();
        layoutParams.height = loadDimensions();

        int margin = messageView.getContext().getResources().getDimensionPixelSize(R.dimen.attachment_body_margin_left_right);
        if (owner) {
            layoutParams.setMargins(0, 0, margin, 0);
        } else {
            layoutParams.setMargins(0, messageView.getContext().getResources().getDimensionPixelSize(R.dimen.message_body_new_message_margin_right_top), margin, 0);
        }

        // The vertical padding reuses the audio holder padding dimension, so changing that
        // resource changes both contact and audio rows.
        int padding = messageView.getContext().getResources().getDimensionPixelSize(R.dimen.attachment_audio_holder_padding);
        messageView.setPadding(0, padding, 0, padding);
    }
}
