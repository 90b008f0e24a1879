/*
 * Base factory that turns a view type into a non-attachment message holder: 1 for text, 2 for
 * system messages, 3 for end of session and 1001 for call info. Any other code throws, so a
 * subclass that adds types must handle them before delegating here.
 */
package com.galnonix.messaging.viewfactory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.items.CallInfoViewHolder;
import com.galnonix.messaging.items.EndSessionViewHolder;
import com.galnonix.messaging.items.MessageViewHolder;
import com.galnonix.messaging.items.SystemMessageViewHolder;
import com.galnonix.messaging.items.TextMessageViewHolder;
import com.galnonix.messaging.playback.AudioPlayback;

public class DefaultItemViewFactory implements ItemViewFactory {
    @Override
    public MessageViewHolder createView(LayoutInflater inflater,
                                        int viewType,
                                        ViewGroup parent,
                                        BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                                        AttachmentClickListener attachmentClickListener,
                                        BubbleMessageViewHolder.OnIconClickListener iconClickListener,
                                        BubbleMessageViewHolder.OnMessageActionListener onMessageActionListener,
                                        AudioPlayback audioPlayback) {
        MessageViewHolder viewHolder;

        switch (viewType) {
            case 2:
                viewHolder = new SystemMessageViewHolder(inflater, parent);
                break;
            case 3:
                viewHolder = new EndSessionViewHolder(inflater, parent);
                break;
            case 1001:
                viewHolder = new CallInfoViewHolder(inflater, parent);
                break;
            case 1:
                // Only the text holder receives listeners; the system, end-session and call-info
                // holders are built from the inflater and parent alone.
                viewHolder = new TextMessageViewHolder<>(inflater, parent, onMessageActionListener, multiSelectListener, iconClickListener);
                break;
            default:
                // Throws on an unknown type instead of returning null, and names the code in the
                // message, for example "ItemType: 42".
                throw new IllegalStateException("This item type is not handled. ItemType: " + viewType);
        }

        return viewHolder;
    }
}
