/*
 * Fetches one channel's details by uid and merges them into the local database. Three modes are
 * offered: asynchronous execute with optional deletion of an unfollowed channel's data,
 * updateChannelDataFromPush that blocks on a latch, and get, which returns an unsaved model
 * synchronously. deleteChannelData removes a channel's stored data and its push subscription.
 */
package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.android.networking.ApiResult;
import com.galnonix.oip.PushFacade;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.datamanager.ChannelSyncDataManager;
import com.galnonix.oip.dataprovider.network.request.RequestChannelDetailsById;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;
import com.galnonix.oip.dataprovider.thread.SyncTaskExecutor;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

public final class ChannelDetailsNetworkCall extends BaseChannelNetworkOperations {
    private final Context context;
    final String channelUid;

    public ChannelDetailsNetworkCall(Context context, String channelUid) {
        this.context = context;
        this.channelUid = channelUid;
    }

    public final void execute(final boolean shouldDeleteData, NetworkOperationFinishedCallback callback) {
        DataProvider.getInstance().getApiExecutor().execute(context, new RequestChannelDetailsById(channelUid), new ApiAction<ResponseChannel>() {
            @Override
            public void onSuccess(final ResponseChannel channel) {
                // A null response ends here, and the callback is not called.
                if (channel != null) {
                    // The database merge runs on SyncTaskExecutor, and the callback is then posted
                    // back through TaskExecutor.executeOnMain.
                    SyncTaskExecutor.execute(new Runnable() {
                        public final void run() {
                            Channel channelSyncedWithDb = getChannelSyncedWithDb(channel);
                            // Data is deleted only when the caller asks for it and the server says
                            // the channel is not followed. For example, after an unfollow,
                            // isFollowed is false and shouldDeleteData is true, so the data is
                            // removed; with shouldDeleteData false, it is kept.
                            if (!channelSyncedWithDb.isFollowed() && shouldDeleteData) {
                                new ChannelSyncDataManager().deleteAllChannelData(channelSyncedWithDb);
                            }
                            if (callback != null) {
                                TaskExecutor.executeOnMain(new Runnable() {
                                    public final void run() {
                                        callback.operationFinished(true);
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // handleError receives a retry Runnable that re-runs execute with the same
                // arguments, together with the callback.
                new ResponseError(errorCode, errorMessage).handleError(new Runnable() {
                    public final void run() {
                        ChannelDetailsNetworkCall.this.execute(shouldDeleteData, callback);
                    }
                }, callback);
            }
        });
    }

    /**
     * Blocks the calling thread until the request fails or succeeds and its merge finishes, and
     * returns true whenever it returns. An interruption while waiting is rethrown unchecked
     * through sneakyThrow.
     */
    public final boolean updateChannelDataFromPush() {
        try {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            DataProvider.getInstance().getApiExecutor().execute(context, new RequestChannelDetailsById(channelUid), new ApiAction<ResponseChannel>() {
                public void onSuccess(final ResponseChannel responseChannel) {
                    TaskExecutor.execute(new Runnable() {
                        public final void run() {
                            ResponseChannel channel = responseChannel;
                            // A response with a null body or empty uid is skipped, but the latch
                            // is still released.
                            if (!(channel == null || TextUtils.isEmpty(channel.getChannelUID()))) {
                                getChannelSyncedWithDb(responseChannel);
                            }
                            // The countdown comes after the merge, so the waiting caller resumes
                            // only once the database has been updated.
                            countDownLatch.countDown();
                        }
                    });
                }

                public void onFailure(int errorCode, String errorMessage) {
                    // Only an MDN_RESTRICTED failure removes the local channel data; other
                    // failures just release the latch.
                    if (new ResponseError(errorCode, errorMessage).getErrorCode() == ResponseError.Code.MDN_RESTRICTED) {
                        ChannelDetailsNetworkCall channelDetailsNetworkCall = ChannelDetailsNetworkCall.this;
                        channelDetailsNetworkCall.deleteChannelData(channelDetailsNetworkCall.channelUid);
                    }
                    countDownLatch.countDown();
                }
            });
            // The latch starts at one, so whichever callback fires first releases the waiting
            // thread.
            countDownLatch.await();
            return true;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void deleteChannelData(final String channelUid) {
        TaskExecutor.execute(new Runnable() {
            public final void run() {
                // An unknown uid finds no row, and nothing is deleted or unsubscribed.
                Channel channelByUid = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(channelUid);
                if (channelByUid != null) {
                    new ChannelSyncDataManager().deleteAll(Collections.singletonList(channelByUid));
                    PushFacade.getPushSubscription().unsubscribe(channelByUid.getUid());
                }
            }
        });
    }

    /**
     * Runs synchronously and returns a model built by generateModel without saving it, so it
     * carries no database id. It returns null when there is no result or no data.
     */
    public final Channel get() {
        Channel channel = null;
        ApiResult result = DataProvider.getInstance().getApiExecutor().executeSynchronousCall(context, new RequestChannelDetailsById(channelUid));
        if (!(result == null || result.getData() == null)) {
            channel = ((ResponseChannel) result.getData()).generateModel();
        }
        return channel;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(th), although the
        // method always throws itself.
        throw (T) thrown;
    }
}
