/*
 * Syncs the detail rows listed in an engagement's options against the rows stored under that
 * engagement's id. Details pair up by code, and matched ones keep their stored id, rank and label.
 * Rows are then updated, inserted and deleted, in that order.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import android.database.sqlite.SQLiteConstraintException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galnonix.oip.database.dao.ContentDao;
import com.galnonix.oip.database.entity.EngagementDetail;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.List;

public class ContentSyncDataManager extends BaseSyncDataManager<Engagement, EngagementDetail> {

    private ContentDao contentDao;

    public ContentSyncDataManager() {
        contentDao = DataProvider.getInstance().getDatabase().getContentDao();
    }

    @Override
    public void analyzeData(Engagement engagementWrapper) {
        List<EngagementDetail> engagementDetails = engagementWrapper.getOptions();
        // With no options list the stored rows are left untouched; an empty list still goes
        // through the comparison.
        if (engagementDetails == null) {
            return;
        }
        List<EngagementDetail> storedEngagementDetails = contentDao.getContentByEngagementId(engagementWrapper.getId());
        List<EngagementDetail> updateRows = getUpdateData(engagementDetails, storedEngagementDetails);
        List<EngagementDetail> insertRows = getNewData(engagementDetails, storedEngagementDetails);
        List<EngagementDetail> deleteRows = getNotUsedData(engagementDetails, storedEngagementDetails);

        if (!updateRows.isEmpty()) {
            contentDao.update(updateRows);
        }
        insertAll(insertRows, engagementWrapper);
        if (!deleteRows.isEmpty()) {
            contentDao.delete(deleteRows);
        }
    }

    //Wrap it in case the engagement went missing from the database
    private void insertAll(List<EngagementDetail> insertRows, @NonNull Engagement engagementWrapper) {
        try {
            // Inserts need a positive engagement id and at least one row. Each new row's rank is
            // set to that id before the batch insert, so engagement 42 gives every new detail rank
            // 42.
            if (engagementWrapper.getId() > 0 && !insertRows.isEmpty()) {
                for (EngagementDetail detail : insertRows) {
                    detail.setRank(engagementWrapper.getId());
                }
                contentDao.insertAll(insertRows);
            }
        } catch (SQLiteConstraintException ex) {
            Logger.reportNonFatal(
                    getClass().getName(),
                    "An engagement with name: " + engagementWrapper.isPinned() + " and id " + engagementWrapper.getId() + " went missing during the content insert.",
                    ex);
        }
    }

    @Override
    boolean matchServerWithLocalData(EngagementDetail serverBean, EngagementDetail localBean) {
        boolean hasChange = TextUtils.equals(serverBean.getCode(), localBean.getCode());
        if (hasChange) {
            serverBean.setId(localBean.getId());
            serverBean.setRank(localBean.getRank());
            serverBean.setLabel(localBean.getLabel());
        }
        return hasChange;
    }
}
