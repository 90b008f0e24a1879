/*
 * Sync variant that fetches the initial hot and new channels, then requests tags, and calls
 * syncData with both the channel list and the tags only after the tags arrive. A failed tag
 * request is handed to ResponseError with an action that repeats only the tag step, reusing the
 * channel chunk already received.
 */
package com.galnonix.oip.dataprovider.network.executor.sync;

import android.content.Context;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.executor.ChannelNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.TagsNetworkCall;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelsChunk;
import com.galnonix.oip.dataprovider.network.response.ResponseGetTags;
import com.galnonix.oip.dataprovider.subscription.PushOperationCallback;

public class OctopusSyncNetworkCall extends BaseSyncNetworkCall {

    public OctopusSyncNetworkCall(PushOperationCallback operationCallback) {
        super(operationCallback);
    }

    @Override
    void getHotAndNewChannels(Context context, boolean firstTry) {
        new ChannelNetworkCall(context).getInitialHotAndNewChannels(callbackHotAndNewChannels(context));
    }

    @Override
    void getTagsAndContinueSync(Context context, ResponseChannelsChunk channelResponse) {
        TagsNetworkCall tagsNetworkCall = new TagsNetworkCall(context);

        tagsNetworkCall.getTagsData(new ApiAction<ResponseGetTags>() {
            @Override
            public void onSuccess(ResponseGetTags response) {
                //  tagsToAdd to be added in the database
                syncData(context, channelResponse.getChannelList(), response.generateModelList());
            }

            @Override
            public void onFailure(int httpCode, String errorResponse) {
                ResponseError responseError = new ResponseError(httpCode, errorResponse);
                // The restart repeats only the tag request; the channel chunk captured here is
                // reused rather than fetched again.
                responseError.handleError(() -> getTagsAndContinueSync(context, channelResponse));
            }
        });
    }
}
