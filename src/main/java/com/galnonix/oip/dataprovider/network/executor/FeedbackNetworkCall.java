/*
 * Sends a non-empty feedback message to the API asynchronously and tells the optional
 * NetworkOperationFinishedCallback whether the request succeeded.
 */
package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.request.RequestFeedback;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.galnonix.utilitylibrary.logging.Logger;

public class FeedbackNetworkCall {
    private static final String TAG = "FeedbackNetworkCall";


    public void sendFeedback(final Context context, String feedbackMessage,final NetworkOperationFinishedCallback onFinishListener) {

        // A null or empty message sends nothing, and the listener is never called.
        if (!TextUtils.isEmpty(feedbackMessage)) {
            RequestFeedback requestFeedback = new RequestFeedback(feedbackMessage);

            DataProvider.getInstance().getApiExecutor().execute(
                    context,
                    requestFeedback,
                    new ApiAction<ResponseEmpty>() {
                        // Any successful response counts as success; the ResponseEmpty body is not
                        // examined.
                        @Override
                        public void onSuccess(ResponseEmpty responseEmpty) {
                            if (onFinishListener != null) {
                                onFinishListener.operationFinished(true);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            // Failures report false, and the error code and message are dropped
                            // rather than logged or forwarded.
                            Logger.logError(TAG, "Sending post failed");
                            if (onFinishListener != null) {
                                onFinishListener.operationFinished(false);
                            }
                        }
                    }
            );
        }

    }
}
