/*
 * Splits one sync response across separate managers, one each for channels, points, loyalties,
 * engagements and broadcasted engagements. Each call builds fresh managers and feeds them in a
 * fixed order, with channels first. The channel manager's uid-to-id map is handed to the three
 * managers created after it, so they share that one map instance.
 */
package com.galnonix.oip.dataprovider.processor;

import com.galnonix.oip.dataprovider.network.datamanager.BroadcastedEngagementSyncDataManager;
import com.galnonix.oip.dataprovider.network.datamanager.ChannelSyncDataManager;
import com.galnonix.oip.dataprovider.network.datamanager.EngagementSyncDataManager;
import com.galnonix.oip.dataprovider.network.datamanager.LoyaltySyncDataManager;
import com.galnonix.oip.dataprovider.network.datamanager.PointSyncDataManager;
import com.galnonix.oip.dataprovider.network.response.ResponseSync;

import java.util.Map;

/** This class divides the sync response between DataManagers in order to sync all data base entities. */
public class SyncDataManager {
    private ChannelSyncDataManager       channelSyncDataManager;
    private PointSyncDataManager         pointSyncDataManager;
    private LoyaltySyncDataManager       loyaltySyncDataManager;
    private EngagementSyncDataManager    engagementSyncDataManager;
    private BroadcastedEngagementSyncDataManager broadcastedSyncDataManager;

    /**
     * A null response does nothing: no managers are created, and the fields keep whatever the
     * previous call left in them.
     */
    public void insertSyncData(ResponseSync responseSync) {
        if (responseSync != null) {
            createSyncDataManagers();
            channelSyncDataManager.analyzeData(responseSync);
            pointSyncDataManager.analyzeData(responseSync);
            loyaltySyncDataManager.analyzeData(responseSync);
            // The engagement manager receives only the followed-channels part of the response, not
            // the whole response.
            engagementSyncDataManager.analyzeData(responseSync.getChannelsFollowed());
            broadcastedSyncDataManager.analyzeData(responseSync);
        }
    }

    /** Creates the data manager classes, sharing the channel uid to id map between them.
     * Call this before using DataManager class. */
    private void createSyncDataManagers() {
        channelSyncDataManager = new ChannelSyncDataManager();
        // The map is taken from the channel manager before any analysis runs. Points do not get
        // it; loyalties, engagements and broadcasts do.
        Map<String, Integer> fKeyMap = channelSyncDataManager.getUidToIdMap();
        pointSyncDataManager = new PointSyncDataManager();
        loyaltySyncDataManager = new LoyaltySyncDataManager(fKeyMap);
        engagementSyncDataManager = new EngagementSyncDataManager(fKeyMap);
        broadcastedSyncDataManager = new BroadcastedEngagementSyncDataManager(fKeyMap);
    }
}
