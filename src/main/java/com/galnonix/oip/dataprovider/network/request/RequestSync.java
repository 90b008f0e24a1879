/*
 * Builds the authorized fetch request on the stream-capable base. Without an argument it requests
 * /api/u/fetch; with a UTC string it appends that string as the ModifiedSince query parameter.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationWithStreams;
import com.galnonix.oip.dataprovider.network.response.ResponseSync;

public class RequestSync extends RequestAuthorizationWithStreams<ResponseSync> {

    public RequestSync() {
        super("/api/u/fetch", 0, ResponseSync.class);
    }

    public RequestSync(final String modifiedSinceUtcString) {
        super("/api/u/fetch?ModifiedSince=" + modifiedSinceUtcString, 0, ResponseSync.class);
    }

}
