/*
 * Builds an authorized request to /api/u/pointSummary that takes no arguments and adds no body
 * fields. The reply is parsed as ResponsePointBucket.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponsePointBucket;

public class RequestPointSummary extends RequestAuthorizationBase<ResponsePointBucket> {

    public RequestPointSummary() {
        super("/api/u/pointSummary", 0, ResponsePointBucket.class);
    }
}
