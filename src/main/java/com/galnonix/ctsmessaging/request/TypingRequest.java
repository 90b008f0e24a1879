/*
 * Tells the server the user is typing in an engagement by POSTing only the push token; the
 * engagement UID travels as a header.
 */
package com.galnonix.ctsmessaging.request;

import android.content.Context;

import com.galnonix.ctsmessaging.responses.EmptyResponse;
import com.google.gson.JsonObject;

public class TypingRequest extends ChatEngagementRequest<EmptyResponse> {
    private String pushToken;
    public TypingRequest(String engagementUid, final String pushToken) {
        super("/api/v2/eh/typing", HttpMethod.POST, EmptyResponse.class, engagementUid);
        this.pushToken = pushToken;
    }
    
    @Override protected void addRequestParams(Context pContext, JsonObject pJson) {
        pJson.addProperty("PushToken", this.pushToken);
    }
}
