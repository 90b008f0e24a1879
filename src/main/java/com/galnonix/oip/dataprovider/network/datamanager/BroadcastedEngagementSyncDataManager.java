/*
 * Runs the engagement sync for broadcasted engagements only: the server list comes from the sync
 * response's broadcasted list and is diffed against locally broadcasted rows.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.network.response.ResponseSync;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class BroadcastedEngagementSyncDataManager extends BaseEngagementSyncDataManager<ResponseSync> {

    public BroadcastedEngagementSyncDataManager(Map<String, Integer> channelUidToIdMap) {
        super(channelUidToIdMap);
    }

    @Override
    public void analyzeData(ResponseSync responseSync) {
        List<Engagement> serverEngagements = responseSync.generatedBroadcastedEngagementsList();
        // An empty server list returns early, so no local broadcasted engagement is deleted and no
        // delivery starts.
        if(serverEngagements.isEmpty()) {
            return;
        }

        analyzeReceivedEngagementList(serverEngagements);
    }

    @Override
    protected List<Engagement> getLocalEngagementList() {
        return engagementDao.getBroadcastedEngagements();
    }

    @Override
    public void insertEngagements(Collection<Engagement> engagements) {
        for (Engagement engagement : engagements) {
            // Set before the base insert, which also covers entries inserted after a detail fetch,
            // because that path calls this override again.
            engagement.setBroadcasted(true);
        }

        super.insertEngagements(engagements);
    }
}
