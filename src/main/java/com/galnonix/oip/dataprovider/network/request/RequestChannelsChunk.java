package com.galnonix.oip.dataprovider.network.request;

import androidx.annotation.NonNull;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationWithStreams;
import com.galnonix.oip.dataprovider.network.request.models.ChannelRequestModel;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelsChunk;

/**
 * Represents a request for a chunk of channels.
 *
 * @param requestModel Request model, containing information
 */
public class RequestChannelsChunk extends RequestAuthorizationWithStreams<ResponseChannelsChunk> {

    /**
     * getQueryParams output is appended right after /api/u/channel, including any leading
     * separator. An empty string requests the bare path.
     */
    public RequestChannelsChunk(@NonNull ChannelRequestModel requestModel) {
        super("/api/u/channel" + requestModel.getQueryParams(), 0, ResponseChannelsChunk.class);
    }
}
