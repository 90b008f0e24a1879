/*
 * Authorized request with a fixed path, /api/u/fetchBroadcast, and no parameters; its reply is
 * parsed as ResponseBroadcastFetch.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseBroadcastFetch;

/**
 * RequestCollectBroadcast request. Fetch broadcast response.
 */
public final class RequestCollectBroadcast extends RequestAuthorizationBase<ResponseBroadcastFetch> {

    public RequestCollectBroadcast() {
        super("/api/u/fetchBroadcast", 0, ResponseBroadcastFetch.class);
    }
}
