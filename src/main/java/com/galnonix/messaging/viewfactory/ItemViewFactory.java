/*
 * Contract for turning an integer item view type into a MessageViewHolder, given the inflater,
 * parent group, listeners and AudioPlayback. DefaultItemViewFactory implements it for plain
 * message types, and AttachmentItemViewFactory extends that class for attachment types, falling
 * back to it for every other type.
 */
package com.galnonix.messaging.viewfactory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.items.MessageViewHolder;
import com.galnonix.messaging.playback.AudioPlayback;

public interface ItemViewFactory {
    /**
     * This creates the view related to the item type
     */
    MessageViewHolder createView(LayoutInflater inflater,
                                 int viewType,
                                 ViewGroup parent,
                                 BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                                 AttachmentClickListener attachmentClickListener,
                                 BubbleMessageViewHolder.OnIconClickListener iconClickListener,
                                 BubbleMessageViewHolder.OnMessageActionListener onMessageActionListener,
                                 AudioPlayback audioPlayback);
}
