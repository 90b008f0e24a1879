/*
 * Supplies the channel cards of one category, filtered by the inherited search query. Ids -2, -3
 * and -5 read straight from observed database queries and never page. Every other id fetches pages
 * from the network on a background executor and appends each page to the current list before
 * posting it, with offset and hasMore tracking progress. Later follow or hide changes to a channel
 * are patched into the posted list.
 */
package com.galnonix.oip.viewmodel.channel;

import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.database.entity.custom.Category;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChannelNetworkCall;
import com.galnonix.oip.dataprovider.network.request.models.ChannelRequestModel;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelsChunk;
import com.galnonix.oip.dataprovider.thread.SingleTaskExecutor;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.viewmodel.FilterableListViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ViewModel associated with the category's channels interface in the app.
 */
public class CategoryChannelsViewModel extends FilterableListViewModel<ChannelCardData> {

    private Category category;

    /**
     * hasMore turns false once a database-backed id is loaded or a fetched page comes back short.
     * offset counts the network items already appended and is where the next request starts.
     */
    private boolean hasMore = true;
    private int offset = 0;

    public CategoryChannelsViewModel(Category model) {
        category = model;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    @Override
    protected LiveData<List<ChannelCardData>> loadItems(String query) {
        // A new query restarts paging, so the next network page replaces the list instead of
        // extending it.
        offset = 0;

        ChannelDao dao = DataProvider.getInstance().getDatabase().getChannelDao();
        switch (category.getId()) {
            case -2:
                hasMore = false;
                return dao.observeCarrierChannelCardsByName(query);
            case -3:
                hasMore = false;
                // Combines the category's subtitle pattern, e.g. subtitle news gives % news %,
                // with the name query as the parent passed it.
                return dao.observeFollowedChannelCardsByNameAndTag(
                        new CategoryViewModel(category).getSearchPattern(), query);
            case -5:
                hasMore = false;
                // Uses CategoryViewModel's search, so followed channels carrying a stored tag are
                // left out.
                return new CategoryViewModel(category).searchChannels(query);
            default:
                // Load remote categories such as "New Channels"
                fetchChannelsAsync();
                // Nothing ever sets a value on this LiveData. The fetched cards arrive later
                // through postValue from the background fetch.
                return new MutableLiveData<>();
        }
    }

    /**
     * Refreshes the channels list by fetching the data from the server.
     */
    public void refresh() {
        // Keeps the current offset, so after a full page this fetches and appends the next page
        // rather than starting over.
        fetchChannelsAsync();
    }

    public String getTitle() {
        return category.getName();
    }

    private void fetchChannelsAsync() {
        SingleTaskExecutor.execute(this::fetchChannelsPage);
    }

    private void fetchChannelsPage() {
        final Context context = DataProvider.getInstance().getApplicationContext();
        ResponseChannelsChunk response;

        switch (category.getId()) {
            case -1:
                ChannelNetworkCall call = new ChannelNetworkCall(context);
                response = call.getNewChannels(offset, getQuery());
                break;
            case -4:
                // Category -4 sends its subtitle followed by the selected advanced tags, separated
                // by spaces, as its discover row asks; "news" with tags a and b becomes "news a b".
                String tag = filterByQuery(category.getSubtitle());
                ChannelNetworkCall channelFetcher = new ChannelNetworkCall(context);
                response = channelFetcher.getChannelsForTags(tag, offset, getQuery());
                break;
            default:
                response = new ChannelNetworkCall(context).getChannels(offset, getQuery());
                break;
        }

        // A missing response or list posts an empty list and leaves offset and hasMore as they
        // were.
        if (response == null || response.getChannelList() == null) {
            postValue(new ArrayList<>());
            return;
        }

        appendChannels(response.getChannelList());
    }

    private void appendChannels(List<ResponseChannel> fetched) {
        // With offset 0 or no posted value, the list starts empty. Otherwise the posted list is
        // copied and the page is appended to the copy.
        List<ChannelCardData> channels = getLiveData().getValue() != null && offset != 0 ? new ArrayList<>(getLiveData().getValue()) : new ArrayList<>();
        // A full page means that more channels may follow
        int size = fetched.size();
        // Example: a page whose size equals the pagination limit sets hasMore true, advances
        // offset by 20 and adds the first 20 entries. A page of 7 sets hasMore false, advances
        // offset by 7 and adds all 7.
        if (size == ChannelRequestModel.getChannelsPaginationLimit()) {
            hasMore = true;
            size = 20;
        } else {
            hasMore = false;
            size = fetched.size();
        }

        offset += size;
        for (int i = 0; i < size; i++) {
            ResponseChannel fetchedChannel = fetched.get(i);
            channels.add(toChannelCardData(fetchedChannel));
        }

        postValue(channels);
    }

    private ChannelCardData toChannelCardData(ResponseChannel fetchedChannel) {
        ChannelCardData localChannel = null;
        // Only followed channels are looked up locally. A followed channel not in the database, or
        // any unfollowed one, is built from the response model.
        if (fetchedChannel.isFollowing()) {
            localChannel = DataProvider.getInstance().getDatabase().getChannelDao()
                    .getChannelCardByUid(fetchedChannel.getChannelUID());
        }
        return localChannel == null ? new ChannelCardData(fetchedChannel.generateModel()) : localChannel;
    }

    public void updateChannel(final Channel channel) {
        TaskExecutor.execute(() -> applyChannelUpdate(channel));
    }

    private void applyChannelUpdate(final Channel channel) {
        // The posted list is edited in place and reposted. Only the first card with the channel's
        // UID is handled, and then the method returns.
        List<ChannelCardData> channels = getLiveData().getValue();
        if (channels != null) {
            for (int i = 0; i < channels.size(); i++) {
                String channelUid = channels.get(i).getUid();
                if (channelUid.equals(channel.getUid())) {

                    // The stored card replaces the entry only when replaceChannelCard finds that
                    // its hidden or followed flag differs.
                    if (channel.getHidden()) {
                        // Reload the channel card from the database
                        ChannelCardData cardData = DataProvider.getInstance().getDatabase().getChannelDao()
                                .getChannelCardByUid(channelUid);
                        replaceChannelCard(cardData);
                    } else {
                        channels.set(i, new ChannelCardData(channel));
                        postValue(channels);
                    }

                    return;
                }
            }
        }
    }

    /**
     * Does nothing for a null card, for no posted list, or when no matching card has a changed
     * flag.
     */
    public void replaceChannelCard(ChannelCardData cardData) {
        if (cardData != null) {
            List<ChannelCardData> channels = getLiveData().getValue();
            if (channels != null) {

                for (int i = 0; i < channels.size(); i++) {
                    if (isSameChannelChanged(cardData, channels.get(i))) {

                        channels.set(i, cardData);

                        postValue(channels);
                        break;
                    }
                }

            }
        }
    }

    /**
     * Example: the same UID with followed true versus false gives true. The same UID with
     * identical flags gives false, so nothing is reposted.
     */
    private boolean isSameChannelChanged(ChannelCardData cardData, ChannelCardData currentCardData) {
        return cardData.getUid().equals(currentCardData.getUid()) &&
                (cardData.getHidden() != currentCardData.getHidden() ||
                cardData.getFollowed() != currentCardData.getFollowed());
    }

    /**
     * Appends the names of the selected advanced tags to the given tag.
     */
    @WorkerThread
    private String filterByQuery(String tag) {
        // Reads the selected advanced tags synchronously from the database, hence the
        // worker-thread annotation. It is unrelated to the parent's private method of the same
        // name.
        return joinTags(tag, DataProvider.getInstance().getDatabase().getChannelTagDao().getSelectedAdvancedTags());
    }

    private String joinTags(String tag, List<ChannelTag> employedTags) {
        StringBuilder joinedTags = new StringBuilder(tag);
        Iterator<ChannelTag> iterator = employedTags.iterator();
        // An empty tag list returns the tag unchanged. Each name is added after one space, in list
        // order.
        while (iterator.hasNext()) {
            joinedTags.append(" ").append(iterator.next().getName());
        }
        return joinedTags.toString();
    }

}
