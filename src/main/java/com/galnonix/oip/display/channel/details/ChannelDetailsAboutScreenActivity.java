/*
 * Shows a channel's about page from the channel parcelled in the intent. The toolbar title is the
 * channel's name, the text below it is the channel's category, and a one-row list holds the
 * channel's social footer. Callers build the intent through Companion.createIntent, which stores
 * the channel under the same key ChannelDetailsActivity uses.
 */
package com.galnonix.oip.display.channel.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.display.adapter.FeedAdapter;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.viewmodel.channel.ChannelInfoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * About a channel: its description and its links, without the link back to this screen.
 */
public class ChannelDetailsAboutScreenActivity extends NavigableActivity {
    /**
     * Factory's constructor is private, so this field is its only instance.
     */
    public static final Factory Companion = new Factory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.activity_channel_about);
        setSupportActionBar(findViewById(AppResources.Id.toolbar));
        enableHomeButton();
        // The intent must carry a channel, because the next line calls getName on it.
        Channel channel = getIntent().getParcelableExtra(ChannelDetailsActivity.EXTRA_CHANNEL);
        setTitle(channel.getName());
        TextView description = findViewById(AppResources.Id.textDescription);
        description.setText(channel.getCategory());

        List<DisplayItem> items = new ArrayList<>();
        items.add(ChannelSocialFooter.create(this, channel, false));
        // The view model is scoped to this activity, so the flag does not reach
        // ChannelInfoViewModel instances of other screens.
        ViewModelProviders.of(this).get(ChannelInfoViewModel.class).setHideAbout(true);
        RecyclerView list = findViewById(AppResources.Id.listVertical);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The list is built once from the intent's channel, and nothing here updates it later.
        list.setAdapter(new FeedAdapter(items, this));
    }

    public static final class Factory {
        private Factory() {
        }

        public Intent createIntent(Context context, Channel channel) {
            return new Intent(context, ChannelDetailsAboutScreenActivity.class)
                    .putExtra(ChannelDetailsActivity.EXTRA_CHANNEL, channel);
        }
    }
}
