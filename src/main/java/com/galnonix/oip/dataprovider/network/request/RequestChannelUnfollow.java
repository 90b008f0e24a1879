/*
 * Authorized request to unfollow a channel: the UID is formatted into
 * /api/u/channel/{uid}/unfollow and the reply is parsed as ResponseEmpty.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;

import java.util.Locale;

public class RequestChannelUnfollow extends RequestAuthorizationBase<ResponseEmpty> {

    public RequestChannelUnfollow(String channelUid) {
        super(String.format(Locale.getDefault(),"/api/u/channel/%s/unfollow", channelUid), 1, ResponseEmpty.class);
    }
}
