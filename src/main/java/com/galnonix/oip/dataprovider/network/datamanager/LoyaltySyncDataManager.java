/*
 * Syncs loyalty rows from the channels followed in a sync response, from a single channel, or from
 * one loyalty object. Each entry point builds a server list and a local list and passes them to
 * analyzeAndUpdateLoyalties, which inserts, deletes and updates from the base comparison. Inserts
 * are resolved against the channel uid map given at construction and against the point mapping
 * read from the point table. Loyalties pair up by key.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.galnonix.oip.database.dao.LoyaltyDao;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;
import com.galnonix.oip.dataprovider.network.response.ResponseSync;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LoyaltySyncDataManager extends BaseSyncDataManager<ResponseSync, Loyalty> {

    private LoyaltyDao loyaltyDao;
    /**
     * Channel uid to database id, used to set each new loyalty's level from its code. The map is
     * held by reference, so changes made by its owner are seen here.
     */
    private Map<String, Integer> channelUidToIdMap;

    public LoyaltySyncDataManager(Map<String, Integer> channelUidToIdMap) {
        loyaltyDao = DataProvider.getInstance().getDatabase().getLoyaltyDao();
        this.channelUidToIdMap = channelUidToIdMap;
    }

    @Override
    public void analyzeData(ResponseSync loyaltySync) {
        List<ResponseChannel> channelList = loyaltySync.getChannelsFollowed();
        List<Loyalty> loyaltyList = new LinkedList<>();
        for (ResponseChannel channel : channelList) {
            loyaltyList.addAll(channel.generateLoyaltyList());
        }
        // The server list is compared against every stored loyalty, not just those of the followed
        // channels.
        analyzeAndUpdateLoyalties(loyaltyList, getLocalLoyalty());
    }

    private void analyzeAndUpdateLoyalties(List<Loyalty> serverLoyaltyList, List<Loyalty> localLoyalties) {
        List<Loyalty> newData = getNewData(serverLoyaltyList, localLoyalties);
        List<Loyalty> notUsedData = getNotUsedData(serverLoyaltyList, localLoyalties);
        List<Loyalty> updateData = getUpdateData(serverLoyaltyList, localLoyalties);
        insertLoyalty(newData);
        deleteAll(notUsedData);
        updateExistingLoyalty(updateData);
    }

    public void analyzeSingleChannelData(ResponseChannel singleChannel, int channelId) {
        List<Loyalty> loyaltyList = new LinkedList<>();
        loyaltyList.addAll(singleChannel.generateLoyaltyList());
        // Only this channel's stored loyalties form the local side, so rows of other channels stay
        // outside the comparison.
        analyzeAndUpdateLoyalties(loyaltyList, loyaltyDao.getLoyaltiesByChannel(channelId));
    }

    public void insertOrUpdateOneLoyalty(Loyalty loyalty) {
        // An empty key skips the call entirely; otherwise the local side holds at most the one
        // stored row with that key.
        if (!TextUtils.isEmpty(loyalty.getKey())) {
            Loyalty existingLoyalty = loyaltyDao.getLoyaltyByUid(loyalty.getKey());
            List<Loyalty> existingList = new ArrayList<>();
            if (existingLoyalty != null) {
                existingList.add(existingLoyalty);
            }
            List<Loyalty> newInsert = new ArrayList<>();
            newInsert.add(loyalty);
            analyzeAndUpdateLoyalties(newInsert, existingList);
        }
    }

    @Override
    boolean matchServerWithLocalData(Loyalty serverLoyalty, Loyalty storedLoyalty) {
        // Pairing is by key. The server copy takes the stored id, level, points per visit and max
        // redemptions.
        boolean hasChange = TextUtils.equals(serverLoyalty.getKey(), storedLoyalty.getKey());
        if (hasChange) {
            serverLoyalty.setId(storedLoyalty.getId());
            serverLoyalty.setLevel(storedLoyalty.getLevel());
            serverLoyalty.setPointsPerVisit(storedLoyalty.getPointsPerVisit());
            serverLoyalty.setMaxRedemptions(storedLoyalty.getMaxRedemptions());
        }
        return hasChange;
    }

    @VisibleForTesting
    public void insertLoyalty(Collection<Loyalty> newLoyaltyList) {
        List<Loyalty> localLoyaltyList = loyaltyDao.getAllLoyalties();
        // Point ids come from a fresh read of the point table, so a program name not yet stored
        // there maps to null.
        Map<String, Integer> mappingPointUidToPointId = PointSyncDataManager.getMappingPointUidToPointId();
        //Only loyalties whose code differs from their key (uid) are inserted
        removeDefaultCampaign(newLoyaltyList);
        for (Loyalty loyalty : newLoyaltyList) {
            // The loyalty's code is looked up as a channel uid and its program name as a point
            // uid; either lookup yields null when the key is absent.
            Integer channelId = channelUidToIdMap.get(loyalty.getCode());
            Integer pointId = mappingPointUidToPointId.get(loyalty.getProgramName());
            loyalty.setLevel(channelId);
            loyalty.setPointsPerVisit(pointId);
            for (Loyalty localLoyalty : localLoyaltyList) {
                matchServerWithLocalData(loyalty, localLoyalty);
            }
        }
        loyaltyDao.insertLoyalties(newLoyaltyList);
    }

    private void removeDefaultCampaign(Collection<Loyalty> newLoyaltyList) {
        Iterator<Loyalty> iterator = newLoyaltyList.iterator();
        while (iterator.hasNext()) {
            Loyalty loyalty = iterator.next();
            // A loyalty whose code equals its key, such as code "abc" with key "abc", is removed
            // from the caller's collection itself through the iterator.
            if (TextUtils.equals(loyalty.getCode(), loyalty.getKey())) {
                iterator.remove();
            }
        }

    }

    @VisibleForTesting
    public void deleteAll(Collection<Loyalty> loyaltiesNotInResponse) {
        loyaltyDao.deleteLoyalties(loyaltiesNotInResponse);
    }

    private void updateExistingLoyalty(List<Loyalty> loyalties) {
        loyaltyDao.updateLoyalties(loyalties);
    }

    private List<Loyalty> getLocalLoyalty() {
        return loyaltyDao.getAllLoyalties();
    }

    public static Map<String, Integer> getMappingLoyaltyUidToPointId() {
        List<Loyalty> localLoyalties = DataProvider.getInstance().getDatabase().getLoyaltyDao().getAllLoyalties();
        // Keys map to loyalty ids; with duplicate keys the last row read wins.
        Map<String, Integer> mapping = new HashMap<>();
        for (Loyalty loyalty : localLoyalties) {
            mapping.put(loyalty.getKey(), loyalty.getId());
        }
        return mapping;
    }
}
