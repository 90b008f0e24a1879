/*
 * Concrete push controller that picks an action from the numeric push code that the base class
 * parsed from the current message. Codes 10 through 14 check the local database for the chat on a
 * background thread and, if the chat exists, refresh its summary. Code 41 posts a typing status.
 * Code 50 queues the call wake-up worker. Every code reads its data from the base class's shared
 * message field.
 */
package com.galnonix.messaging.cts.firebase;

import android.content.Context;

import androidx.work.Data;

import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.messaging.cts.sync.CtsSessionManager;
import com.galnonix.messaging.cts.thread.ThreadInfo;
import com.galnonix.messaging.cts.typing.TypingIndicator;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.Logger;

public class CtsFirebaseController extends CtsFirebaseControllerBase {

    @SuppressWarnings("ConstantConditions")
    @Override
    public void handlePush(Context context) {
        // Any other code matches no case and is ignored without logging.
        switch (pushCode) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // Moved to another thread because it reads the database. The uid is read here,
                // before the shared message field can change.
                String existingChatUid = getChatEngagementUid();
                TaskExecutor2.execute(() -> handleExistingChat(context, existingChatUid));
                break;
            case 41:
                // Runs on the dispatching thread, with the chat uid taken straight from the push
                // data.
                TypingIndicator.postTypingStatus(getChatEngagementUid());
                break;
            case 50:
                String threadUidExtra = getChatEngagementUid();
                // A missing or non-numeric WakeUpType throws NumberFormatException, which
                // dispatchMessage catches and reports as an unknown push code.
                int wakeUpTypeValue = Integer.parseInt(message.getData().get("WakeUpType"));
                Data.Builder dataBuilder = new Data.Builder();
                dataBuilder.putInt("wakeUpTypeExtra", wakeUpTypeValue);
                dataBuilder.putInt("callTypeExtra", getCallType());
                dataBuilder.putString("threadUidExtra", threadUidExtra);
                dataBuilder.putString("callIdExtra", getCallId());
                // The group uid is passed as null. The call id and call type come from the same
                // message as the thread uid, so all three describe one push.
                enqueueWakeUpWork(context, CallWakeUpWorker.buildInputData(getCallId(), threadUidExtra, null, getCallType(), wakeUpTypeValue));
                break;
        }
    }

    /**
     * Runs on a TaskExecutor2 thread. A thread uid unknown to the database is logged as non-fatal
     * and no summary update is sent.
     */
    private void handleExistingChat(Context context, String chatEngagementUid) {
        if (DataProvider.getInstance().getDatabase().threadDao().getThreadByUid(chatEngagementUid) != null) {
            sendChatEvent(context, chatEngagementUid);
        } else {
            Logger.logNonFatal("CtsFirebaseController - End User",
                "We received message for not existing thread");
        }
    }

    @Override
    String getChatEngagementUid() {
        // Null when the push carries no ChatEngagementUid entry.
        return message.getData().get("ChatEngagementUid");
    }

    private void sendChatEvent(Context context, String chatEngagementUid) {
        // The newest external message id of the chat goes into the ThreadInfo, together with the
        // uid, for the session controller's summary update.
        String lastMessage = DataProvider.getInstance().getDatabase().messageDao().findLatestExternalId(chatEngagementUid);
        ThreadInfo threadInfo = new ThreadInfo(chatEngagementUid, lastMessage);
        CtsSessionManager.getInstance().getController().updateChatSummary(context, threadInfo);
    }
}
