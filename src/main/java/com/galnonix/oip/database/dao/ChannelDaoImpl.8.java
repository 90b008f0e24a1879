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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads Channel rows through the given RoomDatabase. It maps each cursor row onto Channel or
 * ChannelCardData by column name.
 */
public final class ChannelDaoImpl implements ChannelDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Channel> channelInsertionAdapter;

    private final EntityDeletionOrUpdateAdapter<Channel> channelUpdateAdapter;

    private final SharedSQLiteStatement clearAllStatement;

    private final SharedSQLiteStatement deleteStatement;

    private final SharedSQLiteStatement setFollowingStatement;

    private final SharedSQLiteStatement setBroadcastedStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement updateLastPushIndexStatement;

    private final EntityDeletionOrUpdateAdapter<Channel> updateAdapter;

    /**
     * Emits one card per channel with its default chat uid and whether any of its engagements are
     * marked new. The list is ordered for display by orderIndex, then creation time.
     */
    @Override
    public LiveData<List<ChannelCardData>> observeChannelCards() {
        // The LEFT JOINs keep channels that have no Engagement rows or no default chat. GROUP BY
        // Channel.id then folds the extra rows the Engagement join produces back into one row per
        // channel. With no engagements, sum(Engagement.isNew) is NULL, so "NULL > 0" is not true
        // and the CASE falls to 0. Putting chat.isChannelDefault = 1 in the ON clause rather than
        // in WHERE is what keeps a channel whose chats are all non-default; its chatUid is then
        // NULL. "Channel.orderIndex = 0" sorts as 1 for zero and 0 otherwise, so channels with
        // orderIndex 0 go last. For example, orderIndex values 3, 0, 1 come out as 1, 3, 0. Ties,
        // including all the zero ones, fall back to createdAt, oldest first.
        final String _sql = "SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id = Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 GROUP BY Channel.id ORDER BY Channel.orderIndex = 0, Channel.orderIndex, createdAt";
        // The query takes no bind arguments, hence 0. The same statement object is reused for each
        // rerun triggered by the invalidation tracker.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Any write to Channel, Engagement or Chat reruns the query and emits a fresh list. A
        // table added to the SQL above must also be added here, or changes to it will not refresh
        // observers. The false flag runs each query outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"Channel", "Engagement", "Chat"}, false, new Callable<List<ChannelCardData>>() {
            @Override
            public List<ChannelCardData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name, not position. A column renamed or dropped
                    // from the Channel table or the query makes getColumnIndexOrThrow throw before
                    // any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
                    final int _cursorIndexOfNumberOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfFollowers");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfIsCarrierChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrierChannel");
                    final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
                    final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfTermsOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfService");
                    final int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
                    final int _cursorIndexOfMinimumAge = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAge");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationsEnabled");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfContentUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdatedAt");
                    final int _cursorIndexOfDefaultBannerUri = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
                    final int _cursorIndexOfEngagementTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementTypeOrder");
                    final int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetch");
                    final int _cursorIndexOfIsBroadcasted = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcasted");
                    final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
                    final int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
                    final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
                    final int _cursorIndexOfLastPushIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushIndex");
                    final int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
                    final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
                    final int _cursorIndexOfFollowRequirementType = CursorUtil.getColumnIndexOrThrow(_cursor, "followRequirementType");
                    final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
                    final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
                    final int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
                    final int _cursorIndexOfCommIconURL = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
                    final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
                    // The alias keeps Chat.uid from clashing with Channel.uid. The "uid" lookup
                    // above therefore always means the channel's own uid.
                    final int _cursorIndexOfChatUid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUid");
                    final int _cursorIndexOfAreNewItemsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "areNewItemsAvailable");
                    // getCount sizes the list up front. An empty Channel table yields an empty
                    // list, never null.
                    final List<ChannelCardData> _result = new ArrayList<ChannelCardData>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ChannelCardData _item;
                        _item = new ChannelCardData();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        _item.setDescription(_tmpDescription);
                        final String _tmpShortDescription;
                        _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                        _item.setShortDescription(_tmpShortDescription);
                        final long _tmpNumberOfFollowers;
                        // numberOfFollowers is read as a long, so counts above the int range are
                        // kept. The same holds for lastPushIndex below.
                        _tmpNumberOfFollowers = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
                        _item.setNumberOfFollowers(_tmpNumberOfFollowers);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        _item.setIcon(_tmpIcon);
                        final boolean _tmpIsCarrierChannel;
                        // Booleans are stored as integers, and any nonzero value reads as true.
                        // The same pattern is used for every flag below.
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsCarrierChannel);
                        _tmpIsCarrierChannel = _tmp != 0;
                        _item.setCarrierChannel(_tmpIsCarrierChannel);
                        final String _tmpPhoneNumber;
                        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                        _item.setPhoneNumber(_tmpPhoneNumber);
                        final boolean _tmpIsFollowing;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
                        _tmpIsFollowing = _tmp_1 != 0;
                        _item.setFollowing(_tmpIsFollowing);
                        final String _tmpUid;
                        _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        _item.setUid(_tmpUid);
                        final String _tmpTermsOfService;
                        _tmpTermsOfService = _cursor.getString(_cursorIndexOfTermsOfService);
                        _item.setTermsOfService(_tmpTermsOfService);
                        final String _tmpWelcomeMessage;
                        _tmpWelcomeMessage = _cursor.getString(_cursorIndexOfWelcomeMessage);
                        _item.setWelcomeMessage(_tmpWelcomeMessage);
                        final int _tmpMinimumAge;
                        _tmpMinimumAge = _cursor.getInt(_cursorIndexOfMinimumAge);
                        _item.setMinimumAge(_tmpMinimumAge);
                        final boolean _tmpIsHot;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpIsHot = _tmp_2 != 0;
                        _item.setHot(_tmpIsHot);
                        final boolean _tmpNotificationsEnabled;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
                        _tmpNotificationsEnabled = _tmp_3 != 0;
                        _item.setNotificationsEnabled(_tmpNotificationsEnabled);
                        // createdAt is checked for NULL first, because getLong would turn a NULL
                        // into 0. Only a real null is passed to RoomConverters.toDate.
                        // contentUpdatedAt and lastFetch follow the same rule.
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        final Date _tmpCreatedAt_1;
                        _tmpCreatedAt_1 = RoomConverters.toDate(_tmpCreatedAt);
                        _item.setCreatedAt(_tmpCreatedAt_1);
                        final Long _tmpContentUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
                            _tmpContentUpdatedAt = null;
                        } else {
                            _tmpContentUpdatedAt = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
                        }
                        final Date _tmpContentUpdatedAt_1;
                        _tmpContentUpdatedAt_1 = RoomConverters.toDate(_tmpContentUpdatedAt);
                        _item.setContentUpdatedAt(_tmpContentUpdatedAt_1);
                        final String _tmpDefaultBannerUri;
                        // The column is defaultBannerPath even though the local is named for a
                        // URI. Only the column name must match the table.
                        _tmpDefaultBannerUri = _cursor.getString(_cursorIndexOfDefaultBannerUri);
                        _item.setDefaultBannerPath(_tmpDefaultBannerUri);
                        final String _tmpEngagementTypeOrder;
                        _tmpEngagementTypeOrder = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
                        _item.setEngagementTypeOrder(_tmpEngagementTypeOrder);
                        final Long _tmpLastFetch;
                        if (_cursor.isNull(_cursorIndexOfLastFetch)) {
                            _tmpLastFetch = null;
                        } else {
                            _tmpLastFetch = _cursor.getLong(_cursorIndexOfLastFetch);
                        }
                        final Date _tmpLastFetch_1;
                        _tmpLastFetch_1 = RoomConverters.toDate(_tmpLastFetch);
                        _item.setLastFetch(_tmpLastFetch_1);
                        final boolean _tmpIsBroadcasted;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
                        _tmpIsBroadcasted = _tmp_4 != 0;
                        _item.setBroadcasted(_tmpIsBroadcasted);
                        final String _tmpPartnerName;
                        _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
                        _item.setPartnerName(_tmpPartnerName);
                        final String _tmpPartnerUid;
                        _tmpPartnerUid = _cursor.getString(_cursorIndexOfPartnerUid);
                        _item.setPartnerUid(_tmpPartnerUid);
                        final boolean _tmpIsSubscribed;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribed);
                        _tmpIsSubscribed = _tmp_5 != 0;
                        _item.setSubscribed(_tmpIsSubscribed);
                        final long _tmpLastPushIndex;
                        _tmpLastPushIndex = _cursor.getLong(_cursorIndexOfLastPushIndex);
                        _item.setLastPushIndex(_tmpLastPushIndex);
                        final boolean _tmpIsCommentWallEnabled;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
                        _tmpIsCommentWallEnabled = _tmp_6 != 0;
                        _item.setCommentWallEnabled(_tmpIsCommentWallEnabled);
                        final String _tmpTags;
                        _tmpTags = _cursor.getString(_cursorIndexOfTags);
                        _item.setTags(_tmpTags);
                        final boolean _tmpStoreEnabled;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfStoreEnabled);
                        _tmpStoreEnabled = _tmp_7 != 0;
                        _item.setStoreEnabled(_tmpStoreEnabled);
                        final int _tmpViewMode;
                        _tmpViewMode = _cursor.getInt(_cursorIndexOfViewMode);
                        _item.setViewMode(_tmpViewMode);
                        final int _tmpFollowRequirementType;
                        _tmpFollowRequirementType = _cursor.getInt(_cursorIndexOfFollowRequirementType);
                        _item.setFollowRequirementType(_tmpFollowRequirementType);
                        final boolean _tmpIsLocked;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIsLocked = _tmp_8 != 0;
                        _item.setLocked(_tmpIsLocked);
                        final int _tmpChannelType;
                        _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
                        _item.setChannelType(_tmpChannelType);
                        final String _tmpLockReasons;
                        _tmpLockReasons = _cursor.getString(_cursorIndexOfLockReasons);
                        _item.setLockReasons(_tmpLockReasons);
                        final String _tmpCommIconURL;
                        _tmpCommIconURL = _cursor.getString(_cursorIndexOfCommIconURL);
                        _item.setCommIconURL(_tmpCommIconURL);
                        final int _tmpOrderIndex;
                        _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
                        _item.setOrderIndex(_tmpOrderIndex);
                        final String _tmpChatUid;
                        // When the channel has no default chat, the LEFT JOIN leaves this column
                        // NULL and getString yields null. Callers must allow a null chat uid.
                        _tmpChatUid = _cursor.getString(_cursorIndexOfChatUid);
                        _item.setChatUid(_tmpChatUid);
                        final boolean _tmpAreNewItemsAvailable;
                        final int _tmp_9;
                        // This reads the 0/1 produced by the CASE in the query, so it is never
                        // NULL even for a channel with no engagements.
                        _tmp_9 = _cursor.getInt(_cursorIndexOfAreNewItemsAvailable);
                        _tmpAreNewItemsAvailable = _tmp_9 != 0;
                        _item.setAreNewItemsAvailable(_tmpAreNewItemsAvailable);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is shared by every rerun of the LiveData query, so call() must not
            // release it. It is handed back only when this Callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns up to limit channels that are neither followed nor broadcasted, newest first. The
     * query runs synchronously on the calling thread.
     */
    @Override
    public List<Channel> getUnfollowedNonBroadcastChannels(int limit) {
        // isBroadcasted and isFollowing are compared with 0 because booleans are stored as
        // integers. With DESC, rows whose createdAt is NULL sort after all dated rows, because
        // SQLite treats NULL as the smallest value.
        final String _sql = "SELECT * FROM Channel WHERE Channel.isBroadcasted = 0 AND Channel.isFollowing = 0 ORDER BY createdAt DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bind indexes start at 1. A limit of 0 returns an empty list, while a negative limit is
        // treated by SQLite as no limit at all.
        _statement.bindLong(_argIndex, limit);
        // This throws if the calling thread is inside a suspending transaction, where a blocking
        // query could deadlock.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
            final int _cursorIndexOfNumberOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfFollowers");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIsCarrierChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrierChannel");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfTermsOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfService");
            final int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
            final int _cursorIndexOfMinimumAge = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAge");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationsEnabled");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfContentUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdatedAt");
            final int _cursorIndexOfDefaultBannerUri = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
            final int _cursorIndexOfEngagementTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementTypeOrder");
            final int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetch");
            final int _cursorIndexOfIsBroadcasted = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcasted");
            final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
            final int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
            final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
            final int _cursorIndexOfLastPushIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushIndex");
            final int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
            final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
            final int _cursorIndexOfFollowRequirementType = CursorUtil.getColumnIndexOrThrow(_cursor, "followRequirementType");
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
            final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
            final int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
            final int _cursorIndexOfCommIconURL = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
            final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
            // The mapping below matches the card mapping in observeChannelCards, minus chatUid and
            // areNewItemsAvailable. A column added to Channel has to be read in both places.
            final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Channel _item;
                // Every setter is called for every row. Fields left NULL in the table come back as
                // null strings, zero numbers or false flags, not as the entity's own defaults.
                _item = new Channel();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpShortDescription;
                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                _item.setShortDescription(_tmpShortDescription);
                final long _tmpNumberOfFollowers;
                _tmpNumberOfFollowers = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
                _item.setNumberOfFollowers(_tmpNumberOfFollowers);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final boolean _tmpIsCarrierChannel;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsCarrierChannel);
                _tmpIsCarrierChannel = _tmp != 0;
                _item.setCarrierChannel(_tmpIsCarrierChannel);
                final String _tmpPhoneNumber;
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                _item.setPhoneNumber(_tmpPhoneNumber);
                final boolean _tmpIsFollowing;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
                _tmpIsFollowing = _tmp_1 != 0;
                _item.setFollowing(_tmpIsFollowing);
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                _item.setUid(_tmpUid);
                final String _tmpTermsOfService;
                _tmpTermsOfService = _cursor.getString(_cursorIndexOfTermsOfService);
                _item.setTermsOfService(_tmpTermsOfService);
                final String _tmpWelcomeMessage;
                _tmpWelcomeMessage = _cursor.getString(_cursorIndexOfWelcomeMessage);
                _item.setWelcomeMessage(_tmpWelcomeMessage);
                final int _tmpMinimumAge;
                _tmpMinimumAge = _cursor.getInt(_cursorIndexOfMinimumAge);
                _item.setMinimumAge(_tmpMinimumAge);
                final boolean _tmpIsHot;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmpIsHot = _tmp_2 != 0;
                _item.setHot(_tmpIsHot);
                final boolean _tmpNotificationsEnabled;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
                _tmpNotificationsEnabled = _tmp_3 != 0;
                _item.setNotificationsEnabled(_tmpNotificationsEnabled);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final Date _tmpCreatedAt_1;
                _tmpCreatedAt_1 = RoomConverters.toDate(_tmpCreatedAt);
                _item.setCreatedAt(_tmpCreatedAt_1);
                final Long _tmpContentUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
                    _tmpContentUpdatedAt = null;
                } else {
                    _tmpContentUpdatedAt = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
                }
                final Date _tmpContentUpdatedAt_1;
                _tmpContentUpdatedAt_1 = RoomConverters.toDate(_tmpContentUpdatedAt);
                _item.setContentUpdatedAt(_tmpContentUpdatedAt_1);
                final String _tmpDefaultBannerUri;
                _tmpDefaultBannerUri = _cursor.getString(_cursorIndexOfDefaultBannerUri);
                _item.setDefaultBannerPath(_tmpDefaultBannerUri);
                final String _tmpEngagementTypeOrder;
                _tmpEngagementTypeOrder = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
                _item.setEngagementTypeOrder(_tmpEngagementTypeOrder);
                final Long _tmpLastFetch;
                if (_cursor.isNull(_cursorIndexOfLastFetch)) {
                    _tmpLastFetch = null;
                } else {
                    _tmpLastFetch = _cursor.getLong(_cursorIndexOfLastFetch);
                }
                final Date _tmpLastFetch_1;
                _tmpLastFetch_1 = RoomConverters.toDate(_tmpLastFetch);
                _item.setLastFetch(_tmpLastFetch_1);
                final boolean _tmpIsBroadcasted;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
                _tmpIsBroadcasted = _tmp_4 != 0;
                _item.setBroadcasted(_tmpIsBroadcasted);
                final String _tmpPartnerName;
                _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
                _item.setPartnerName(_tmpPartnerName);
                final String _tmpPartnerUid;
                _tmpPartnerUid = _cursor.getString(_cursorIndexOfPartnerUid);
                _item.setPartnerUid(_tmpPartnerUid);
                final boolean _tmpIsSubscribed;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribed);
                _tmpIsSubscribed = _tmp_5 != 0;
                _item.setSubscribed(_tmpIsSubscribed);
                final long _tmpLastPushIndex;
                _tmpLastPushIndex = _cursor.getLong(_cursorIndexOfLastPushIndex);
                _item.setLastPushIndex(_tmpLastPushIndex);
                final boolean _tmpIsCommentWallEnabled;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
                _tmpIsCommentWallEnabled = _tmp_6 != 0;
                _item.setCommentWallEnabled(_tmpIsCommentWallEnabled);
                final String _tmpTags;
                _tmpTags = _cursor.getString(_cursorIndexOfTags);
                _item.setTags(_tmpTags);
                final boolean _tmpStoreEnabled;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfStoreEnabled);
                _tmpStoreEnabled = _tmp_7 != 0;
                _item.setStoreEnabled(_tmpStoreEnabled);
                final int _tmpViewMode;
                _tmpViewMode = _cursor.getInt(_cursorIndexOfViewMode);
                _item.setViewMode(_tmpViewMode);
                final int _tmpFollowRequirementType;
                _tmpFollowRequirementType = _cursor.getInt(_cursorIndexOfFollowRequirementType);
                _item.setFollowRequirementType(_tmpFollowRequirementType);
                final boolean _tmpIsLocked;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsLocked);
                _tmpIsLocked = _tmp_8 != 0;
                _item.setLocked(_tmpIsLocked);
                final int _tmpChannelType;
                _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
                _item.setChannelType(_tmpChannelType);
                final String _tmpLockReasons;
                _tmpLockReasons = _cursor.getString(_cursorIndexOfLockReasons);
                _item.setLockReasons(_tmpLockReasons);
                final String _tmpCommIconURL;
                _tmpCommIconURL = _cursor.getString(_cursorIndexOfCommIconURL);
                _item.setCommIconURL(_tmpCommIconURL);
                final int _tmpOrderIndex;
                _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
                _item.setOrderIndex(_tmpOrderIndex);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
