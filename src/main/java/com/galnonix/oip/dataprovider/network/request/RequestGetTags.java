/*
 * Builds an authorized request to /api/u/tag with no parameters of its own, parsed into
 * ResponseGetTags.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseGetTags;

public class RequestGetTags extends RequestAuthorizationBase<ResponseGetTags> {

    public RequestGetTags() {
        super("/api/u/tag", 0, ResponseGetTags.class);
    }
}
