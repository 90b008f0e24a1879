/*
 * Shows an audio note attachment by reusing all of AudioAttachmentView's sizing, margin and
 * playback steps, changing only the attachment object it builds. The inherited constructor casts
 * that object to AttachmentTypeAudio to pass it the AudioPlayback, so the object created here must
 * be of that type.
 */
package com.galnonix.messaging.attachmentviews;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.attachments.AttachmentTypeAudioNote;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.playback.AudioPlayback;

/**
 * This view is the attachment audio note part of the message
 */
public class AudioNoteAttachmentView extends AudioAttachmentView {
    public AudioNoteAttachmentView(LayoutInflater inflater,
                               ViewGroup parent,
                               BubbleMessageViewHolder.OnMessageActionListener onMessageActionListener,
                               BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                               AttachmentClickListener attachmentClickListener,
                               BubbleMessageViewHolder.OnIconClickListener iconClickListener,
                               AudioPlayback audioPlayback) {
        super(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener, audioPlayback);
    }

    /**
     * Stores a new AttachmentTypeAudioNote in attachmentView in place of the plain audio one;
     * height, margins and padding still come from the inherited loadDimensions and applyMargins.
     */
    @Override
    protected void startReplayAnimation() {
        attachmentView = new AttachmentTypeAudioNote(context);
    }
}
