package com.galnonix.oip.dataprovider.processor.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChannelDetailsNetworkCall;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;

/** Task for opening the deep link. It handles fetching referral data, fetching channel data from
 * database or backend and creating an intent for opening the views. */
public class TaskDeepLinking extends BaseTask {

    private MutableLiveData<Boolean> loadingLiveData;

    public TaskDeepLinking(MutableLiveData<Boolean> loadingLiveData) {
        this.loadingLiveData = loadingLiveData;
    }

    @Override
    protected void performTask() {
        // fetch deep link referral from persistence
        Context context = DataProvider.getInstance().getApplicationContext();
        // The stored referrer is used as a channel uid. When it is empty, the task returns without
        // posting to the live data and without clearing the preference.
        String channelUid = PreferenceUtility.getGooglePlayReferrer(context);
        if (TextUtils.isEmpty(channelUid)) {
            return;
        }

        // find a channel by uid
        Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(channelUid);
        // The local database is checked first. The backend is asked only when the channel is not
        // stored.
        if (channel == null) {
            // fetch channel from backend
            ChannelDetailsNetworkCall detailsCall = new ChannelDetailsNetworkCall(context, channelUid);
            channel = detailsCall.get();
        }

        if (channel != null && !TextUtils.isEmpty(channel.getUid())) {
            // create an intent for opening channel details
            Intent intent = ChannelDetailsActivity.createIntent(context, channel, true);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // start the channel details screen
            context.startActivity(intent);
            loadingLiveData.postValue(true);
        } else {
            // false is posted when no channel was found or its uid is empty.
            loadingLiveData.postValue(false);
        }

        // reset the google referral parameter in persistence
        PreferenceUtility.setGooglePlayReferrer(context, "");
    }
}
