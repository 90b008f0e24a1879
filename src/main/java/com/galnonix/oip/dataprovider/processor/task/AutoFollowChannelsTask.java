/*
 * Asks the backend which channels should be auto-followed. On success it cancels the scheduled
 * auto-follow work and then, on a background thread, syncs each returned channel one after
 * another. A channel whose sync fails sets a preference that forces a sync at the next app start.
 * A failed request passes a retry runnable to the error handler, which re-runs the whole request.
 */
package com.galnonix.oip.dataprovider.processor.task;

import android.content.Context;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.executor.ChannelSyncNetworkCall;
import com.galnonix.oip.dataprovider.network.request.RequestFollowAutoFollowedChannels;
import com.galnonix.oip.dataprovider.network.response.ResponseAutoFollowedChannels;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.processor.task.future.FutureScheduler;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;

public final class AutoFollowChannelsTask extends BaseTask {
    private final Context context;

    public AutoFollowChannelsTask(Context context) {
        super();
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    protected void performTask() {
        this.followAutoFollowChannels();
    }

    /**
     * The API call is asynchronous, so this method returns before either callback runs.
     */
    public final void followAutoFollowChannels() {
        DataProvider.getInstance().getApiExecutor().execute(
                this.context,
                new RequestFollowAutoFollowedChannels(),
                new ApiAction<ResponseAutoFollowedChannels>() {
                    @Override
                    public void onSuccess(final ResponseAutoFollowedChannels channels) {
                        // A null response leaves the scheduled auto-follow tasks in place. Any
                        // non-null response cancels them, even when the list is empty.
                        if (channels != null) {
                            new FutureScheduler().cancelAutoFollowTasks();
                            if (channels.autoFollowedChannels.size() > 0) {
                                // fetch the auto followed channels off the main thread
                                TaskExecutor.execute(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Channels are synced sequentially and synchronously. A
                                        // failure on one channel does not stop the rest.
                                        for (String channelId : channels.autoFollowedChannels) {
                                            AutoFollowChannelsTask.this.fetchChannel(channelId);
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // Whether the retry actually runs is decided by ResponseError. If it does,
                        // a new request is made with the same context.
                        new ResponseError(errorCode, errorMessage).handleError(new Runnable() {
                            @Override
                            public final void run() {
                                AutoFollowChannelsTask.this.followAutoFollowChannels();
                            }
                        });
                    }
                }
        );
    }

    public final void fetchChannel(String channelId) {
        ChannelSyncNetworkCall channelSyncNetworkCall = new ChannelSyncNetworkCall(this.context, channelId, false, null);
        // This blocks until the call finishes. The flag is only ever set to true here, never
        // cleared.
        if(!channelSyncNetworkCall.executeSynchronously()) {
            PreferenceUtility.setForcedSyncOnAppStart(this.context, true);
        }
    }
}
