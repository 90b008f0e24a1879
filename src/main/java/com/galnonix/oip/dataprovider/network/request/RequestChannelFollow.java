/*
 * Authorized request to follow a channel: the UID is formatted into /api/u/channel/{uid}/follow
 * and the reply is parsed as ResponseEmpty.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;

import java.util.Locale;

public class RequestChannelFollow extends RequestAuthorizationBase<ResponseEmpty> {

    public RequestChannelFollow(String channelUid) {
        super(String.format(Locale.getDefault(),"/api/u/channel/%s/follow", channelUid), 1, ResponseEmpty.class);
    }
}
