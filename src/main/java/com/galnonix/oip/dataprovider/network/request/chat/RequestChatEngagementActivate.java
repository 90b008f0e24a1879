/*
 * Activates the chat engagement whose UID RequestChatBase sends as a header, and parses the reply
 * into ResponseActivateChatEngagement. The only body property added here is the stored push token.
 * Nothing is added when no token is stored.
 */
package com.galnonix.oip.dataprovider.network.request.chat;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.google.gson.JsonObject;

public final class RequestChatEngagementActivate extends RequestChatBase<ResponseActivateChatEngagement> {
    public RequestChatEngagementActivate(String chatEngagementUid) {
        super("/api/v2/eh/engagement/activate", 3, ResponseActivateChatEngagement.class, chatEngagementUid);
    }

    @Override
    protected void addRequestParameters(Context context, JsonObject jsonObject) {
        final String pushToken = PreferenceUtility.getPushToken(context);
        if (!TextUtils.isEmpty(pushToken)) {
            jsonObject.addProperty("PushToken", pushToken);
        }
    }
}
