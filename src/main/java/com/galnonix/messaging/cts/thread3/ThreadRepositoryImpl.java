/*
 * Implements ThreadRepository over the thread, participant and message DAOs of DataProvider's
 * database. Most methods forward one call to a DAO and return its result or LiveData as given.
 * syncThread is the one multi-step path: it creates the partner and thread rows the first time a
 * thread uid is seen, then passes the uid and the latest stored external id to the
 * CtsSessionManager controller. toCtsThread and syncThread pair CtsThread fields with Participant
 * fields the same way, so the two must change together.
 */
package com.galnonix.messaging.cts.thread3;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.galnonix.cts.database.dao.MessageDao;
import com.galnonix.cts.database.dao.ParticipantDao;
import com.galnonix.cts.database.dao.ThreadDao;
import com.galnonix.cts.database.entity.Participant;
import com.galnonix.cts.database.entity.Thread;
import com.galnonix.cts.database.message.MessageWithParties;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.sync.CtsSessionManager;
import com.galnonix.messaging.cts.thread.ThreadInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Gets its DAOs from DataProvider on every call and holds no state of its own.
 */
public final class ThreadRepositoryImpl implements ThreadRepository {

    /**
     * Each DAO getter fetches the DAO anew. The Intrinsics checks throw if DataProvider or the DAO
     * is null, rather than returning null.
     */
    private final ParticipantDao getParticipantDao() {
        DataProvider dataProvider = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(dataProvider, "DataProvider.getInstance()");
        ParticipantDao participantDao = (dataProvider.getDatabase()).participantDao();
        Intrinsics.checkExpressionValueIsNotNull(participantDao, "DataProvider.getInstance…database.participantDao()");
        return participantDao;
    }

    private final ThreadDao getThreadDao() {
        DataProvider dataProvider = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(dataProvider, "DataProvider.getInstance()");
        ThreadDao threadDao = dataProvider.getDatabase().threadDao();
        Intrinsics.checkExpressionValueIsNotNull(threadDao, "DataProvider.getInstance().database.threadDao()");
        return threadDao;
    }

    private final MessageDao getMessageDao() {
        DataProvider dataProvider = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(dataProvider, "DataProvider.getInstance()");
        MessageDao messageDao = dataProvider.getDatabase().messageDao();
        Intrinsics.checkExpressionValueIsNotNull(messageDao, "DataProvider.getInstance().database.messageDao()");
        return messageDao;
    }

    /**
     * Returns the value from saveThread; syncThread ignores it.
     */
    private final long insertThread(Thread thread) {
        return getThreadDao().saveThread(thread);
    }

    /**
     * Backed by ThreadDao.observeUnreadCount for this uid. observeThreadMessageCount below reads
     * MessageDao.observeMessageCount instead.
     */
    @Override
    public LiveData<Integer> observeMessageCount(String threadUid) {
        Intrinsics.checkParameterIsNotNull(threadUid, "threadUid");
        DataProvider dataProvider = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(dataProvider, "DataProvider.getInstance()");
        ThreadDao threadDao = dataProvider.getDatabase().threadDao();
        LiveData<Integer> liveData = threadDao.observeUnreadCount(threadUid);
        Intrinsics.checkExpressionValueIsNotNull(liveData, "DataProvider.getInstance…sagesPerThread(threadUid)");
        return liveData;
    }

