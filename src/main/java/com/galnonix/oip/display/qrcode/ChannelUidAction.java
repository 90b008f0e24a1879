/*
 * Action for a plain channel code: it only resolves the channel and then opens its details page or
 * reports failure.
 */
package com.galnonix.oip.display.qrcode;

import android.content.Context;

public class ChannelUidAction extends ChannelAction {
    public ChannelUidAction(String channelUid) {
        super(channelUid);
    }

    @Override
    public void perform(Context context, ChannelActionCallback callback) {
        resolveAndOpen(context, callback);
    }
}
