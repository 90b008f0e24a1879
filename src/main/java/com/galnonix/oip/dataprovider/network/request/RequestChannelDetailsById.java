/*
 * Authorized request for one channel: the ID is formatted into /api/u/channel/{id} and the reply
 * is parsed as ResponseChannel.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;

import java.util.Locale;

public class RequestChannelDetailsById extends RequestAuthorizationBase<ResponseChannel> {

    public RequestChannelDetailsById(String channelId) {
        super(String.format(Locale.getDefault(),"/api/u/channel/%s", channelId), 0, ResponseChannel.class);
    }
}
