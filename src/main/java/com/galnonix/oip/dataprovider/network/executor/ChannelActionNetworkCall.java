/*
 * Sends follow, unfollow and post-purchase unlock requests for a channel. Follow and unfollow
 * share channelAction. On success, that method changes the push subscription and starts a
 * follow-up call that refreshes local data: a sync after a follow, or a details fetch with
 * deletion after an unfollow. Each follow-up receives the callback. Every failure goes to
 * ResponseError.handleError, then the callback, if any, gets the error code followed by false.
 */
package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.PushFacade;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.request.RequestChannelFollow;
import com.galnonix.oip.dataprovider.network.request.RequestChannelUnfollow;
import com.galnonix.oip.dataprovider.network.request.RequestUnlockChannel;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;

/*
 * Performs channel actions like follow, unfollow and unlock channel.
 */

public class ChannelActionNetworkCall {

    public void follow(final Context context, final String channelUid, final NetworkActionWithStatusCallback callback) {
        channelAction(context, channelUid, true, callback);
    }

    public void unFollow(final Context context, final String channelUid, final NetworkActionWithStatusCallback callback) {
        channelAction(context, channelUid, false, callback);
    }

    private void channelAction(final Context context, final String channelUid, final boolean isActionFollow, final NetworkActionWithStatusCallback callback) {
        // The application context is used for the follow-up calls made once the response arrives,
        // while the request itself runs with the context that was passed in.
        final Context appContext = context.getApplicationContext();
        // Both request types share RequestAuthorizationBase, so one execute call serves either
        // action.
        RequestAuthorizationBase request = isActionFollow ? new RequestChannelFollow(channelUid) : new RequestChannelUnfollow(channelUid);

        DataProvider.getInstance().getApiExecutor()
            .execute(context, request, new ApiAction<ResponseEmpty>() {
                @Override
                public void onSuccess(final ResponseEmpty response) {
                    if (isActionFollow) {
                        PushFacade.getPushSubscription().subscribe(channelUid);
                        // The callback is passed to the sync call rather than invoked here, so
                        // success is reported by that call.
                        new ChannelSyncNetworkCall(appContext, channelUid, true, null).execute(callback);
                    } else {
                        PushFacade.getPushSubscription().unsubscribe(channelUid);
                        // Delete all data for this channel, as we unfollowed it.
                        new ChannelDetailsNetworkCall(appContext, channelUid).execute(true, callback);
                    }
                }

                @Override
                public void onFailure(final int errorCode, final String message) {
                    final ResponseError responseError = new ResponseError(errorCode, message);
                    responseError.handleError();

                    if (callback != null) {
                        // The error code is set before operationFinished, so the callback can read
                        // it when it is notified of failure.
                        callback.setErrorCode(errorCode);
                        callback.operationFinished(false);
                    }
                }
            });
    }

    public void unlockChannelAfterPurchase(final Context context, final String channelUid, final String purchaseId, final NetworkActionWithStatusCallback callback) {
        DataProvider.getInstance().getApiExecutor()
            .execute(context, new RequestUnlockChannel(channelUid, purchaseId), new ApiAction<ResponseEmpty>() {
                @Override
                public void onSuccess(final ResponseEmpty response) {
                    // An unlock success only notifies the callback; no local data or push
                    // subscription is changed here.
                    if (callback != null) callback.operationFinished(true);
                }

                @Override
                public void onFailure(final int errorCode, final String message) {
                    final ResponseError responseError = new ResponseError(errorCode, message);
                    responseError.handleError();

                    if (callback != null) {
                        callback.setErrorCode(errorCode);
                        callback.operationFinished(false);
                    }
                }
            });
    }
}
