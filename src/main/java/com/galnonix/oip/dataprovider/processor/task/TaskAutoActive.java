package com.galnonix.oip.dataprovider.processor.task;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.galnonix.oip.database.dao.EngagementDao;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.NumberedEngagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.sync.BaseSyncNetworkCall;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagementBulkActivate;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddRedeemNotification;

import java.util.LinkedList;
import java.util.List;

/**
 * Background task for activation of engagements that have been marked for auto activation.
 * Their uids are sent in one bulk activation request; for each activated engagement a redeem
 * notification is added and afterwards all channels are synced.
 */
public class TaskAutoActive extends BaseTask {

    private List<NumberedEngagement> engagementList;
    private BaseSyncNetworkCall syncNetworkCall;

    // create the task for processing the list of engagements
    public TaskAutoActive(List<NumberedEngagement> engagementList) {
        this.engagementList = engagementList;
        // The sync call is taken from DataProvider at construction. Tests replace it through
        // injectSyncNetworkCallForTest.
        this.syncNetworkCall = DataProvider.getInstance().getSyncNetworkCall();
    }

    @Override
    protected void performTask() {
        // if engagement is auto activated, collect its uid to be used in bulk operation
        List<String> autoActive = getAutoActivateEngagementUids();
        triggerAutoActivate(autoActive);
    }

    private List<String> getAutoActivateEngagementUids() {
        final List<String> autoActive = new LinkedList<>();
        for (NumberedEngagement engagement : engagementList) {
            if (engagement.isAutoActivate()) {
                // The engagement key is what the bulk request sends as its uid. Input order is
                // kept.
                autoActive.add(engagement.getKey());
            }
        }
        return autoActive;
    }

    /**
     * Processing and populating the bulk autoActivation requests to Backend.
     */
    private void triggerAutoActivate(List<String> autoActiveList) {
        // With no auto-activated engagement, no network request is made.
        if (!autoActiveList.isEmpty()) {
            EngagementActionNetworkCall engagementCall =
                    new EngagementActionNetworkCall(DataProvider.getInstance().getApplicationContext());
            ResponseEngagementBulkActivate activateResponse = engagementCall.activateBulkEngagements(autoActiveList);
            // A null response or null results adds no notification and triggers no sync.
            if (activateResponse != null && activateResponse.results != null) {
                boolean anyRedeems = false;
                for (ResponseEngagementBulkActivate.BulkActivateResponse activation : activateResponse.results) {
                    // Only entries with a non-null result count as activated. The engagement is
                    // looked up by the UID the backend returns.
                    if (activation.result != null) {
                        EngagementDao engagementDao = DataProvider.getInstance().getDatabase().getEngagementDao();
                        Engagement engagement = engagementDao.getEngagementByUid(activation.engagementUID);

                        TaskAddRedeemNotification redeemNotification = new TaskAddRedeemNotification(engagement);
                        redeemNotification.execute();
                        anyRedeems = true;
                    }
                }
                // All channels are synced once after every notification has been added, and only
                // if at least one activation succeeded.
                if (anyRedeems) {
                    Context context = DataProvider.getInstance().getApplicationContext();
                    syncNetworkCall.syncAllChannels(context, true);
                }
            }
        }
    }

    @VisibleForTesting
    public void injectSyncNetworkCallForTest(BaseSyncNetworkCall syncNetworkCall) {
        this.syncNetworkCall = syncNetworkCall;
    }
}
