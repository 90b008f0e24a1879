/*
 * Builds an authorized request to /api/u/topic with no constructor arguments and no body fields of
 * its own, parsing the reply as ResponseTopicSubscription.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseTopicSubscription;

public final class RequestTopicSubscription extends RequestAuthorizationBase<ResponseTopicSubscription> {

    public RequestTopicSubscription() {
        super("/api/u/topic", 0, ResponseTopicSubscription.class);
    }
}
