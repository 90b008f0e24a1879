/*
 * Builds the channel-card preview for one category by choosing a database query from the category
 * id, with most ids capped at 21 cards. Id -5 instead merges followed channels that match a name
 * query with the stored tags. It recomputes through a MediatorLiveData whenever either source
 * changes and drops cards whose catchup text holds a stored tag. It also builds the subtitle
 * pattern that CategoryChannelsViewModel reuses, and a click listener that opens the category's
 * channel grid.
 */
package com.galnonix.oip.viewmodel.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.database.entity.custom.Category;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.channel.grid.ChannelGridActivity;
import com.galnonix.oip.utility.SafeClickListener;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ViewModel associated with the category channels interface in the app.
 * It loads the channel card views based on the configured category object.
 */
public class CategoryViewModel extends DataViewModel<List<ChannelCardData>> {

    Category category;
    private ChannelDao channelDao;

    public CategoryViewModel(Category category) {
        // The DAO is taken once at construction and reused by every query here.
        channelDao = DataProvider.getInstance().getDatabase().getChannelDao();
        this.category = category;
    }

    /**
     * Initializes the category query.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    @Override
    public LiveData<List<ChannelCardData>> createLiveData() {
        switch (category.getId()) {
            case -5:
                // The pattern % matches any name, so this lists every followed channel that passes
                // the tag filter.
                return searchChannels("%");
            case -1:
                return channelDao.observeUnfollowedChannelCards(21);
            case -2:
                return channelDao.observeCarrierChannelCardsLimited(21);
            case -3:
                return channelDao.observeFollowedChannelCardsByTag(getSearchPattern(), 21);
            default:
                // Any id not listed above uses the same carrier query as -2, limited to 21.
                return channelDao.observeCarrierChannelCardsLimited(21);
        }
    }

    /**
     * Searches the channels matching the query, leaving out channels that carry one of the stored tags.
     */
    public LiveData<List<ChannelCardData>> searchChannels(String query) {
        MediatorLiveData<List<ChannelCardData>> mediator = new MediatorLiveData<>();
        LiveData<List<ChannelTag>> employedTags = DataProvider.getInstance().getDatabase().getChannelTagDao().observeAllTags();
        LiveData<List<ChannelCardData>> followedChannels = channelDao.observeFollowedChannelCardsByName(query);
        // Both sources call the same filter, which emits nothing until each source has produced a
        // value.
        mediator.addSource(employedTags, channelTags -> onTagsChanged(mediator, employedTags, followedChannels, channelTags));
        mediator.addSource(followedChannels, cardChannels -> onChannelsChanged(mediator, employedTags, followedChannels, cardChannels));
        return mediator;
    }

    private void onTagsChanged(MediatorLiveData<List<ChannelCardData>> mediator, LiveData<List<ChannelTag>> employedTags, LiveData<List<ChannelCardData>> followedChannels, List<ChannelTag> value) {
        filterOutTaggedChannels(mediator, employedTags, followedChannels);
    }

    private void onChannelsChanged(MediatorLiveData<List<ChannelCardData>> mediator, LiveData<List<ChannelTag>> employedTags, LiveData<List<ChannelCardData>> followedChannels, List<ChannelCardData> value) {
        filterOutTaggedChannels(mediator, employedTags, followedChannels);
    }

    private void filterOutTaggedChannels(MediatorLiveData<List<ChannelCardData>> mediator, LiveData<List<ChannelTag>> employedTags, LiveData<List<ChannelCardData>> followedChannels) {
        if (followedChannels.getValue() != null && employedTags.getValue() != null) {
            // Works on a copy, so removing cards never changes the list held by the DAO's
            // LiveData.
            List<ChannelCardData> channels = new ArrayList<>(followedChannels.getValue());
            Iterator<ChannelCardData> iterator = channels.iterator();
            while (iterator.hasNext()) {
                ChannelCardData channel = iterator.next();
                // Cards with empty catchup text are always kept.
                if (!TextUtils.isEmpty(channel.getCatchup())) {
                    for (ChannelTag employedTag : employedTags.getValue()) {
                        // The tag must have a space on each side. For tag sport, catchup " news
                        // sport " is removed, but "sport" on its own is kept.
                        if (channel.getCatchup().contains(" " + employedTag.getName() + " ")) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            mediator.setValue(channels);
        }
    }

    /**
     * Returns the search pattern built from the category's subtitle.
     */
    public String getSearchPattern() {
        // Example: subtitle news gives % news %, matching the subtitle as a space-delimited word
        // inside a longer value.
        String searchPattern = "% " + category.getSubtitle() + " %";
        return searchPattern;
    }

    /**
     * Returns the Category instance configured with this ViewModel.
     *
     * @return The category object.
     */
    public Category getCategory() {
        return category;
    }

    public String getCategoryName() {
        return category.getName();
    }

    public SafeClickListener createClickListener(Context context) {
        return new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                ChannelGridActivity.start(context, category, false);
            }
        };
    }

}
