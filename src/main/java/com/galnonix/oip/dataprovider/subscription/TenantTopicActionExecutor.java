/*
 * Updates local data after tenant topic actions. Channel activations fetch each listed channel
 * with a blocking sync call, and a broadcast update re-collects broadcast data. A broadcast
 * removal deletes the stored engagements looked up by channel id. A point bucket change starts a
 * sync of all channels.
 */
package com.galnonix.oip.dataprovider.subscription;

import android.content.Context;

import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChannelSyncNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.SubscriptionActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.sync.BaseSyncNetworkCall;

import java.util.ArrayList;
import java.util.List;

/*
 * Updates local data in response to tenant topic actions.
 * Either syncs all the data OR fetches the applicable part.
 */
public final class TenantTopicActionExecutor {

    /**
     * Fetches channels in list order and stops at the first failure. For ids [a, b, c], if b fails
     * then c is never fetched and the result is false. A null or empty list counts as success.
     */
    private boolean fetchChannelList(List<String> channelIdList){
        boolean pushSuccess = true;
        Context context = DataProvider.getInstance().getApplicationContext();

        if(channelIdList != null){
            for(String channelId: channelIdList){
                ChannelSyncNetworkCall channelSyncNetworkCall = new ChannelSyncNetworkCall(context, channelId);
                pushSuccess = channelSyncNetworkCall.executeSynchronously();
                if(pushSuccess != true){
                    return false;
                }
            }
        }
        return true;
    }

    public boolean activatedStandardChannel(List<String> channelIdList){
        return fetchChannelList(channelIdList);
    }

    public boolean activatedCarrierChannel(List<String> carrierChannelIdList) {
        return fetchChannelList(carrierChannelIdList);
    }

    public boolean broadcastUpdated(){
        Context context = DataProvider.getInstance().getApplicationContext();
        SubscriptionActionNetworkCall subscriptionActionNetworkCall = new SubscriptionActionNetworkCall(context);
        return subscriptionActionNetworkCall.collectBroadcastData();
    }

    /*
     * Removes the stored engagements of the given channels
     */
    public boolean broadcastRemoved(List<String> channelIdList){
        // The engagements are gathered first so they can be deleted in one DAO call.
        List<Engagement> engagements = new ArrayList<Engagement>();
        if(channelIdList != null){
            for(String channelId: channelIdList){
                // The channel id is used as the engagement uid, and the lookup result is added
                // without any check.
                Engagement engagementToDeleted = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid(channelId);
                engagements.add(engagementToDeleted);
            }
        }

        // This runs even for a null list, in which case it deletes an empty list. The method
        // reports true whatever the DAO does.
        DataProvider.getInstance().getDatabase().getEngagementDao().deleteEngagements(engagements);
        return true;
    }

    public void partnerPointBucketChanged() {
        BaseSyncNetworkCall syncNetworkCall = DataProvider.getInstance().getSyncNetworkCall();

        // The whole sync is delegated to the shared sync call from DataProvider, with the flag
        // passed as true.
        syncNetworkCall.syncAllChannels(DataProvider.getInstance().getApplicationContext(), true);
    }

}
