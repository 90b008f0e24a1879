/*
 * Builds the audio attachment row of a message bubble: it supplies an AttachmentTypeAudio as the
 * attachment view, hands it the shared AudioPlayback, and sizes the row from dimension resources.
 * The constructor's cast expects attachmentView to already hold an audio attachment once the
 * superclass constructor returns, and startReplayAnimation is what creates that object.
 * applyMargins takes its height from loadDimensions, so a subclass that overrides only
 * startReplayAnimation keeps the same height, margins and padding.
 */
package com.galnonix.messaging.attachmentviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.attachments.AttachmentTypeAudio;
import com.galnonix.messaging.items.AttachmentMessageViewHolder;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.playback.AudioPlayback;
import com.galnonix.messaging.views.R;

/**
 * This view is the attachment audio part of the message
 */
public class AudioAttachmentView extends AttachmentMessageViewHolder {
    public AudioAttachmentView(LayoutInflater inflater,
                               ViewGroup parent,
                               BubbleMessageViewHolder.OnMessageActionListener onMessageActionListener,
                               BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                               AttachmentClickListener attachmentClickListener,
                               BubbleMessageViewHolder.OnIconClickListener iconClickListener,
                               AudioPlayback audioPlayback) {
        super(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener);

        //Give access to the audio attachment to control the audio messages
        ((AttachmentTypeAudio) attachmentView).setPlayerController(audioPlayback);
    }

    /**
     * Creates a fresh AttachmentTypeAudio on each call and stores it in attachmentView. A subclass
     * may replace the type, but the object must still be castable to AttachmentTypeAudio for the
     * constructor's setPlayerController call to work.
     */
    @Override
    protected void startReplayAnimation() {
        attachmentView = new AttachmentTypeAudio(context);
    }

    /**
     * Returns the audio row height in pixels, read from resources; applyMargins writes this same
     * value into the layout params height.
     */
    @Override
    protected int loadDimensions() {
        return context.getResources().getDimensionPixelSize(R.dimen.attachment_audio_height);
    }

    /**
     * The parent of messageView must lay it out with FrameLayout.LayoutParams, or the cast throws
     * ClassCastException. The side margin always goes on the right, and incoming messages (owner
     * false) also get a top margin. Example: with a side margin of 8px and a top margin of 4px, an
     * outgoing row gets (0, 0, 8, 0) and an incoming row gets (0, 4, 8, 0).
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

        // Sets equal top and bottom padding and none at the sides, replacing any padding the view
        // already had.
        int padding = messageView.getContext().getResources().getDimensionPixelSize(R.dimen.attachment_audio_holder_padding);
        messageView.setPadding(0, padding, 0, padding);
    }
}
