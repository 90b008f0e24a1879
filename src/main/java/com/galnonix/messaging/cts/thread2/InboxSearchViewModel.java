/*
 * Inbox search: turns a text query into a pattern for the thread DAO's partner-name search. It
 * converts each matching summary into a finished inbox row, taking the partner as the contact and
 * treating attachment type 1 as a group.
 */
package com.galnonix.messaging.cts.thread2;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.galnonix.cts.database.entity.Participant;
import com.galnonix.cts.database.message.MessageWithParties;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.messaging.display_models.InboxListDisplayModel;

import java.util.List;

public class InboxSearchViewModel extends InboxItemViewModel {

    public LiveData<List<MessageWithParties>> searchThreads(String query) {
        // A non-empty query is wrapped in percent signs, so "ann" becomes "%ann%". A null or empty
        // query becomes "%" alone.
        if (!TextUtils.isEmpty(query))
            query = '%' + query + '%';
        else
            query = "%";
        return DataProvider.getInstance().getDatabase().threadDao().observeSummariesByPartnerName(query);
    }

    @Override
    Participant getContact(MessageWithParties item) {
        return item.getPartner();
    }

    @Override
    protected boolean isGroup(MessageWithParties item) {
        return item.getAttachmentType() == 1;
    }

    @Override
    protected int getUnreadCount(MessageWithParties item) {
        return item.getThreadId();
    }

    /**
     * Completes the shared builder by calling its build with the same context.
     */
    public InboxListDisplayModel toInboxItem(Context context, MessageWithParties threadSummary) {
        return buildInboxItem(context, threadSummary).build(context);
    }
}
