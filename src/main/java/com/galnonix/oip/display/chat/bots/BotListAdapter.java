/*
 * Feeds a RecyclerView of chat bot tiles: setBots copies the given items and appends one extra
 * live-chat entry, and onBindViewHolder fills a BotViewHolder per row and wires its click. Tapping
 * an item whose isEnabled is true starts its engagement through EngagementLauncher via
 * TaskExecutor2. Any other tap goes to the OnBotClickListener with the position and whether it is
 * the last row.
 */
package com.galnonix.oip.display.chat.bots;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.custom.ContentItem;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.views.CircleImageView;
import com.fenrania.androidgallery.utility.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BotListAdapter extends RecyclerView.Adapter<BotListAdapter.BotViewHolder>
{
    /**
     * Rows in display order; after setBots the final element is the added live-chat item.
     */
    ArrayList<ContentItem> bots = new ArrayList<>();

    /**
     * Resolved through ViewUtils and cast to FragmentActivity when an engagement launches, so it
     * has to lead to a FragmentActivity.
     */
    private Context context;

    /**
     * May be null, and then no row gets a click handler, enabled ones included.
     */
    OnBotClickListener listener;

    public BotListAdapter(Context context, OnBotClickListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    public void setBots(List<ContentItem> bots, String subtitle)
    {
        // Copying lets the live-chat item be appended without touching the caller's list; an empty
        // input yields a single live-chat row.
        this.bots = new ArrayList<>(bots);

        Context context = DataProvider.getInstance().getApplicationContext();

        // Live chat is always appended as the last entry
        ContentItem liveChatBot = new ContentItem();
        liveChatBot.setSubtitle2(context.getString(R.string.live_chat_title));
        liveChatBot.setSubtitle(subtitle);

        this.bots.add(liveChatBot);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View botView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bot_item, parent, false);
        return new BotViewHolder(botView);
    }

    @Override
    public void onBindViewHolder(@NonNull BotViewHolder holder, int position)
    {
        holder.bindBot(bots.get(position));

        if (listener != null)
        {
            holder.itemView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if(bots.get(position).isEnabled())
                    {
                        startEngagement(bots.get(position));
                    }
                    else
                    {
                        // True only for the last row, which after setBots is the live-chat entry;
                        // with three bots the live-chat row is position 3 and gets true.
                        listener.onBotClick(position, position == getLastPosition());
                    }
                }
            });
        }
    }

    void startEngagement(ContentItem bot)
    {
        TaskExecutor2.execute(() -> openEngagement(bot));
    }

    private void openEngagement(ContentItem bot)
    {
        EngagementLauncher engagementLauncher = new EngagementLauncher(bot.getId(), 1);
        // The (Integer) cast picks which launch overload receives the null argument.
        engagementLauncher.launch((FragmentActivity) ViewUtils.getActivityRef(context).get(), (Integer) null);
    }

    @Override
    public int getItemCount()
    {
        return bots.size();
    }

    public int getLastPosition()
    {
        // Gives -1 for an empty adapter, which setBots never leaves because it always adds the
        // live-chat entry.
        return getItemCount() - 1;
    }

    public static class BotViewHolder extends RecyclerView.ViewHolder
    {
        CircleImageView botImageView;
        TextView botTextView;
        FrameLayout lockedBotOverlay;

        BotViewHolder(View itemView)
        {
            super(itemView);
            botImageView = itemView.findViewById(R.id.botImageView);
            botTextView = itemView.findViewById(R.id.botTextView);
            lockedBotOverlay = itemView.findViewById(R.id.lockedBotOverlay);
        }

        public void bindBot(ContentItem bot)
        {
            botTextView.setText(bot.getLabel());
            ImageLoader.loadImage(botImageView, bot.getImageUrl());

            // Enabled items show the blurred image with the overlay visible; others show the plain
            // image with the overlay set to GONE.
            if (bot.isEnabled())
            {
                ImageLoader.loadBlurImage(botImageView, bot.getImageUrl());
                lockedBotOverlay.setVisibility(View.VISIBLE);
            }
            else
            {
                ImageLoader.loadImage(botImageView, bot.getImageUrl());
                lockedBotOverlay.setVisibility(View.GONE);
            }
        }
    }

    public interface OnBotClickListener
    {
        void onBotClick(int position, boolean isUserPremium);
    }
}