    @Override
    public LiveData<Integer> observeUnreadCount() {
        DataProvider dataProvider = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(dataProvider, "DataProvider.getInstance()");
        ThreadDao threadDao = dataProvider.getDatabase().threadDao();
        Intrinsics.checkExpressionValueIsNotNull(threadDao, "DataProvider.getInstance().database.threadDao()");
        LiveData<Integer> liveData = threadDao.observeTotalUnreadCount();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "DataProvider.getInstance…hreadDao().unreadMessages");
        return liveData;
    }

    @Override
    public long insertParticipant(Participant participant) {
        Intrinsics.checkParameterIsNotNull(participant, "participant");
        // Returns the id from upsert; syncThread casts it to int for the partner id.
        return getParticipantDao().upsert(participant);
    }

    @Override
    public void updateThreadFlag(String threadUid, boolean activate) {
        Intrinsics.checkParameterIsNotNull(threadUid, "threadUid");
        // activate is passed straight to updateActivation for the row with this uid.
        getThreadDao().updateActivation(threadUid, activate);
    }

    @Override
    public void deleteGroupChat(String groupChatId) {
        Intrinsics.checkParameterIsNotNull(groupChatId, "groupChatUid");
        // Deletes thread rows by group chat uid; any number of threads, including none, may match.
        getThreadDao().deleteByGroupChatUid(groupChatId);
    }


    /**
     * Stores the thread and its partner locally if the thread is not known yet, then asks the
     * network controller to sync it starting from the latest stored message
     */
    @Override
    public void syncThread(Context context, CtsThread ctsThreadParam) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(ctsThreadParam, "ctsThreadParam");
        // All thread uids are loaded and searched linearly to decide whether this thread is new.
        List<String> list = getThreadDao().getAllThreadUids();
        DataProvider dataProvider = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(dataProvider, "DataProvider.getInstance()");
        ParticipantDao participantDao = dataProvider.getDatabase().participantDao();
        CtsUser user = CtsSdk.instance.getCurrentUser();
        // When the thread is new, a participant row for the current user's id must already exist,
        // because its participant id is read below without a null check. A null current user
        // passes null to findByUuid.
        Participant participant = participantDao.findByUuid(user != null ? user.getUserId() : null);
        // Threads that already exist are left unchanged, so newer partner details in
        // ctsThreadParam are not written for them.
        if (!list.contains(ctsThreadParam.getThreadUid())) {
            Participant partner = new Participant();
            // These pairings mirror toCtsThread. For example, participantUuid goes into photoUrl
            // and comes back out of getPhotoUrl, and displayName goes into uuId. The partner's
            // type is set to 1.
            partner.setPhotoUrl(ctsThreadParam.getParticipantUuid());
            partner.setName(ctsThreadParam.getUsername());
            partner.setType(1);
            partner.setUsername(ctsThreadParam.getPhotoUri());
            partner.setPhoto(ctsThreadParam.getPhoto());
            partner.setUuId(ctsThreadParam.getDisplayName());
            // The id from upsert is cast to int and kept on partner so that the thread row can
            // reference it.
            partner.setParticipantId((int) insertParticipant(partner));
            Thread thread = new Thread();
            thread.setThreadUid(ctsThreadParam.getThreadUid());
            thread.setGroupChatUid(ctsThreadParam.getGroupChatUid());
            thread.setPartnerParticipantId(partner.getParticipantId());
            thread.setEndUserParticipantId(participant.getParticipantId());
            insertThread(thread);
        }
        // Reached for new and existing threads alike, so every call asks the controller to update
        // the chat summary.
        DataProvider messageDataProvider = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(messageDataProvider, "DataProvider.getInstance()");
        MessageDao messageDao = messageDataProvider.getDatabase().messageDao();
        String latestExternalId = messageDao.findLatestExternalId(ctsThreadParam.getThreadUid());
        ThreadInfo threadInfo = new ThreadInfo(ctsThreadParam.getThreadUid(), latestExternalId);
        CtsSessionManager sessionManager = CtsSessionManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(sessionManager, "CtsNetworkManager.getInstance()");
        sessionManager.getController().updateChatSummary(context, threadInfo);
    }

    /**
     * Not part of ThreadRepository, so callers need the concrete type to use it.
     */
    public LiveData<Integer> observeThreadMessageCount(String threadUid) {
        Intrinsics.checkParameterIsNotNull(threadUid, "threadUid");
        LiveData<Integer> liveData = getMessageDao().observeMessageCount(threadUid);
        Intrinsics.checkExpressionValueIsNotNull(liveData, "messageDao.getMessageCountForThread(threadUid)");
        return liveData;
    }

    @Override
    public CtsThread toCtsThread(MessageWithParties thread) {
        Intrinsics.checkParameterIsNotNull(thread, "thread");
        Participant participant = thread.getPartner();
        String threadUid = thread.getExternalId();
        String groupChatUid = thread.getAttachmentUrl();
        Intrinsics.checkExpressionValueIsNotNull(participant, "participant");
        String participantUuid = participant.getPhotoUrl();
        String username = participant.getName();
        String displayName = participant.getUuId();
        String photoUri = participant.getUsername();
        byte[] photo = participant.getPhoto();
        return new CtsThread(threadUid, groupChatUid, participantUuid, username, displayName, photoUri, photo);
    }
}
