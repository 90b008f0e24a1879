/*
 * Brings push subscriptions in line with the follow state of each stored channel. The backend's
 * subscription collection, which maps uids to push indexes, is fetched once and reused for every
 * channel and for the tenant. Followed channels are subscribed if they are not yet subscribed, or
 * always when the task is forced. Unfollowed channels that are still subscribed are unsubscribed.
 * The tenant subscription is requested on every run.
 */
package com.galnonix.oip.dataprovider.processor.task;

import android.content.Context;

import com.galnonix.oip.PushFacade;
import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.SubscriptionActionNetworkCall;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.subscription.PushSubscription;
import com.galnonix.oip.dataprovider.util.TenantAppUtility;

import java.util.List;
import java.util.Map;

public final class ChannelPushSubscriptionTask extends BaseTask {

    private final ChannelDao channelDao;
    private final boolean forceSubscription;

    public ChannelPushSubscriptionTask(boolean forceSubscription) {
        this.forceSubscription = forceSubscription;

        // The DAO is resolved when the task is constructed, not when it executes.
        channelDao = DataProvider.getInstance().getDatabase().getChannelDao();
    }

    @Override
    protected void performTask() {
        // first fetch push subscription collection from backend
        Context context = DataProvider.getInstance().getApplicationContext();
        Map<String, Long> subscriptionCollection = new SubscriptionActionNetworkCall(context).getSubscriptionCollection();

        List<Channel> channels = channelDao.getAllChannels();

        for (Channel channel : channels) {
            if (channel.isFollowed()) {
                // already subscribed channels are subscribed again only when forced
                if (!channel.isPushSubscribed() || forceSubscription) {
                    long pushIndex = getPushIndex(subscriptionCollection, channel.getUid());
                    PushFacade.getPushSubscription().subscribe(channel.getUid(), pushIndex);
                }
            } else if (channel.isPushSubscribed()) {
                PushFacade.getPushSubscription().unsubscribe(channel.getUid());
            }
        }
        // This runs after the channel loop, whatever the value of forceSubscription.
        subscribeTenant(subscriptionCollection);
    }

    private void subscribeTenant(Map<String, Long> subscriptionCollection) {
        Context context = DataProvider.getInstance().getApplicationContext();
        String tenantKey = TenantAppUtility.INSTANCE.getTenantKey();
        long pushIndex = getPushIndex(subscriptionCollection, tenantKey);
        PushSubscription subscription = PushFacade.getPushSubscription();
        subscription.subscribeTenant(context, tenantKey, pushIndex);
    }

    /**
     * A uid that is absent from the map, or mapped to null, falls back to INVALID_PUSH_INDEX
     * instead of failing.
     */
    private long getPushIndex(Map<String, Long> subscriptionCollection, String channelUid) {
        Long pushIndex = subscriptionCollection.get(channelUid);
        return (pushIndex != null) ? pushIndex : PreferenceUtility.INVALID_PUSH_INDEX;
    }
}
