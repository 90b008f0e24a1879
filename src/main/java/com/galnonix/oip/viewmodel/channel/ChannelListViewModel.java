/*
 * Supplies the home carousel with up to 20 channels and opens a channel's details screen when an
 * item is tapped. The preferred-channels query drives a switchMap: a non-empty result is passed on
 * as it is, while an empty or null result switches to the general channel query, also limited to
 * 20. Taps read the latest list from getData, start the details screen and record a banner tap for
 * analytics.
 */
package com.galnonix.oip.viewmodel.channel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.carousel.ImageCarousel;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.List;

/**
 * Management of channels list carousel
 */
public class ChannelListViewModel extends DataViewModel<List<Channel>> implements ImageCarousel.OnItemClickListener {

    /**
     * Start loading of channels list
     */
    @Override
    protected LiveData<List<Channel>> createLiveData() {
        // switchMap picks the source again on every preferred-query emission, so once preferred
        // channels appear the fallback query is dropped.
        return Transformations.switchMap(
                DataProvider.getInstance().getDatabase().getChannelDao().getPreferredChannels(20), items -> chooseChannelSource(items));
    }

    private static LiveData chooseChannelSource(List<Channel> channels) {
        // For example, three preferred channels are shown as they are, while an empty preferred
        // list shows getChannels(20) instead.
        if (channels != null && channels.size() > 0) {
            MutableLiveData mutableLiveData = new MutableLiveData<>();
            mutableLiveData.setValue(channels);
            return mutableLiveData;
        } else {
            //Fallback scenario
            return DataProvider.getInstance().getDatabase().getChannelDao().getChannels(20);
        }
    }

    /**
     * Start channel details screen
     */
    @Override
    public void onItemClicked(Context context, int index) {
        List<Channel> channels = getData().getValue();
        // Does nothing while the list is not loaded or is empty.
        if (channels != null && !channels.isEmpty()) {
            Channel current = channels.get(index);
            openChannelDetails(context, current);
        }
    }

    private void openChannelDetails(Context context, Channel Channel) {
        context.startActivity(ChannelDetailsActivity.createIntent(context, Channel, false));

        // Recorded after the details screen is started.
        OipAnalytics.getInstance().getActionTracker().trackHomeBanner(Channel.getUid(), Channel.getName());
    }
}
