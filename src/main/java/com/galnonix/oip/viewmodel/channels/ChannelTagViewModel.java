/*
 * Holds the selectable first-group tags and produces channel card lists for a chosen primary and
 * secondary tag. createLiveData maps each DAO emission through filterTagData, which clears the
 * card cache and decides whether a placeholder empty tag leads the list. getChannelCards returns a
 * MediatorLiveData that reloads when the search text changes or channelCardLiveData emits a
 * non-null card; a load either searches the network, reuses cards in DisplayedChannelCache, or
 * fetches and caches them on TaskExecutor. observeChannel, updateChannelCard and removeTag push
 * values into channelCardLiveData, so every observed result from getChannelCards reloads.
 */
package com.galnonix.oip.viewmodel.channels;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.database.dao.ChannelTagDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChannelNetworkCall;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelsChunk;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public final class ChannelTagViewModel extends DataViewModel<List<ChannelTag>> {
    /**
     * Compared with the tag count in filterTagData, so a list holding exactly one tag is treated
     * the same as an empty list.
     */
    private final int selectedTagLimit = 1;
    /**
     * Shared between the main thread and TaskExecutor tasks; it is cleared on each tag emission
     * and filled by fetchChannelCards.
     */
    private final DisplayedChannelCache cardCache;
    /**
     * Shared trigger: each result built by getChannelCards adds it as a source, and any non-null
     * value makes that result reload.
     */
    private MediatorLiveData<ChannelCardData> channelCardLiveData = new MediatorLiveData();
    /**
     * Search text, set to "" in the constructor; an empty value selects cached or fetched cards
     * instead of a network search.
     */
    private final MutableLiveData<String> searchLiveData;
    private final ChannelNetworkCall network;
    /**
     * Recomputed by filterTagData on every tag emission.
     */
    private boolean noTagsSelected;

    @Override
    protected LiveData<List<ChannelTag>> createLiveData() {
        DataProvider instance = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "DataProvider.getInstance()");
        ChannelTagDao dao = instance.getDatabase().getChannelTagDao();
        Intrinsics.checkExpressionValueIsNotNull(dao, "DataProvider.getInstance….database.getChannelTagDao()");
        LiveData data = dao.observeFirstGroupTags();

        // map runs filterTagData synchronously for each first-group emission, so the cache clear
        // and noTagsSelected update happen before observers see the new list.
        LiveData transformData = Transformations.map(data, new FilterTagDataFunction(new FilterTagDataAdapter(ChannelTagViewModel.this)));
        Intrinsics.checkExpressionValueIsNotNull(transformData, "Transformations.map(\n   …::filterTagData\n        )");

        return transformData;
    }

    public ChannelTagViewModel() {
        DataProvider instance = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "DataProvider.getInstance()");
        Context applicationContext = instance.getApplicationContext();
        this.network = new ChannelNetworkCall(applicationContext);
        this.cardCache = new DisplayedChannelCache();
        this.searchLiveData = new MutableLiveData();
        MutableLiveData searchData = this.searchLiveData;
        // Because the value starts as "", a result from getChannelCards gets an initial search
        // event when it becomes active and loads cards in browse mode.
        searchData.setValue("");
    }

    public final MutableLiveData<String> getSearchLiveData() {
        return this.searchLiveData;
    }

    public final boolean isNoTagsSelected() {
        return this.noTagsSelected;
    }

    public final LiveData<List<ChannelTag>> getSelectedFilterTags() {
        DataProvider instance = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "DataProvider.getInstance()");
        ChannelTagDao dao = instance.getDatabase().getChannelTagDao();
        Intrinsics.checkExpressionValueIsNotNull(dao, "DataProvider.getInstance….database.getChannelTagDao()");
        LiveData<List<ChannelTag>> selectedFilterTagsLiveData = dao.observeSelectedTags();
        Intrinsics.checkExpressionValueIsNotNull(selectedFilterTagsLiveData, "DataProvider.getInstance…electedFilterTagsLiveData");
        return selectedFilterTagsLiveData;
    }

    /**
     * Examples: [] or [A] sets noTagsSelected and returns [empty]; [A, B] with B selected returns
     * [B] with no placeholder; [A, B] with none selected returns [empty, A, B].
     */
    private List<ChannelTag> filterTagData(List<ChannelTag> freshTags) {
        LinkedList tags = new LinkedList();
        noTagsSelected = freshTags.isEmpty() || freshTags.size() == selectedTagLimit;
        // Clearing here means any tag change forces the next browse load to fetch from the network
        // again.
        cardCache.clear();
        Pair<Boolean, LinkedList<ChannelTag>> pair;
        boolean selectionCheckPassed = false;
        if(!noTagsSelected) {
            pair = splitSelectedTags(freshTags);
            selectionCheckPassed = pair.getFirst();
            tags = pair.getSecond();
        }
        if (!selectionCheckPassed) {
            // The placeholder always goes to index 0, ahead of any real tags.
            tags.add(0, ChannelTag.createEmpty());
        }
        return tags;
    }

    /**
     * Kotlin function reference bound to a ChannelTagViewModel; invoke null-checks the list and
     * forwards it to filterTagData, and the other overrides only describe that target for
     * reflection.
     */
    class FilterTagDataAdapter extends FunctionReference implements Function1 {

        @Override
        public KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(ChannelTagViewModel.class);
        }

        @Override
        public String getName() {
            return "filterTagData";
        }

        @Override
        public String getSignature() {
            return "filterTagData(Ljava/util/List;)Ljava/util/List;";
        }

        @Override
        public Object invoke(Object p1) {
            return invoke((List<ChannelTag>) p1);
        }

        public List<ChannelTag> invoke(List<ChannelTag> p1) {
            Intrinsics.checkParameterIsNotNull(p1, "p1");
            return ((ChannelTagViewModel) this.receiver).filterTagData(p1);
        }

        FilterTagDataAdapter(ChannelTagViewModel receiver) {
            super(1, receiver);
        }
    }

    /**
     * Returns (true, only the selected tags), or (false, a copy of every tag) when none is
     * selected; input order is kept in both cases.
     */
    private Pair<Boolean, LinkedList<ChannelTag>> splitSelectedTags(List<ChannelTag> freshTags) {
        LinkedList primaryTags = new LinkedList();
        Iterator iterator = freshTags.iterator();

        while (iterator.hasNext()) {
            ChannelTag tag = (ChannelTag) iterator.next();
            if (tag.getSelected()) {
                primaryTags.add(tag);
            }
        }
        if (primaryTags.isEmpty()) {
            primaryTags.addAll(freshTags);
            return new Pair(false, primaryTags);
        } else {
            return new Pair(true, primaryTags);
        }
    }

    /**
     * Each call builds a new mediator for one tag pair; both tags must be non-null.
     */
    public final LiveData<List<ChannelCardData>> getChannelCards(ChannelTag primaryTag, ChannelTag secondaryTag) {
        Intrinsics.checkParameterIsNotNull(primaryTag, "primaryTag");
        Intrinsics.checkParameterIsNotNull(secondaryTag, "secondaryTag");
        MediatorLiveData result = new MediatorLiveData();

        // Resetting to null first means the new mediator's first event from this source is
        // ignored, so a stale card from an earlier pair does not set off an extra load.
        channelCardLiveData.setValue(null);

        result.addSource(channelCardLiveData, new Observer<ChannelCardData>() {
            @Override
            public void onChanged(final ChannelCardData channelCardData) {
                handleCardChanged(channelCardData);
            }

            private void handleCardChanged(final ChannelCardData channelCardData) {
                // Null values, including the reset above, are skipped; only a real card update
                // reloads.
                if (channelCardData != null)
                    loadCards(primaryTag, secondaryTag, result);
            }
        });
        // Fires once on activation with the current text (initially ""), which produces the first
        // load for this pair.
        result.addSource(searchLiveData, new Observer<String>() {
            @Override
            public void onChanged(final String s) {
                handleSearchChanged(s);
            }

            private void handleSearchChanged(final String s) {
                loadCards(primaryTag, secondaryTag, result);
            }
        });

        return result;
    }

    /**
     * Picks one of three paths. With search "news", it queries the network for search results.
     * With "" and cards already cached for the pair, it posts the cached cards. Otherwise it
     * fetches from the network. TextUtils.isEmpty also treats null as empty.
     */
    private void loadCards(ChannelTag primaryTag, ChannelTag secondaryTag, MutableLiveData<List<ChannelCardData>> result) {
        if (!TextUtils.isEmpty(searchLiveData.getValue())) {
            String search = searchLiveData.getValue();
            if (search == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(search, "searchLiveData.value!!");
            fetchSearchResults(primaryTag, secondaryTag, search, result);
        } else {
            if (hasChannelsForTags(primaryTag, secondaryTag))
                postCachedCards(primaryTag, secondaryTag, result);
            else
                fetchChannelCards(primaryTag, secondaryTag, result);
        }
    }

    /**
     * Runs on TaskExecutor. It queries with the search string and converts each returned channel
     * through cardCache.toCardData. If the response or its list is null, nothing is posted and the
     * previous result stays.
     */
    private void fetchSearchResults(final ChannelTag primaryTag, final ChannelTag secondaryTag, final String searchString, final MutableLiveData<List<ChannelCardData>> result) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                DataProvider instance = DataProvider.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "DataProvider.getInstance()");
                ChannelTagDao dao = instance.getDatabase().getChannelTagDao();
                Intrinsics.checkExpressionValueIsNotNull(dao, "DataProvider.getInstance….database.getChannelTagDao()");
                List<ChannelTag> thirdLevelTags = dao.getSelectedAdvancedTags();
                Intrinsics.checkExpressionValueIsNotNull(thirdLevelTags, "thirdLevelTags");
                String queryString = buildQueryString(primaryTag, secondaryTag, thirdLevelTags);
                ResponseChannelsChunk responseChannelsChunk = network.getChannelsForTags(queryString, 0, searchString);
                if (responseChannelsChunk != null) {
                    List<ResponseChannel> response = responseChannelsChunk.getChannelList();

                    if (response != null) {
                        List cardDataList = new ArrayList();

                        for (int j = 0; j < response.size(); j++) {
                            ResponseChannel channel = response.get(j);
                            Intrinsics.checkExpressionValueIsNotNull(channel, "it[i]");
                            cardDataList.add(cardCache.toCardData(channel));
                        }

                        result.postValue(cardDataList);
                    }
                }

            }
        });
    }

    /**
     * Whether the cache already holds channels for this tag pair, which decides between posting
     * cached cards and fetching.
     */
    private boolean hasChannelsForTags(ChannelTag primaryTag, ChannelTag secondaryTag) {
        return cardCache.hasChannels(primaryTag, secondaryTag);
    }

    /**
     * Called on the main thread, but postValue still delivers asynchronously.
     */
    private void postCachedCards(ChannelTag primaryTag, ChannelTag secondaryTag, MutableLiveData<List<ChannelCardData>> result) {
        result.postValue(cardCache.getSortedChannels(primaryTag, secondaryTag));
    }

    /**
     * Observes database updates for a channel, but only when the cache already holds its uid. Each
     * non-null emission goes to updateChannelCard.
     */
    public final void observeChannel(Channel newChannel) {
        Intrinsics.checkParameterIsNotNull(newChannel, "newChannel");

        String uid = newChannel.getUid();
        Intrinsics.checkExpressionValueIsNotNull(uid, "newChannel.uid");
        if (cardCache.getChannelByUid(uid) != null) {
            //to avoid trying to observe a channel that we dont have cached
            DataProvider instance = DataProvider.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "DataProvider.getInstance()");
            LiveData channelLiveData = instance.getDatabase().getChannelCardDao().observeCardByUid(newChannel.getUid());
            channelCardLiveData.addSource(channelLiveData, new Observer<ChannelCardData>() {
                @Override
                public void onChanged(final ChannelCardData channelCardData) {
                    handleCardChanged(channelCardData);
                }

                private void handleCardChanged(final ChannelCardData channelCardData) {
                    if (channelCardData != null)
                        updateChannelCard(channelCardData);


                }
            });
        }
    }


    /**
     * Updates the cache before posting, so results that reload on this post read the new card;
     * postValue lets this run from any thread.
     */
    public final void updateChannelCard(ChannelCardData newChannelCardData) {
        Intrinsics.checkParameterIsNotNull(newChannelCardData, "newChannelCardData");
        cardCache.updateChannel(newChannelCardData);
        channelCardLiveData.postValue(newChannelCardData);
    }

    /**
     * Fetches cards for the pair on TaskExecutor and adds them to the cache. The sorted cached
     * cards are posted even when the response or its list is null.
     */
    private void fetchChannelCards(final ChannelTag primaryTag, final ChannelTag secondaryTag, final MutableLiveData<List<ChannelCardData>> result) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                DataProvider instance = DataProvider.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "DataProvider.getInstance()");
                ChannelTagDao dao = instance.getDatabase().getChannelTagDao();
                Intrinsics.checkExpressionValueIsNotNull(dao, "DataProvider.getInstance….database.getChannelTagDao()");
                List<ChannelTag> thirdLevelTags = dao.getSelectedAdvancedTags();
                Intrinsics.checkExpressionValueIsNotNull(thirdLevelTags, "thirdLevelTags");
                String queryString = buildQueryString(primaryTag, secondaryTag, thirdLevelTags);
                ResponseChannelsChunk responseChannelsChunk = network.getChannelsForTags(queryString);
                if (responseChannelsChunk != null && responseChannelsChunk.getChannelList() != null) {
                    List<ResponseChannel> channelList = responseChannelsChunk.getChannelList();
                    Intrinsics.checkExpressionValueIsNotNull(channelList, "responseChannelsChunk.channelList");
                    cardCache.addChannels(primaryTag, secondaryTag, channelList);
                }
                result.postValue(cardCache.getSortedChannels(primaryTag, secondaryTag));
            }
        });
    }


    /**
     * Joins tag names with spaces. For example, primary Sports, secondary Football and advanced
     * [Live, HD] give "Sports Football Live HD"; an empty-value primary gives "Football Live HD".
     */
    private String buildQueryString(ChannelTag primaryTag, ChannelTag secondaryTag, List<ChannelTag> thirdLevelTags) {
        StringBuilder tagBuilder = new StringBuilder("");
        if (!primaryTag.isEmptyValue()) {
            tagBuilder.append(primaryTag.getName()).append(" ");
        }
        tagBuilder.append(secondaryTag.getName());
        Iterator iterator = thirdLevelTags.iterator();

        while (iterator.hasNext()) {
            ChannelTag it = (ChannelTag) iterator.next();
            tagBuilder.append(" ").append(it.getName());
        }
        String queryString = tagBuilder.toString();
        Intrinsics.checkExpressionValueIsNotNull(queryString, "tagBuilder.toString()");
        return queryString;

    }


    /**
     * The position must be a valid index into the held list, since get is not range-checked here.
     * A null held list does nothing.
     */
    public final void removeTag(int selectedTagPosition) {
        LiveData data = this.getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "data");
        List currentTags = (List) data.getValue();
        if (currentTags != null) {
            ChannelTag tag = (ChannelTag) currentTags.get(selectedTagPosition);
            if (tag != null) {
                cardCache.removeTag(tag);
                // Posting a non-null card makes every observed result from getChannelCards reload
                // without the removed tag.
                channelCardLiveData.postValue(createEmptyCard());
            }
        }
    }
    /**
     * Builds a non-null card around a new Channel whose uid is the toString of a new Random
     * object, so it passes the null checks that trigger reloads.
     */
    private ChannelCardData createEmptyCard(){
        Channel channel = new Channel();
        channel.setUid(new Random().toString());
        return new ChannelCardData(channel);
    }
}
