/*
 * Builds an authorized request to /api/u/channel/autofollow with no body fields of its own,
 * parsing the reply as ResponseAutoFollowedChannels.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseAutoFollowedChannels;

public class RequestFollowAutoFollowedChannels extends RequestAuthorizationBase<ResponseAutoFollowedChannels> {

    public RequestFollowAutoFollowedChannels() {
        super("/api/u/channel/autofollow", 1, ResponseAutoFollowedChannels.class);
    }
}
