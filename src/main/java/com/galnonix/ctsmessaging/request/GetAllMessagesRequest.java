/*
 * PUTs a status code and a push token to the all-messages endpoint of one engagement, with the
 * last message ID as the final path segment.
 */
package com.galnonix.ctsmessaging.request;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.ctsmessaging.base.MessageStatus;
import com.galnonix.ctsmessaging.responses.EmptyResponse;
import com.google.gson.JsonObject;

import java.util.Locale;

public class GetAllMessagesRequest extends ChatEngagementRequest<EmptyResponse> {
    private MessageStatus statusProvider;
    private String pushToken;
        
    public GetAllMessagesRequest(final String lastMessageId, final String engagementUid, 
                                 final String pushToken,
                                 final MessageStatus statusProvider) {
        // A null or empty ID leaves the path ending in "/all/"; for "m42" it becomes
        // "/api/v2/eh/messages/all/m42".
        super(String.format(Locale.getDefault(), "/api/v2/eh/messages/all/%s", TextUtils.isEmpty(lastMessageId)?"":lastMessageId), 
                HttpMethod.PUT, EmptyResponse.class, engagementUid);
        
        this.statusProvider = statusProvider;
        this.pushToken = pushToken;
    }

    @Override
    protected void addRequestParams(final Context pContext, final JsonObject pJson) {
        // The status object must not be null, because its code is read when the body is built.
        pJson.addProperty("Status", this.statusProvider.getCode());
        pJson.addProperty("PushToken", this.pushToken);
    }
    
}
