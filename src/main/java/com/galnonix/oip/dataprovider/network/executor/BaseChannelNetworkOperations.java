/*
 * Base for the channel network calls, holding one helper that merges a channel received from the
 * server into the local database.
 */
package com.galnonix.oip.dataprovider.network.executor;

import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.datamanager.ChannelSyncDataManager;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;

public class BaseChannelNetworkOperations {

    /**
     * Builds a Channel from the response and looks it up by uid. A new channel is inserted and
     * takes the returned row id, narrowed to int. An existing channel takes its stored database id
     * before its data is updated. Either way, the returned model carries the local id.
     */
    protected final Channel getChannelSyncedWithDb(ResponseChannel response) {
        Channel networkChannel = response.generateModel();
        ChannelDao channelDao = DataProvider.getInstance().getDatabase().getChannelDao();
        Channel dbChannel = channelDao.getChannelByUid(networkChannel.getUid());

        ChannelSyncDataManager channelSyncDataManager = new ChannelSyncDataManager();
        if (dbChannel == null) {
            long insertedId = channelSyncDataManager.insertChannel(networkChannel);
            networkChannel.setDatabaseId((int) insertedId);
        } else {
            networkChannel.setDatabaseId(dbChannel.getDatabaseId());
            channelSyncDataManager.updateChannelData(networkChannel);
        }

        return networkChannel;
    }

}
