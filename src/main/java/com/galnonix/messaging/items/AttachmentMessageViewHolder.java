/*
 * Shows a message whose body is an attachment view rather than text, on top of the shared bubble
 * holder. The subclass creates the attachment view in startReplayAnimation, and
 * setupReplayAnimation then adds it to the body container. Each bind passes the message on to that
 * view after the inherited binding has run. Bubbles here get an outline drawable, blue for sent
 * and grey for received, plus a fixed height and side margins, in place of a tailed background.
 */
package com.galnonix.messaging.items;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.attachments.AttachmentViewBase;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;

public abstract class AttachmentMessageViewHolder<T extends AttachmentMessageModel, L extends MessageListener> extends
        AttachmentViewHolder<T, L> {

    /**
     * Created by the subclass in startReplayAnimation; bindMessage calls setup on it, so it must
     * be non-null before the first bind.
     */
    protected AttachmentViewBase<T, L> attachmentView;

    public AttachmentMessageViewHolder(LayoutInflater inflater, ViewGroup parent,
                                       OnMessageActionListener listener,
                                       OnMultiSelectListener multiSelectListener,
                                       AttachmentClickListener attachmentClickListener,
                                       OnIconClickListener onIconClickListener) {
        super(inflater, parent, listener, multiSelectListener, attachmentClickListener, onIconClickListener);
    }

    /**
     * startReplayAnimation must assign attachmentView before this method adds it to the body.
     */
    @Override
    protected void setupReplayAnimation() {
        startReplayAnimation();
        body.addView(attachmentView);
    }

    protected abstract void startReplayAnimation();

    @Override
    public void bindMessage(PresentableMessage<T, L> message, PresentableMessage previousMessage, PresentableMessage
            nextMessage) {
        // The inherited binding runs first, and only then is the attachment view filled from the
        // same message.
        super.bindMessage(message, previousMessage, nextMessage);

        attachmentView.setup(message);
    }


    @SuppressLint("NewApi")
    @Override
    protected void setBubbleBackground(View text, boolean sentMessage, boolean showTail) {
        // Replaces the tailed bubble: showTail is ignored, and the view gets a fixed height, side
        // margins and an outline drawable.
        applyMargins(text, sentMessage);

        text.setBackground(getOutlineDrawable(sentMessage));
    }

    /**
     * Casts to FrameLayout params, so the view passed in must sit in a FrameLayout. The height
     * comes from loadDimensions. Both sides keep a right margin and no left margin; only received
     * messages also get a top margin, so sent ones sit flush at the top.
     */
    protected void applyMargins(View body, boolean sentMessage) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) body.getLayoutParams();
        layoutParams.height = loadDimensions();
        int horizontalMargins = body.getContext().getResources().getDimensionPixelSize(R.dimen
                .attachment_body_margin_left_right);
        if (sentMessage) {
            layoutParams.setMargins(0, 0, horizontalMargins, 0);
        } else {
            int verticalMargins = body.getContext().getResources().getDimensionPixelSize(R.dimen
                    .message_body_new_message_margin_right_top);
            layoutParams.setMargins(0, verticalMargins,
                    horizontalMargins,
                    0);
        }
    }

    private Drawable getOutlineDrawable(boolean isSender) {
        // Sent messages take the blue outline and received ones the grey outline.
        return isSender ? context.getResources().getDrawable(R.drawable.message_rounded_outline_blue) : context.getResources().getDrawable(R.drawable.message_rounded_outline_grey);
    }

}
