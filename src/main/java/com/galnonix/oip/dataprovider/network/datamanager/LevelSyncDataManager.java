/*
 * Syncs the level rows of one point content against those stored under its id, pairing levels by
 * key so matched ones keep their stored id. New and updated levels get their points field set to
 * the content id before the insert, update and delete calls run.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import android.text.TextUtils;

import com.galnonix.oip.database.dao.LevelDao;
import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.Content;
import com.galnonix.oip.dataprovider.DataProvider;

import java.util.List;

public class LevelSyncDataManager extends BaseSyncDataManager<Content, PointOffer> {

    private LevelDao levelDao;

    LevelSyncDataManager() {
        levelDao = DataProvider.getInstance().getDatabase().getLevelDao();
    }

    @Override
    public void analyzeData(Content pointLevels) {
        List<PointOffer> localLevels = levelDao.findByPointId(pointLevels.getId());
        List<PointOffer> remoteLevels = pointLevels.getTags();

        List<PointOffer> insertRows = getNewData(remoteLevels, localLevels);
        List<PointOffer> updateRows = getUpdateData(remoteLevels, localLevels);
        List<PointOffer> deleteRows = getNotUsedData(remoteLevels, localLevels);
        for (PointOffer level : insertRows) {
            // Setting the parent id ties each written row to this content, so content 7 gives
            // every new or updated level a points value of 7.
            level.setPoints(pointLevels.getId());
        }
        for (PointOffer level : updateRows) {
            level.setPoints(pointLevels.getId());
        }
        levelDao.insertAll(insertRows);
        levelDao.update(updateRows);
        levelDao.delete(deleteRows);
    }

    @Override
    boolean matchServerWithLocalData(PointOffer serverLevel, PointOffer localLevel) {
        boolean hasChange = TextUtils.equals(serverLevel.getKey(), localLevel.getKey());
        if (hasChange) {
            serverLevel.setId(localLevel.getId());
        }
        return hasChange;
    }

}
