/*
 * Requests the chat session for the engagement UID given at construction and passes the API
 * outcome, success or failure, to the caller's ApiAction.
 */
package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.request.chat.RequestChatGetSession;
import com.galnonix.oip.dataprovider.network.request.chat.ResponseChatGetSession;

public final class ChatNetworkCall extends BaseChannelNetworkOperations {

    private final Context context;
    private final String chatEngagementUid;

    public ChatNetworkCall(Context context, String chatEngagementUid) {
        super();

        this.context = context;
        this.chatEngagementUid = chatEngagementUid;
    }

    public final void getSessionStatus(final ApiAction<ResponseChatGetSession> callback) {
        RequestChatGetSession request = new RequestChatGetSession(chatEngagementUid);
        // The wrapping ApiAction forwards the response, or the error code and message, unchanged,
        // so the caller's callback gets exactly what the executor delivers.
        DataProvider.getInstance().getApiExecutor().execute(context, request, new ApiAction<ResponseChatGetSession>() {
            public void onSuccess(ResponseChatGetSession response) {
                callback.onSuccess(response);
            }

            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }
}
