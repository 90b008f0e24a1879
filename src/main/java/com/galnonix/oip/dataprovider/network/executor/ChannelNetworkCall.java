/*
 * Fetches channel lists from the API through DataProvider's API executor, either asynchronously
 * through ApiAction callbacks or synchronously as a returned ResponseChannelsChunk. Each request
 * is a ChannelRequestModel with filter, offset, search and sort options, wrapped in a
 * RequestChannelsChunk. getInitialHotAndNewChannels runs the hot request and then the new request,
 * and merges the two results into one chunk. refreshHotAndNewChannelData uses that merged list on
 * a background task, first syncing each channel with the local database and then deleting stored
 * hot and new candidates that the list no longer contains.
 */
package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.android.networking.ApiResult;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.request.RequestChannelsChunk;
import com.galnonix.oip.dataprovider.network.request.models.ChannelRequestModel;
import com.galnonix.oip.dataprovider.network.request.models.ChannelRequestModelBuilder;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelsChunk;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class ChannelNetworkCall extends BaseChannelNetworkOperations
{

    /**
     * Application context taken in the constructor and used for every request issued by this
     * object.
     */
    private Context appContext;

    public ChannelNetworkCall(Context context)
    {
        appContext = context.getApplicationContext();

    }


    /**
     * Get the first hot channels and new channels from the API (no search term is applied)
     */
    public void getInitialHotAndNewChannels(final ApiAction<ResponseChannelsChunk> callback) {
        // The requests run one after the other, not in parallel: the new-channels request starts
        // only inside the hot request's success handler, so a hot failure is reported and the
        // second request never fires.
        getInitialHotChannels(new ApiAction<ResponseChannelsChunk>()
        {
            @Override
            public void onSuccess(final ResponseChannelsChunk responseHotChannels)
            {
                getInitialNewChannels(new ApiAction<ResponseChannelsChunk>()
                {
                    @Override
                    public void onSuccess(final ResponseChannelsChunk responseNewChannels)
                    {

                        if (callback != null) {
                            // The caller gets one chunk holding the hot channels followed by the
                            // new channels.
                            callback.onSuccess(joinHotAndNewResponseList(responseHotChannels, responseNewChannels));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message)
                    {
                        if (callback != null) {
                            callback.onFailure(errorCode, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message)
            {
                if (callback != null) {
                    callback.onFailure(errorCode, message);
                }
            }
        });
    }


    /**
     * Builds a fresh chunk whose list is never null. If either input or either input's list is
     * null, the result stays empty instead of holding the half that arrived; for example, 5 hot
     * channels and a null new list yield 0 channels. Otherwise hot entries come first, then new
     * ones, and a channel present in both lists appears twice.
     */
    ResponseChannelsChunk joinHotAndNewResponseList(ResponseChannelsChunk responseHotChannels, ResponseChannelsChunk responseNewChannels)
    {
        ResponseChannelsChunk result = new ResponseChannelsChunk();
        result.setChannelList(new ArrayList<ResponseChannel>());
        if (responseHotChannels != null && responseHotChannels.getChannelList() != null &&
                responseNewChannels != null && responseNewChannels.getChannelList() != null)
        {
            result.getChannelList().addAll(responseHotChannels.getChannelList());
            result.getChannelList().addAll(responseNewChannels.getChannelList());
        }

        return result;
    }

    /**
     * Refresh the currently stored channels with data from the API
     */
    public void refreshHotAndNewChannelData()
    {
        getInitialHotAndNewChannels(new ApiAction<ResponseChannelsChunk>()
        {
            @Override
            public void onSuccess(ResponseChannelsChunk responseChannelsChunk)
            {
                // A null or empty list is ignored, so an empty fetch never leads to deleting
                // stored channels.
                if (responseChannelsChunk.getChannelList() != null && !responseChannelsChunk.getChannelList().isEmpty())
                {
                    // Database work runs through TaskExecutor rather than on the callback thread,
                    // and within this one task syncing finishes before deletion starts.
                    TaskExecutor.execute(() ->
                    {
                        // Save synced data
                        for (ResponseChannel channel : responseChannelsChunk.getChannelList())
                        {
                            // Each channel in the merged response goes through
                            // getChannelSyncedWithDb, including any channel that appears in both
                            // the hot and new lists.
                            getChannelSyncedWithDb(channel);
                        }

                        // Delete hot and new un-followed channels that are no longer in the synced list
                        deleteUnusedHotAndNewChannels(responseChannelsChunk.getChannelList());
                    });

                }

            }

            @Override
            public void onFailure(int errorCode, String errorMessage)
            {
                // The error code and message go to ResponseError.handleError together with a
                // Runnable that reruns the whole refresh, starting again from the hot request.
                new ResponseError(errorCode, errorMessage)
                        .handleError(() -> refreshHotAndNewChannelData());
            }
        });
    }

    void deleteUnusedHotAndNewChannels(List<ResponseChannel> responseChannels)
    {
        // Only the channels returned by the two DAO queries in getHotAndNewChannelsFromDb are
        // candidates for deletion; no other stored channel is touched.
        List<Channel> hotAndNewChannels = getHotAndNewChannelsFromDb();
        deleteIfMissing(hotAndNewChannels, responseChannels);
    }

    private List<Channel> getHotAndNewChannelsFromDb()
    {
        ChannelDao channelDao = DataProvider.getInstance().getDatabase().getChannelDao();
        // Both DAO queries are given the same limit of 21, and a channel returned by both ends up
        // twice in the combined list.
        List<Channel> newChannels = channelDao.getUnfollowedNonBroadcastChannels(21);
        List<Channel> hotChannels = channelDao.getHotUnfollowedChannels(21);
        // New channels come first, then hot ones, in a fresh list so the DAO results themselves
        // are not changed.
        List<Channel> hotAndNewChannels = new ArrayList<>(newChannels);
        hotAndNewChannels.addAll(hotChannels);
        return hotAndNewChannels;
    }

    /**
     * Collects every stored channel whose key matches no response channel UID, then removes them
     * in one DAO call. With an empty response list every candidate would be deleted; the refresh
     * path guards against that case before calling.
     */
    private void deleteIfMissing(List<Channel> hotAndNewChannelsFromDb, List<ResponseChannel> responseChannels)
    {
        List<Channel> channelsToDelete = new ArrayList<>();
        for (Channel channel : hotAndNewChannelsFromDb)
        {
            if (!isChannelInList(channel.getKey(), responseChannels))
            {
                channelsToDelete.add(channel);
            }
        }
        // Skips the DAO call when nothing needs removing.
        if (!channelsToDelete.isEmpty())
        {
            DataProvider.getInstance().getDatabase().getChannelDao().deleteChannels(channelsToDelete);
        }
    }

    /**
     * Linear scan using TextUtils.equals, which treats two nulls as equal, so a null key matches a
     * response channel with a null UID.
     */
    private boolean isChannelInList(String channelKey, List<ResponseChannel> responseChannels)
    {
        for (ResponseChannel responseChannel : responseChannels)
        {
            if (TextUtils.equals(channelKey, responseChannel.getChannelUID()))
            {
                return true;
            }
        }

        return false;
    }

    public void getInitialHotChannels(ApiAction<ResponseChannelsChunk> callback)
    {
        // Initial hot page: only hot channels, followed ones excluded, most recently changed
        // first, with no offset or search term.
        ChannelRequestModel requestModel = new ChannelRequestModelBuilder()
                .setExcludeFollowed(true)
                .setOnlyHot(true)
                .setOrderBy("RecentChangesAt-desc")
                .build();
        DataProvider.getInstance().getApiExecutor().execute(appContext, new RequestChannelsChunk(requestModel), callback);
    }

    /**
     * Blocking, paged form of the hot query with the same filters and order plus a row offset and
     * search term; it must not run on a thread that cannot block.
     */
    public ResponseChannelsChunk getHotChannels(int offset, String searchTerm)
    {
        ChannelRequestModel requestModel = new ChannelRequestModelBuilder()
                .setOnlyHot(true)
                .setRowOffset(offset)
                .setSearchTerm(searchTerm)
                .setExcludeFollowed(true)
                .setOrderBy("RecentChangesAt-desc")
                .build();
        ApiResult<ResponseChannelsChunk> apiResult = DataProvider.getInstance().getApiExecutor().executeSynchronousCall(
                appContext, new RequestChannelsChunk(requestModel));
        return apiResult.getData();
    }


    public void getInitialNewChannels(ApiAction<ResponseChannelsChunk> callback)
    {
        ChannelRequestModelBuilder channelRequestModelBuilder = new ChannelRequestModelBuilder()
                .setOrderBy("CreatedAt-desc");

        // Exclude followed channels from new channels?
        if (appContext.getResources().getBoolean(AppResources.AppBools.exclude_followed_channel_for_new_channels_sync)) {
            // Unlike the hot request, exclusion here depends on a boolean app resource; when it is
            // false, followed channels can appear in the merged hot-and-new list.
            channelRequestModelBuilder.setExcludeFollowed(true);
        }

        DataProvider.getInstance().getApiExecutor().execute(appContext, new RequestChannelsChunk(channelRequestModelBuilder.build()), callback);
    }

    /**
     * Blocking, paged new-channels query that always excludes followed channels, whatever the
     * resource flag says; returns null when the executor gives no result.
     */
    public ResponseChannelsChunk getNewChannels(int offset, String searchTerm)
    {
        ChannelRequestModel requestModel = new ChannelRequestModelBuilder()
                .setExcludeFollowed(true)
                .setRowOffset(offset)
                .setSearchTerm(searchTerm)
                .setOrderBy("CreatedAt-desc")
                .build();
        ApiResult<ResponseChannelsChunk> apiResult = DataProvider.getInstance().getApiExecutor().executeSynchronousCall(appContext, new RequestChannelsChunk(requestModel));
        if (apiResult != null)
        {
            return apiResult.getData();
        }

        return null;
    }

    /**
     * Blocking, paged query over all channels with no hot or followed filter, sorted by channel
     * name; returns null when there is no result.
     */
    public ResponseChannelsChunk getChannels(int offset, String searchTerm)
    {
        ChannelRequestModel requestModel = new ChannelRequestModelBuilder()
                .setRowOffset(offset)
                .setSearchTerm(searchTerm)
                .setOrderBy("ChannelName")
                .build();
        ApiResult<ResponseChannelsChunk> result = DataProvider.getInstance().getApiExecutor().executeSynchronousCall(appContext, new RequestChannelsChunk(requestModel));
        if (result != null)
        {
            return result.getData();
        }

        return null;
    }

    /**
     * Fetches channels matching the tags string in one blocking call, sorted by name, with no
     * offset or search term.
     */
    public ResponseChannelsChunk getChannelsForTags(String tags) {
        ChannelRequestModel requestModel = new ChannelRequestModelBuilder()
                .setTags(tags)
                .setOrderBy("ChannelName")
                .build();
        ApiResult<ResponseChannelsChunk> apiResult = DataProvider.getInstance().getApiExecutor().executeSynchronousCall(
                appContext, new RequestChannelsChunk(requestModel));
        return apiResult.getData();

    }

    /**
     * Paged, searchable form of the tag query: same tags filter and name order, plus a row offset
     * and search term.
     */
    public ResponseChannelsChunk getChannelsForTags(String tags, int offset, String searchTerm)
    {
        ChannelRequestModel requestModel = new ChannelRequestModelBuilder()
                .setTags(tags)
                .setRowOffset(offset)
                .setSearchTerm(searchTerm)
                .setOrderBy("ChannelName")
                .build();
        ApiResult<ResponseChannelsChunk> apiResult = DataProvider.getInstance().getApiExecutor().executeSynchronousCall(
                appContext, new RequestChannelsChunk(requestModel));
        return apiResult.getData();

    }


}
