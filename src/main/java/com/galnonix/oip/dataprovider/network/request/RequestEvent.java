/*
 * Builds an authorized event report, with the numeric event type in the path and an optional
 * channel UID in the body.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.google.gson.JsonObject;

import java.util.Locale;

public class RequestEvent extends RequestAuthorizationBase<ResponseEmpty> {

    private final String channelUid;

    public RequestEvent(final int eventType, String channelUid) {
        // The int is formatted with %s, so eventType 3 gives /api/u/event/3.
        super(String.format(Locale.getDefault(), "/api/u/event/%s", eventType), 1, ResponseEmpty.class);
        this.channelUid = channelUid;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        // ChannelUid is added only when the UID is neither null nor empty. Otherwise the body
        // carries no channel.
        if (!TextUtils.isEmpty(channelUid)) {
            jsonObject.addProperty("ChannelUid", channelUid);
        }
    }
}
