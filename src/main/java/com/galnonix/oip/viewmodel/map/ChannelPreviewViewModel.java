/*
 * Wraps one Channel as the preview value and opens that channel's details screen through
 * ChannelDetailsActivity.createIntent.
 */
package com.galnonix.oip.viewmodel.map;

import android.content.Context;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

public final class ChannelPreviewViewModel extends BaseViewModel<Channel> {

    public ChannelPreviewViewModel(Channel channel) {
        super(channel);
    }

    public final void openChannelDetails(Context context) {
        // Passes the wrapped channel from getValue with a false flag, starting the activity from
        // the given context.
        context.startActivity(ChannelDetailsActivity.createIntent(context, getValue(), false));
    }

}
