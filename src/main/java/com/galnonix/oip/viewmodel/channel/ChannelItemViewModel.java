/*
 * Observes one channel together with its items from the database, using the id given at
 * construction. It also holds a follow flag and a follow-state LiveData that is supplied from
 * outside.
 */
package com.galnonix.oip.viewmodel.channel;

import androidx.lifecycle.LiveData;

import com.galnonix.oip.database.entity.custom.ChannelWithItems;
import com.galnonix.oip.dataprovider.DataProvider;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

/**
 * The ViewModel associated with a channel item, loading the channel together with its items.
 */
public class ChannelItemViewModel extends DataViewModel<ChannelWithItems> {

    private int channelId;
    private String title;
    /**
     * Fixed at construction. Nothing here updates it when the stored channel changes.
     */
    private boolean following;
    /**
     * Null until setFollowState is called. getFollowState returns whatever was last set.
     */
    private LiveData<Boolean> followState;

    public ChannelItemViewModel(int channelId, String title, boolean following) {
        this.channelId = channelId;
        this.title = title;
        this.following = following;
    }

    @Override
    public LiveData<ChannelWithItems> createLiveData() {
        return DataProvider.getInstance().getDatabase()
                .getChannelDao().observeChannelDetails(channelId);
    }

    public boolean getFollowing() {
        return following;
    }

    public LiveData<Boolean> getFollowState() {
        return followState;
    }

    public void setFollowState(LiveData<Boolean> followState) {
        this.followState = followState;
    }
}
