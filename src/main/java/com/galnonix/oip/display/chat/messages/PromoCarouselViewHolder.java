/*
 * Chat bubble holding a row of promo items. The constructor sets up a horizontal RecyclerView that
 * refuses horizontal scrolling. Each bindMessage gives it a new ContentListAdapter built from the
 * model's items, the bubble body's background and the sent flag. Tapping an item resolves the host
 * FragmentActivity from the holder's context and queues a ValidatedEngagementLauncher, built from
 * the coupon id and the tapped position, on TaskExecutor. PromoFixedWidthViewHolder extends this
 * class and reads attachmentBody.
 */
package com.galnonix.oip.display.chat.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.items.AttachmentViewHolder;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.oip.R;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.adapter.ContentListAdapter;
import com.galnonix.oip.display.chat.models.PromoMessageModel;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.engagement.ValidatedEngagementLauncher;

public class PromoCarouselViewHolder extends AttachmentViewHolder<PromoMessageModel, MessageListener>
{
    private RecyclerView carouselRecyclerView;

    /**
     * Package-visible so the fixed-width subclass can clear its background and resize it after
     * binding.
     */
    View attachmentBody;

    PromoCarouselViewHolder(LayoutInflater inflater, ViewGroup parent,
                            BubbleMessageViewHolder.OnMessageActionListener interactionListener,
                            BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener,
                            AttachmentClickListener attachmentListener,
                            BubbleMessageViewHolder.OnIconClickListener iconListener)
    {
        super(inflater, parent, interactionListener, multiSelectListener, attachmentListener, iconListener);

        carouselRecyclerView = itemView.findViewById(R.id.promoContentRecyclerView);
        attachmentBody = itemView.findViewById(R.id.message_attachment_body);

        // Returning false from canScrollHorizontally keeps the row still under horizontal swipes;
        // the fixed-width subclass sizes the bubble so that all items fit.
        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext())
        {
            @Override
            public boolean canScrollHorizontally()
            {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        carouselRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setupReplayAnimation()
    {
        inflater.inflate(R.layout.promo_message_item, body);
    }

    @Override
    public void bindMessage(PresentableMessage<PromoMessageModel, MessageListener> presentable, PresentableMessage previousMessage, PresentableMessage nextMessage)
    {
        super.bindMessage(presentable, previousMessage, nextMessage);

        PromoMessageModel model = presentable.getModel();

        // A fresh adapter per bind keeps nothing from the message this recycled holder showed
        // before, and the click lambda captures this message's model.
        ContentListAdapter adapter = new ContentListAdapter(model.getPromoItems(),
                attachmentBody.getBackground(), model.isSentMessage(),
                (position) -> onItemClick(model, position));

        carouselRecyclerView.setAdapter(adapter);
    }

    private void onItemClick(PromoMessageModel model, int position)
    {
        openEngagement(context, model, position);
    }

    private void openEngagement(Context context, PromoMessageModel model, int position)
    {
        FragmentActivity fragmentActivity = (FragmentActivity) ViewUtils.getActivityRef(context).get();
        // The reference may yield null once the activity is gone, and then the tap does nothing.
        if (fragmentActivity != null)
        {
            TaskExecutor.execute(() -> launchEngagement(model, position, fragmentActivity));
        }
    }

    /**
     * Static, so the queued task holds only the model, the position and the activity, not the view
     * holder.
     */
    private static void launchEngagement(PromoMessageModel model, int position, FragmentActivity fragmentActivity)
    {
        // the promo engagement's row id (the message id is the chat message's own)
        ValidatedEngagementLauncher launcher = new ValidatedEngagementLauncher(model.getCouponId(), position);
        launcher.launch(fragmentActivity);
    }
}
