/*
 * Posts a wake-up for a call, sending the call ID, call type, wake-up type, push token and the
 * current user's ID as JSON. It extends AuthenticatedRequest directly and adds the engagement
 * header itself. It therefore keeps BaseRequest's base URL, read from the session at construction.
 */
package com.galnonix.ctsmessaging.request;

import android.content.Context;

import com.galnonix.ctsmessaging.base.AppSession;
import com.galnonix.ctsmessaging.responses.NoContentResponse;
import com.google.gson.JsonObject;

import java.util.Map;

public class WakeUpRequest extends AuthenticatedRequest<NoContentResponse> {
    private final String callId;
    private final String pushToken;
    private final int callType;
    private final int wakeUpType;
    private String engagementUid;
    
    public WakeUpRequest(final String callId, final int callType, final int wakeUpType, final String pushToken, final String engagementUid) {
        super("/api/v2/eh/wakeUp", HttpMethod.POST, NoContentResponse.class);
        this.callId = callId;
        this.pushToken = pushToken;
        this.callType = callType;
        this.wakeUpType = wakeUpType;
        this.engagementUid = engagementUid;
    }

    @Override protected void addRequestParams(Context pContext, JsonObject pJson) {
        super.addRequestParams(pContext, pJson);
        pJson.addProperty("PushToken", this.pushToken);
        pJson.addProperty("CallType", this.callType);
        pJson.addProperty("CallId", this.callId);
        // The user ID is read from AppSession when the body is built, not when the request is
        // created, so a current user must exist at that point.
        pJson.addProperty("UserId", AppSession.getInstance().getCurrentUser().getUserId());
        pJson.addProperty("WakeUpType", this.wakeUpType);
    }

    @Override
    public Map<String, String> getRequestHeaders(final Context pContext) {
        final Map<String, String> headers = super.getRequestHeaders(pContext);
        // The header is set with no empty check, unlike in ChatEngagementRequest.
        headers.put("X-ChatEngagementUid", this.engagementUid);
        return headers;
    }
}
