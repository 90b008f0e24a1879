/*
 * Chat bubble for an engagement message: the AttachmentViewHolder base builds the bubble,
 * setupReplayAnimation inflates the engagement layout into its body, and bindMessage shows the
 * model's image and toggles a play icon.
 */
package com.galnonix.oip.display.chat.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.items.AttachmentViewHolder;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.oip.R;
import com.galnonix.oip.display.chat.models.EngagementMessageModel;
import com.galnonix.utilitylibrary.views.IconFont;
import com.fenrania.androidgallery.utility.ImageLoader;

public class EngagementMessageViewHolder extends AttachmentViewHolder<EngagementMessageModel, MessageListener>
{

    private ImageView messageImageView;
    private IconFont playButton;

    public EngagementMessageViewHolder(LayoutInflater inflater, ViewGroup parent,
                                       BubbleMessageViewHolder.OnMessageActionListener interactionListener,
                                       BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                                       AttachmentClickListener attachmentListener,
                                       BubbleMessageViewHolder.OnIconClickListener iconListener)
    {
        // The lookups below find the image and play button only if the engagement layout is
        // already inside itemView when the base constructor returns.
        super(inflater, parent, interactionListener, multiSelectListener, attachmentListener, iconListener);
        messageImageView = itemView.findViewById(R.id.imageMessageImageView);
        playButton = itemView.findViewById(R.id.contentPlayButton);
    }

    @Override
    protected void setupReplayAnimation()
    {
        // The two-argument inflate attaches engagement_message_item to body as well as inflating
        // it.
        inflater.inflate(R.layout.engagement_message_item, body);
    }

    @Override
    public void bindMessage(PresentableMessage<EngagementMessageModel, MessageListener> presentable, PresentableMessage previousMessage, PresentableMessage nextMessage)
    {
        super.bindMessage(presentable, previousMessage, nextMessage);

        EngagementMessageModel model = presentable.getModel();

        // The model's code is passed as the image source, and bubble_empty shows while it loads.
        ImageLoader.loadImageWithPlaceholder(messageImageView, model.getCode(), R.drawable.bubble_empty);

        // Both branches set visibility because a recycled holder may still show the icon from an
        // earlier message; only models with a URL show it.
        if (model.hasUrl())
        {
            playButton.setVisibility(View.VISIBLE);
        }
        else
        {
            playButton.setVisibility(View.GONE);
        }

    }
}
