package com.galnonix.oip.database.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.galnonix.oip.database.converter.RoomConverters;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import java.util.concurrent.Callable;

/**
 * Room DAO for the Channel table. Both card lookups turn one joined, grouped row into a
 * ChannelCardData, or return null when no channel has the given uid.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDaoImpl implements ChannelDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<Channel> channelInsertionAdapter;

    private final EntityDeletionOrUpdateAdapter<Channel> channelDeletionAdapter;

    private final EntityDeletionOrUpdateAdapter<Channel> channelUpdateAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement setFollowingStatement;

    private final SharedSQLiteStatement setBroadcastedStatement;

    private final SharedSQLiteStatement deleteStatement;

    private final SharedSQLiteStatement clearAllStatement;

    private final SharedSQLiteStatement updateLastPushIndexStatement;

    @Override
    public ChannelCardData getChannelCardByUid(String uid) {
        // The LEFT JOIN on Engagement yields one row per engagement, and GROUP BY Channel.id folds
        // them back into one row per channel. For example, isNew values 0, 1, 0 sum to 1, so
        // areNewItemsAvailable is 1. A channel with no engagements sums to NULL, and NULL > 0 is
        // not true, so it gets 0. Only the chat flagged isChannelDefault = 1 is joined, so chatUid
        // is null when there is none.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id= Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE Channel.uid = ? GROUP BY Channel.id ORDER BY isCarrierChannel DESC, createdAt DESC",
                1);
        // In SQL, Channel.uid = NULL never matches, so a null uid always yields no row and this
        // method returns null.
        if (uid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uid);
        }
        // This read blocks the calling thread, so it must not run inside a suspending Room
        // transaction.
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        final ChannelCardData c;
        try {
            // Each lookup throws if the column is absent. The aliases chatUid and
            // areNewItemsAvailable in the SELECT must keep these exact names, and every Channel
            // column read here must still exist.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(cursor, "shortDescription");
            int _cursorIndexOfNumberOfFollowers = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfFollowers");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int _cursorIndexOfIsCarrierChannel = CursorUtil.getColumnIndexOrThrow(cursor, "isCarrierChannel");
            int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
            int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(cursor, "isFollowing");
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int _cursorIndexOfTermsOfService = CursorUtil.getColumnIndexOrThrow(cursor, "termsOfService");
            int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "welcomeMessage");
            int _cursorIndexOfMinimumAge = CursorUtil.getColumnIndexOrThrow(cursor, "minimumAge");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(cursor, "isHot");
            int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "notificationsEnabled");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int _cursorIndexOfContentUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "contentUpdatedAt");
            int _cursorIndexOfDefaultBannerPath = CursorUtil.getColumnIndexOrThrow(cursor, "defaultBannerPath");
            int _cursorIndexOfEngagementTypeOrder = CursorUtil.getColumnIndexOrThrow(cursor, "engagementTypeOrder");
            int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(cursor, "lastFetch");
            int _cursorIndexOfIsBroadcasted = CursorUtil.getColumnIndexOrThrow(cursor, "isBroadcasted");
            int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(cursor, "partnerName");
            int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(cursor, "partnerUid");
            int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
            int _cursorIndexOfLastPushIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPushIndex");
            int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isCommentWallEnabled");
            int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "storeEnabled");
            int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(cursor, "viewMode");
            int _cursorIndexOfFollowRequirementType = CursorUtil.getColumnIndexOrThrow(cursor, "followRequirementType");
            int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
            int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
            int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(cursor, "lockReasons");
            int _cursorIndexOfCommIconURL = CursorUtil.getColumnIndexOrThrow(cursor, "commIconURL");
            int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
            int _cursorIndexOfChatUid = CursorUtil.getColumnIndexOrThrow(cursor, "chatUid");
            int _cursorIndexOfAreNewItemsAvailable = CursorUtil.getColumnIndexOrThrow(cursor, "areNewItemsAvailable");
            // Only the first row is read. If several channels share the uid, the ORDER BY picks
            // the carrier channel first, then the newest createdAt.
            if (cursor.moveToFirst()) {
                c = new ChannelCardData();
                c.setId(cursor.getInt(_cursorIndexOfId));
                c.setName(cursor.getString(_cursorIndexOfName));
                c.setDescription(cursor.getString(_cursorIndexOfDescription));
                c.setShortDescription(cursor.getString(_cursorIndexOfShortDescription));
                c.setNumberOfFollowers(cursor.getLong(_cursorIndexOfNumberOfFollowers));
                c.setIcon(cursor.getString(_cursorIndexOfIcon));
                // Flags are stored as integers. Any non-zero value reads as true.
                c.setCarrierChannel(cursor.getInt(_cursorIndexOfIsCarrierChannel) != 0);
                c.setPhoneNumber(cursor.getString(_cursorIndexOfPhoneNumber));
                c.setFollowing(cursor.getInt(_cursorIndexOfIsFollowing) != 0);
                c.setUid(cursor.getString(_cursorIndexOfUid));
                c.setTermsOfService(cursor.getString(_cursorIndexOfTermsOfService));
                c.setWelcomeMessage(cursor.getString(_cursorIndexOfWelcomeMessage));
                c.setMinimumAge(cursor.getInt(_cursorIndexOfMinimumAge));
                c.setHot(cursor.getInt(_cursorIndexOfIsHot) != 0);
                c.setNotificationsEnabled(cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0);
                // The isNull check passes null to toDate for a NULL column, so a missing date does
                // not turn into the value 0.
                c.setCreatedAt(RoomConverters.toDate(cursor.isNull(_cursorIndexOfCreatedAt) ? null
                        : Long.valueOf(cursor.getLong(_cursorIndexOfCreatedAt))));
                c.setContentUpdatedAt(RoomConverters.toDate(cursor.isNull(_cursorIndexOfContentUpdatedAt) ? null
                        : Long.valueOf(cursor.getLong(_cursorIndexOfContentUpdatedAt))));
                c.setDefaultBannerPath(cursor.getString(_cursorIndexOfDefaultBannerPath));
                c.setEngagementTypeOrder(cursor.getString(_cursorIndexOfEngagementTypeOrder));
                c.setLastFetch(RoomConverters.toDate(cursor.isNull(_cursorIndexOfLastFetch) ? null
                        : Long.valueOf(cursor.getLong(_cursorIndexOfLastFetch))));
                c.setBroadcasted(cursor.getInt(_cursorIndexOfIsBroadcasted) != 0);
                c.setPartnerName(cursor.getString(_cursorIndexOfPartnerName));
                c.setPartnerUid(cursor.getString(_cursorIndexOfPartnerUid));
                c.setSubscribed(cursor.getInt(_cursorIndexOfIsSubscribed) != 0);
                // lastPushIndex is read as a long to match numberOfFollowers and the stored range.
                // Narrowing it to int could truncate large values.
                c.setLastPushIndex(cursor.getLong(_cursorIndexOfLastPushIndex));
                c.setCommentWallEnabled(cursor.getInt(_cursorIndexOfIsCommentWallEnabled) != 0);
                c.setTags(cursor.getString(_cursorIndexOfTags));
                c.setStoreEnabled(cursor.getInt(_cursorIndexOfStoreEnabled) != 0);
                c.setViewMode(cursor.getInt(_cursorIndexOfViewMode));
                c.setFollowRequirementType(cursor.getInt(_cursorIndexOfFollowRequirementType));
                c.setLocked(cursor.getInt(_cursorIndexOfIsLocked) != 0);
                c.setChannelType(cursor.getInt(_cursorIndexOfChannelType));
                c.setLockReasons(cursor.getString(_cursorIndexOfLockReasons));
                c.setCommIconURL(cursor.getString(_cursorIndexOfCommIconURL));
                c.setOrderIndex(cursor.getInt(_cursorIndexOfOrderIndex));
                c.setChatUid(cursor.getString(_cursorIndexOfChatUid));
                c.setAreNewItemsAvailable(cursor.getInt(_cursorIndexOfAreNewItemsAvailable) != 0);
            } else {
                // No matching row yields null rather than an empty card, so callers must handle
                // null.
                c = null;
            }
        } finally {
            // The cursor is closed and the query returned to Room's pool even when a column lookup
            // throws. After release, this query object must not be used again.
            cursor.close();
            query.release();
        }
        return c;
    }

    @Override
    public LiveData<ChannelCardData> observeChannelCardByUid(String uid) {
        // This SQL must stay identical to the one in getChannelCardByUid so the one-shot and
        // observed cards agree.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id= Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE Channel.uid = ? GROUP BY Channel.id ORDER BY isCarrierChannel DESC, createdAt DESC",
                1);
        // A null uid binds NULL, which matches no row, so the LiveData emits null.
        if (uid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uid);
        }
        // The LiveData reruns the query whenever Channel, Engagement or Chat is written. If the
        // query starts reading another table, that table must be added here or the card will stay
        // stale after changes to it. The false argument means the reload does not run inside a
        // transaction.
        return database.getInvalidationTracker()
                .createLiveData(new String[]{"Channel", "Engagement", "Chat"}, false, new Callable<ChannelCardData>() {
            @Override
            public ChannelCardData call() {
                // Each reload runs on Room's query executor and reads the current table state
                // through the same bound query.
                return loadCard();
            }

            public ChannelCardData loadCard() {
                // The query is reused on every reload, so only the cursor is closed here. The
                // query itself is not released.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                final ChannelCardData c;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(cursor, "shortDescription");
                    int _cursorIndexOfNumberOfFollowers = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfFollowers");
                    int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
                    int _cursorIndexOfIsCarrierChannel = CursorUtil.getColumnIndexOrThrow(cursor, "isCarrierChannel");
                    int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                    int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(cursor, "isFollowing");
                    int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int _cursorIndexOfTermsOfService = CursorUtil.getColumnIndexOrThrow(cursor, "termsOfService");
                    int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "welcomeMessage");
                    int _cursorIndexOfMinimumAge = CursorUtil.getColumnIndexOrThrow(cursor, "minimumAge");
                    int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(cursor, "isHot");
                    int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "notificationsEnabled");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int _cursorIndexOfContentUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "contentUpdatedAt");
                    int _cursorIndexOfDefaultBannerPath = CursorUtil.getColumnIndexOrThrow(cursor, "defaultBannerPath");
                    int _cursorIndexOfEngagementTypeOrder = CursorUtil.getColumnIndexOrThrow(cursor, "engagementTypeOrder");
                    int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(cursor, "lastFetch");
                    int _cursorIndexOfIsBroadcasted = CursorUtil.getColumnIndexOrThrow(cursor, "isBroadcasted");
                    int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(cursor, "partnerName");
                    int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(cursor, "partnerUid");
                    int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
                    int _cursorIndexOfLastPushIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPushIndex");
                    int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isCommentWallEnabled");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                    int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "storeEnabled");
                    int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(cursor, "viewMode");
                    int _cursorIndexOfFollowRequirementType = CursorUtil.getColumnIndexOrThrow(cursor, "followRequirementType");
                    int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
                    int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
                    int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(cursor, "lockReasons");
                    int _cursorIndexOfCommIconURL = CursorUtil.getColumnIndexOrThrow(cursor, "commIconURL");
                    int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
                    int _cursorIndexOfChatUid = CursorUtil.getColumnIndexOrThrow(cursor, "chatUid");
                    int _cursorIndexOfAreNewItemsAvailable = CursorUtil.getColumnIndexOrThrow(cursor, "areNewItemsAvailable");
                    // An empty result emits null to observers. It does not keep the previous card.
                    if (cursor.moveToFirst()) {
                        c = new ChannelCardData();
                        c.setId(cursor.getInt(_cursorIndexOfId));
                        c.setName(cursor.getString(_cursorIndexOfName));
                        c.setDescription(cursor.getString(_cursorIndexOfDescription));
                        c.setShortDescription(cursor.getString(_cursorIndexOfShortDescription));
                        c.setNumberOfFollowers(cursor.getLong(_cursorIndexOfNumberOfFollowers));
                        c.setIcon(cursor.getString(_cursorIndexOfIcon));
                        final int _tmp;
                        _tmp = cursor.getInt(_cursorIndexOfIsCarrierChannel);
                        c.setCarrierChannel(_tmp != 0);
                        c.setPhoneNumber(cursor.getString(_cursorIndexOfPhoneNumber));
                        c.setFollowing(cursor.getInt(_cursorIndexOfIsFollowing) != 0);
                        c.setUid(cursor.getString(_cursorIndexOfUid));
                        c.setTermsOfService(cursor.getString(_cursorIndexOfTermsOfService));
                        c.setWelcomeMessage(cursor.getString(_cursorIndexOfWelcomeMessage));
                        c.setMinimumAge(cursor.getInt(_cursorIndexOfMinimumAge));
                        c.setHot(cursor.getInt(_cursorIndexOfIsHot) != 0);
                        c.setNotificationsEnabled(cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0);
                        // A NULL date column reaches toDate as null, not as 0.
                        c.setCreatedAt(RoomConverters.toDate(cursor.isNull(_cursorIndexOfCreatedAt) ? null
                                : Long.valueOf(cursor.getLong(_cursorIndexOfCreatedAt))));
                        c.setContentUpdatedAt(RoomConverters.toDate(cursor.isNull(_cursorIndexOfContentUpdatedAt) ? null
                                : Long.valueOf(cursor.getLong(_cursorIndexOfContentUpdatedAt))));
                        c.setDefaultBannerPath(cursor.getString(_cursorIndexOfDefaultBannerPath));
                        c.setEngagementTypeOrder(cursor.getString(_cursorIndexOfEngagementTypeOrder));
                        c.setLastFetch(RoomConverters.toDate(cursor.isNull(_cursorIndexOfLastFetch) ? null
                                : Long.valueOf(cursor.getLong(_cursorIndexOfLastFetch))));
                        c.setBroadcasted(cursor.getInt(_cursorIndexOfIsBroadcasted) != 0);
                        c.setPartnerName(cursor.getString(_cursorIndexOfPartnerName));
                        c.setPartnerUid(cursor.getString(_cursorIndexOfPartnerUid));
                        c.setSubscribed(cursor.getInt(_cursorIndexOfIsSubscribed) != 0);
                        c.setLastPushIndex(cursor.getLong(_cursorIndexOfLastPushIndex));
                        c.setCommentWallEnabled(cursor.getInt(_cursorIndexOfIsCommentWallEnabled) != 0);
                        c.setTags(cursor.getString(_cursorIndexOfTags));
                        c.setStoreEnabled(cursor.getInt(_cursorIndexOfStoreEnabled) != 0);
                        c.setViewMode(cursor.getInt(_cursorIndexOfViewMode));
                        c.setFollowRequirementType(cursor.getInt(_cursorIndexOfFollowRequirementType));
                        c.setLocked(cursor.getInt(_cursorIndexOfIsLocked) != 0);
                        c.setChannelType(cursor.getInt(_cursorIndexOfChannelType));
                        c.setLockReasons(cursor.getString(_cursorIndexOfLockReasons));
                        c.setCommIconURL(cursor.getString(_cursorIndexOfCommIconURL));
                        c.setOrderIndex(cursor.getInt(_cursorIndexOfOrderIndex));
                        c.setChatUid(cursor.getString(_cursorIndexOfChatUid));
                        // The aggregate column is 0 or 1 by construction of the CASE expression,
                        // so the non-zero test maps it directly to the flag.
                        c.setAreNewItemsAvailable(cursor.getInt(_cursorIndexOfAreNewItemsAvailable) != 0);
                    } else {
                        c = null;
                    }
                } finally {
                    cursor.close();
                }
                return c;
            }

            // The query is shared by every reload of the LiveData, so it is released only when this callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
