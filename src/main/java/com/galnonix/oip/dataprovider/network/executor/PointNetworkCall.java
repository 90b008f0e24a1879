/*
 * Fetches the how-to-earn entries for one point bucket through the shared API executor and hands
 * the converted list to a caller-supplied ApiAction. On failure the error goes to ResponseError,
 * which may rerun the same request or report whether it dealt with the error itself. Only errors
 * it did not handle reach the caller's onFailure.
 */
package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.database.entity.custom.HowToEarnModel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.request.RequestHowToEarn;
import com.galnonix.oip.dataprovider.network.response.ResponseHowToEarn;

import java.util.List;

public class PointNetworkCall {

    private Context appContext;

    public PointNetworkCall(Context context) {
        // Stores the application context rather than the one passed in, so the instance can
        // outlive a screen.
        appContext = context.getApplicationContext();
    }

    public void getHowToEarnData(String pointBucketUid, String pointBucketName, final ApiAction<List<HowToEarnModel>> callback) {
        final String bucketId = pointBucketUid;
        final String bucketName = pointBucketName;

        DataProvider.getInstance().getApiExecutor().execute(appContext, new RequestHowToEarn(pointBucketUid), new ApiAction<ResponseHowToEarn>() {
            @Override
            public void onSuccess(ResponseHowToEarn response) {
                // A null response or a null callback is dropped silently, so the caller then gets
                // neither onSuccess nor onFailure.
                if(response != null && callback != null)
                    callback.onSuccess(response.generateData(bucketId, bucketName));
            }

            @Override
            public void onFailure(int statusCode, String message) {
                ResponseError error = new ResponseError(statusCode, message);
                // The first lambda reruns the whole request with the same bucket id, name and
                // callback. The second receives whether ResponseError dealt with the error.
                error.handleError(()-> getHowToEarnData(bucketId, bucketName, callback),
                        (wasHandled) -> {
                            // The caller hears of the failure only when ResponseError left it
                            // unhandled, and with the original status code and message.
                            if(callback != null && !wasHandled){
                                callback.onFailure(statusCode, message);
                            }
                        });
            }
        });

    }
}
