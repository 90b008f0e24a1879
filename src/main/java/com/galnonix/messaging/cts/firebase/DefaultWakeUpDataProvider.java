/*
 * Builds the CallInfo for a wake-up from the stored thread summary and from the partner user that
 * the session controller returns. The group uid argument is not read. The call makes a database
 * query and a controller call on the caller's thread, which is the worker's background thread.
 */
package com.galnonix.messaging.cts.firebase;

import android.content.Context;

import com.galnonix.cts.database.entity.Participant;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.ctsmessaging.responses.PartnerUserResponse;
import com.galnonix.messaging.cts.sync.CtsSessionManager;
import com.galnonix.messaging.cts.thread.ChatEngagementKey;

public class DefaultWakeUpDataProvider implements WakeUpDataProvider {
    @Override
    public CallInfo createWakeUpData(Context context, String callId, String threadUidExtra, String groupUidExtra) {
        // The Participant taken from the thread summary supplies the uuid and username placed in
        // the CallInfo.
        Participant threadInfo = DataProvider.getInstance().getDatabase().threadDao().getThreadSummary(threadUidExtra).getPartner();
        ChatEngagementKey engagementKey = new ChatEngagementKey(threadUidExtra);
        PartnerUserResponse partnerUserUid =
            CtsSessionManager.getInstance().getController().fetchPartnerUser(context, engagementKey);

        // The argument order is call id, thread uid, partner user uid, participant uuid and
        // participant username.
        return new CallInfo(callId, threadUidExtra, partnerUserUid.getPartnerUserUid(), threadInfo.getUuId(), threadInfo.getUsername());
    }
}
