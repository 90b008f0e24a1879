/*
 * Sync variant that fetches only the initial new channels and passes them straight to syncData
 * with an empty tag list. No tag request is made, so replaceAllTags receives an empty list on
 * every sync run through this class.
 */
package com.galnonix.oip.dataprovider.network.executor.sync;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.executor.ChannelNetworkCall;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelsChunk;
import com.galnonix.oip.dataprovider.subscription.PushOperationCallback;

import java.util.ArrayList;

public class InfluencerSyncNetworkCall extends BaseSyncNetworkCall {

    public InfluencerSyncNetworkCall(PushOperationCallback operationCallback) {
        super(operationCallback);
    }

    @Override
    void getHotAndNewChannels(Context context, boolean firstTry) {
        new ChannelNetworkCall(context).getInitialNewChannels(callbackHotAndNewChannels(context));
    }

    @Override
    void getTagsAndContinueSync(Context context, ResponseChannelsChunk channelResponse) {
        syncData(context, channelResponse.getChannelList(), new ArrayList<>());
    }
}
