/*
 * Chooses the view holder for a chat message from its view type: 101 builds an
 * EngagementMessageViewHolder, 102 a PromoCarouselViewHolder and 103 a PromoFixedWidthViewHolder.
 * Every other type goes unchanged to the AttachmentItemViewFactory implementation. audioPlayback
 * is forwarded only on that default path.
 */
package com.galnonix.oip.display.chat.messages;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.items.MessageViewHolder;
import com.galnonix.messaging.viewfactory.AttachmentItemViewFactory;
import com.galnonix.messaging.playback.AudioPlayback;

public class ChatMessageViewFactory extends AttachmentItemViewFactory
{

    /**
     * Silences the lint check about lambda-capable parameters not coming last, since the
     * overridden signature ends with audioPlayback.
     */
    @SuppressLint("LambdaLast")
    @Override
    public MessageViewHolder createView(LayoutInflater inflater,
                                        int viewType, ViewGroup parent,
                                        BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                                        AttachmentClickListener attachmentListener,
                                        BubbleMessageViewHolder.OnIconClickListener iconListener,
                                        BubbleMessageViewHolder.OnMessageActionListener interactionListener,
                                        AudioPlayback audioPlayback)
    {

        // App-specific view types; anything else is handled by the base factory
        switch (viewType)
        {
        case 101:
            // These holder constructors take interactionListener before multiSelectListener, the
            // reverse of this method's parameter order, so the arguments are reordered here.
            return new EngagementMessageViewHolder(
                    inflater,
                    parent,
                    interactionListener,
                    multiSelectListener,
                    attachmentListener,
                    iconListener);

        case 102:
            return new PromoCarouselViewHolder(
                    inflater,
                    parent,
                    interactionListener,
                    multiSelectListener,
                    attachmentListener,
                    iconListener);

        case 103:
            return new PromoFixedWidthViewHolder(
                    inflater,
                    parent,
                    interactionListener,
                    multiSelectListener,
                    attachmentListener,
                    iconListener);


        // Because these cases are checked first, a type number the base factory also handles would
        // never reach its base holder.
        default:
            return super.createView(
                    inflater,
                    viewType,
                    parent,
                    multiSelectListener,
                    attachmentListener,
                    iconListener,
                    interactionListener,
                    audioPlayback);
        }
    }
}
