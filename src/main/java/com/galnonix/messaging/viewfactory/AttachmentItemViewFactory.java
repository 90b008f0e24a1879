/*
 * Maps a message item view type to the attachment view holder that renders it, handling codes 4
 * through 10 itself and passing any other code to DefaultItemViewFactory. Each holder gets the
 * inflater, parent and listeners, and only the two audio holders also receive the AudioPlayback.
 * The holder constructors take onMessageActionListener before multiSelectListener, the reverse of
 * this method's parameter order, so every call here reorders those two arguments.
 */
package com.galnonix.messaging.viewfactory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.attachmentviews.AudioAttachmentView;
import com.galnonix.messaging.attachmentviews.AudioNoteAttachmentView;
import com.galnonix.messaging.attachmentviews.ContactAttachmentView;
import com.galnonix.messaging.attachmentviews.DocumentAttachmentView;
import com.galnonix.messaging.attachmentviews.ImageAttachmentView;
import com.galnonix.messaging.attachmentviews.LocationAttachmentView;
import com.galnonix.messaging.attachmentviews.VideoAttachmentView;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.items.MessageViewHolder;
import com.galnonix.messaging.playback.AudioPlayback;

public class AttachmentItemViewFactory extends DefaultItemViewFactory {
    @Override
    public MessageViewHolder createView(LayoutInflater inflater,
                                        int viewType,
                                        ViewGroup parent,
                                        BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                                        AttachmentClickListener attachmentClickListener,
                                        BubbleMessageViewHolder.OnIconClickListener iconClickListener,
                                        BubbleMessageViewHolder.OnMessageActionListener onMessageActionListener,
                                        AudioPlayback audioPlayback) {
        // Example: viewType 5 returns a VideoAttachmentView. viewType 1 matches no case here and
        // falls to the default branch, where the superclass builds a TextMessageViewHolder.
        // viewType 11 also reaches the superclass and ends in its IllegalStateException.
        switch (viewType) {

            case 4:
                return new ImageAttachmentView(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener);
            case 5:
                return new VideoAttachmentView(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener);
            case 6:
                // The audio (6) and audio note (7) holders share the single AudioPlayback passed
                // in, and their constructor hands it to the attachment view.
                return new AudioAttachmentView(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener, audioPlayback);
            case 7:
                return new AudioNoteAttachmentView(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener, audioPlayback);
            case 8:
                return new ContactAttachmentView(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener);
            case 9:
                return new DocumentAttachmentView(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener);
            case 10:
                return new LocationAttachmentView(inflater, parent, onMessageActionListener, multiSelectListener, attachmentClickListener, iconClickListener);
            default:
                // Forwards the arguments in this method's own parameter order, so the superclass
                // receives them unchanged.
                return super.createView(inflater, viewType, parent, multiSelectListener, attachmentClickListener, iconClickListener, onMessageActionListener, audioPlayback);
        }
    }
}
