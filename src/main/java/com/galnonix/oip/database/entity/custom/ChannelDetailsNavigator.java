package com.galnonix.oip.database.entity.custom;

import android.content.Context;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;

/**
 * Opens a channel's details screen, as a channel card's shortcut does.
 */
public final class ChannelDetailsNavigator {
    private final Channel channel;

    public ChannelDetailsNavigator(Channel channel) {
        this.channel = channel;
    }

    public void openDetails(Context context) {
        context.startActivity(ChannelDetailsActivity.createIntent(context, channel, false));
    }
}
