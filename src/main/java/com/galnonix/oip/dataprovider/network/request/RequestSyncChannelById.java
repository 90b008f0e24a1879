/*
 * Builds an authorized fetch for one channel, with its ID inserted into the path. For example,
 * "abc" gives /api/u/fetchChannel/abc.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelSync;

import java.util.Locale;

public class RequestSyncChannelById extends RequestAuthorizationBase<ResponseChannelSync>{

    public RequestSyncChannelById(final String id){
        super(String.format(Locale.getDefault(), "/api/u/fetchChannel/%s",id), 0, ResponseChannelSync.class);
    }

    public RequestSyncChannelById(final String id, final String modifiedSince){
        // The query is appended after formatting, so id "abc" with modifiedSince "X" gives
        // /api/u/fetchChannel/abc?ModifiedSince=X.
        super(String.format(Locale.getDefault(), "/api/u/fetchChannel/%s",id)+ "?ModifiedSince=" + modifiedSince, 0, ResponseChannelSync.class);
    }
}
