/*
 * Syncs point content rows from a sync response, and their level rows through a
 * LevelSyncDataManager. analyzeData inserts new points and updates matched ones, pairing by key so
 * matched points keep their stored id. Inserted points get their ids back from the DAO before
 * their levels are synced. A static helper exposes the stored key-to-id mapping that the loyalty
 * sync reads.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.galnonix.oip.database.dao.PointDao;
import com.galnonix.oip.database.entity.Content;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.response.ResponseSync;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointSyncDataManager extends BaseSyncDataManager<ResponseSync, Content> {

    private LevelSyncDataManager levelSyncDataManager;
    private PointDao pointDao;

    public PointSyncDataManager() {
        levelSyncDataManager = new LevelSyncDataManager();
        pointDao = DataProvider.getInstance().getDatabase().getPointDao();
    }

    @Override
    public void analyzeData(ResponseSync pointsResponseSync) {
        List<Content> localPoints = pointDao.getAllPoints();
        List<Content> serverPoints = pointsResponseSync.generatePointBucketList();

        List<Content> insertRows = getNewData(serverPoints, localPoints);
        // Only inserts and updates are computed here, so stored points absent from the response
        // stay.
        List<Content> updateRows = getUpdateData(serverPoints, localPoints);

        insertAll(insertRows);
        updateAll(updateRows);
    }

    @Override
    boolean matchServerWithLocalData(Content newObject, Content oldObject) {
        boolean match = TextUtils.equals(newObject.getKey(), oldObject.getKey());
        if (match) {
            newObject.setId(oldObject.getId());
        }
        return match;
    }

    @VisibleForTesting
    public void insertAll(List<Content> insertRows) {
        if (!insertRows.isEmpty()) {
            // matchIdAndModel assigns the returned ids by index, which gives each new point the
            // positive id that insertLevels requires.
            long[] insertPointId = pointDao.insertPoints(insertRows);
            matchIdAndModel(insertPointId, insertRows);
            insertLevels(insertRows);
        }
    }

    @VisibleForTesting
    public void deleteAll(List<Content> deleteRows) {
        if (!deleteRows.isEmpty()) {
            pointDao.deletePoints(deleteRows);
        }
    }

    @VisibleForTesting
    public void updateAll(List<Content> updateRows) {
        if (!updateRows.isEmpty()) {
            pointDao.updatePoints(updateRows);
            // Updated points already carry stored ids from matchServerWithLocalData, so their
            // levels are synced too.
            insertLevels(updateRows);
        }
    }

    private void insertLevels(Collection<Content> pointLevels) {
        for (Content content : pointLevels) {
            // Points without a tags list or without a positive id are skipped, and their stored
            // levels stay as they are.
            if (content.getTags() != null && content.getId() > 0) {
                levelSyncDataManager.analyzeData(content);
            }
        }
    }

    private void matchIdAndModel(long[] insertPointId, List<Content> pointsMultipleBuckets) {
        for (int i = 0; i < pointsMultipleBuckets.size(); i++) {
            // Ids are assigned by position, so returned ids [11, 12] give the first point id 11
            // and the second id 12.
            pointsMultipleBuckets.get(i).setId((int) insertPointId[i]);
        }
    }

    static Map<String, Integer> getMappingPointUidToPointId() {
        List<Content> localPoints = DataProvider.getInstance().getDatabase().getPointDao().getAllPoints();
        Map<String, Integer> mapping = new HashMap<>();
        // With duplicate keys the last row read wins.
        for (Content localPoint : localPoints) {
            mapping.put(localPoint.getKey(), localPoint.getId());
        }
        return mapping;
    }
}
