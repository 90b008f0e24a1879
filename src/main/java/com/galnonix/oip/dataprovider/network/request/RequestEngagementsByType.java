/*
 * Builds an authorized request for engagements of one type by inserting the type into the path.
 * For example, "poll" gives /api/u/engagement/type/poll. No body fields are defined here.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;

import java.util.Locale;

public class RequestEngagementsByType extends RequestAuthorizationBase<ResponseChannel> {

    public RequestEngagementsByType(final String engagementType) {
        super(String.format(Locale.getDefault(), "/api/u/engagement/type/%s", engagementType), 0, ResponseChannel.class);
    }
}
