/*
 * Activates the chat engagement whose UID is given at construction, through an asynchronous API
 * request, and reports to a NetworkOperationFinishedCallback whether the response says the chat is
 * now active.
 */
package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.request.chat.RequestChatEngagementActivate;
import com.galnonix.oip.dataprovider.network.request.chat.ResponseActivateChatEngagement;

final public class ChatEngagementCall extends BaseChannelNetworkOperations {

    private final String chatEngagementUid;
    /**
     * Kept exactly as passed in, not converted to the application context, and used for every
     * activation request.
     */
    private final Context context;

    public final Context getContext() {
        return this.context;
    }

    public ChatEngagementCall(Context context, String chatEngagementUid) {
        super();

        this.context = context;
        this.chatEngagementUid = chatEngagementUid;
    }

    /**
     * Success reports true only when a response arrived and isChatActivated returns true; a null
     * response reports false. On failure, ResponseError.handleError receives a Runnable that calls
     * activate again with the same callback, plus the callback itself.
     */
    public final void activate(NetworkOperationFinishedCallback callback) {
        DataProvider.getInstance().getApiExecutor().execute(this.context, new RequestChatEngagementActivate(this.chatEngagementUid), new ApiAction<ResponseActivateChatEngagement>() {
            @Override
            public void onSuccess(ResponseActivateChatEngagement response) {
                NetworkOperationFinishedCallback networkOperationFinishedCallback = callback;
                if (networkOperationFinishedCallback != null) {
                    networkOperationFinishedCallback.operationFinished(response != null && response.isChatActivated());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                new ResponseError(code, message).handleError(new Runnable() {
                    @Override
                    public final void run() {
                        ChatEngagementCall.this.activate(callback);
                    }
                }, callback);
            }
        });
    }
}
