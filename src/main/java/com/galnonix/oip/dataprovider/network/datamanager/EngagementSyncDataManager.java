/*
 * Gathers the engagements of each followed channel in a response and hands them to the base
 * engagement sync. The base sync compares them with the stored engagements for the known channel
 * uids. That stored list is read with one IN query when the uid map is small enough, and otherwise
 * with several queries over disjoint uid subsets.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EngagementSyncDataManager extends BaseEngagementSyncDataManager<List<ResponseChannel>> {

    /**
     * Bound on the number of uids passed to a single IN query.
     */
    public static final int MAX_SQLITE_PARAMETERS = 1000;

    public EngagementSyncDataManager(Map<String, Integer> channelUidToIdMap) {
        super(channelUidToIdMap);
    }

    @Override
    protected List<Engagement> getLocalEngagementList() {
        Set<String> channelUids = channelUidToIdMap.keySet();
        List<Engagement> wrapperList;

        //We have a MAX_SQLITE_PARAMETERS parameter limit for IN
        if (channelUidToIdMap.keySet().size() < MAX_SQLITE_PARAMETERS) {
            wrapperList = engagementDao.getVisibleEngagementsForChannels(channelUids);
        } else {
            wrapperList = getLocalEngagementListBySplittingQueries();
        }
        return wrapperList;
    }

    private List<Engagement> getLocalEngagementListBySplittingQueries() {
        List<Engagement> wrapperList = new ArrayList<>();
        Set<String> channelUIds = channelUidToIdMap.keySet();

        // The subset count is size / 1000 + 1, so 2500 uids give 3 subsets and 1000 uids give 2.
        List<Set<String>> keysSubsets = getKeySubsets(channelUIds, channelUIds.size() / MAX_SQLITE_PARAMETERS + 1);
        for (Set<String> keySubset : keysSubsets) {
            wrapperList.addAll(engagementDao.getVisibleEngagementsForChannels(keySubset));
        }

        return wrapperList;
    }

    private List<Set<String>> getKeySubsets(Set<String> allKeys, int nbrOfSubsets) {
        List<Set<String>> subsetsList = new ArrayList<>(nbrOfSubsets);
        for (int i = 0; i < nbrOfSubsets; i++) {
            subsetsList.add(new HashSet<String>());
        }
        int j = 0;
        for (String key : allKeys) {
            // Keys are dealt round-robin, so subset sizes differ by at most one. For example, 2500
            // uids become 834, 833 and 833, and no subset ever exceeds 1000.
            subsetsList.get((j++) % nbrOfSubsets).add(key);
        }
        return subsetsList;
    }

    @Override
    public void analyzeData(List<ResponseChannel> channelsFollowed) {
        List<Engagement> engagementList = new LinkedList<>();
        for (ResponseChannel channel : channelsFollowed) {
            engagementList.addAll(channel.generateEngagementList());
        }
        analyzeReceivedEngagementList(engagementList);
    }

}
