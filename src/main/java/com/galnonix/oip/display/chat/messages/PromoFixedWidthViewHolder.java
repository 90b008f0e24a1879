/*
 * Variant of the promo bubble that drops the bubble background and gives the body an exact width
 * that fits all promo items in one row. bindMessage lets the parent build the carousel first, then
 * clears attachmentBody's background and applies a width from the item count.
 */
package com.galnonix.oip.display.chat.messages;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.oip.R;
import com.galnonix.oip.display.chat.models.PromoMessageModel;

public class PromoFixedWidthViewHolder extends PromoCarouselViewHolder
{


    public PromoFixedWidthViewHolder(LayoutInflater inflater, ViewGroup parent,
                                     BubbleMessageViewHolder.OnMessageActionListener interactionListener,
                                     BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                                     AttachmentClickListener attachmentListener,
                                     BubbleMessageViewHolder.OnIconClickListener iconListener)
    {
        super(inflater, parent, interactionListener, multiSelectListener, attachmentListener, iconListener);
    }

    @Override
    public void bindMessage(PresentableMessage<PromoMessageModel, MessageListener> presentable, PresentableMessage previousMessage, PresentableMessage nextMessage)
    {
        super.bindMessage(presentable, previousMessage, nextMessage);

        // Cleared only after super.bindMessage, because the parent hands this background to the
        // carousel adapter while binding.
        attachmentBody.setBackgroundDrawable(null);

        PromoMessageModel model = presentable.getModel();

        applyItemCount(model.getPromoItems().size());
    }

    // Sizes the body so that all promo items fit side by side
    private void applyItemCount(int count)
    {

        Resources resources = attachmentBody.getContext().getResources();

        int itemDimension = resources.getDimensionPixelSize(R.dimen.promo_message_content_item_size);
        // Item padding counts four times per item, so 8px padding adds 32px to each item's slot.
        int itemPadding = resources.getDimensionPixelSize(R.dimen.promo_message_content_item_padding) * 4;

        // With 16px end padding, 100px items, 8px padding and 3 items this gives 16 + (100 + 32) *
        // 3 = 412px; with no items the width is the end padding alone.
        int width = resources
                .getDimensionPixelSize(R.dimen.message_bubble_end_padding)
                + ((itemDimension + itemPadding) * count);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Side padding is zeroed so it does not eat into the computed width; top and bottom
        // padding are kept.
        attachmentBody.setPadding(0, attachmentBody.getPaddingTop(), 0, attachmentBody.getPaddingBottom());

        attachmentBody.setLayoutParams(params);
    }

    @Override
    protected ViewGroup.LayoutParams createBodyLayoutParams(Context context)
    {
        // Replaces the base body sizing with wrap-content on both axes.
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
