/*
 * Contract for local thread storage. It converts a stored message with its parties into a
 * CtsThread, saves participants and observes message and unread counts as LiveData. It also sets a
 * thread's flag, deletes by group chat and syncs a thread with the network. Every method but
 * toCtsThread is marked @WorkerThread.
 */
package com.galnonix.messaging.cts.thread3;

import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.galnonix.cts.database.entity.Participant;
import com.galnonix.cts.database.message.MessageWithParties;

public interface ThreadRepository {

    CtsThread toCtsThread(MessageWithParties thread);

    @WorkerThread
    long insertParticipant(Participant participant);

    @WorkerThread
    LiveData<Integer> observeMessageCount(String threadUid);

    @WorkerThread
    LiveData<Integer> observeUnreadCount();

    @WorkerThread
    void updateThreadFlag(String threadUid, boolean activate);

    @WorkerThread
    void deleteGroupChat(String groupChatUid);

    @WorkerThread
    void syncThread(Context context, CtsThread ctsThread);
}
