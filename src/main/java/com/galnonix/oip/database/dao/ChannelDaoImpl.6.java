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

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.ChannelCardData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

// Room DAO implementation for channels; these queries return channel cards as live data.
public final class ChannelDaoImpl implements ChannelDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

    private final EntityDeletionOrUpdateAdapter<Channel> __deletionAdapterOfChannel;

    private final EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;

    private final SharedSQLiteStatement __preparedStmtOfSetFollowing;

    private final SharedSQLiteStatement __preparedStmtOfSetBroadcasted;

    private final SharedSQLiteStatement __preparedStmtOfUpdateLastPushIndex;

    private final SharedSQLiteStatement __preparedStmtOfUpdateLastFetch;

    private final SharedSQLiteStatement __preparedStmtOfSetNotificationsEnabled;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Emits the carrier channels whose name matches the pattern q, with the most recently updated
     * content first, and re-emits whenever Channel, Engagement or Chat changes.
     */
    @Override
    public LiveData<List<ChannelCardData>> observeCarrierChannelCardsByName(String q) {
        // A channel row is repeated once per matching engagement, and GROUP BY Channel.id folds
        // those repeats back into one card per channel. Both joins are LEFT, so a channel with no
        // engagements or no default chat still appears. In that case chatUid is null and
        // sum(Engagement.isNew) is NULL. NULL > 0 is not true, so areNewItemsAvailable comes out
        // 0.
        final String __sql = "SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id = Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE isCarrierChannel = 1 AND channel.name LIKE ? GROUP BY Channel.id ORDER BY contentUpdatedAt DESC";
        // The statement is taken from a shared pool and holds one argument slot. It stays bound
        // for as long as the LiveData can recompute, and goes back to the pool only in finalize
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(__sql, 1);
        int _argIndex = 1;
        // A null q is bound as NULL. name LIKE NULL is never true, so the LiveData then emits an
        // empty list rather than every channel.
        if (q == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, q);
        }
        // The table names tell the invalidation tracker when to re-run call(). A write to any of
        // the three tables, including Engagement.isNew or a chat's default flag, refreshes the
        // cards. A table added to the query but not listed here would not trigger updates.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Channel", "Engagement", "Chat"}, false, new Callable<List<ChannelCardData>>() {
            @Override
            public List<ChannelCardData> call() throws Exception {
                // The query is not copied into memory first, and no cancellation signal is passed.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                // The cursor is closed in finally, so a missing column or a failed conversion
                // still releases it.
                try {
                    // Each lookup throws if the named column is absent from the result. Renaming a
                    // Channel column, or one of the aliases in the SQL, breaks this list at run
                    // time rather than at build.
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
                    final int _cursorIndexOfDefaultBannerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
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
                    final int _cursorIndexOfChatUid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUid");
                    final int _cursorIndexOfAreNewItemsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "areNewItemsAvailable");
                    // The list is presized to the row count, which after grouping equals the
                    // number of channels returned. No matching rows gives an empty list, not null.
                    final List<ChannelCardData> _result = new ArrayList<ChannelCardData>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ChannelCardData _item;
                        _item = new ChannelCardData();
                        final int _tmpId;
                        // Integer and boolean columns are read without a null check. A NULL in any
                        // of them reads as 0, or false for the flags.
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
                        // Booleans are stored as integers. Any non-zero value means true, so 2 or
                        // -1 also read as true.
                        _tmpIsCarrierChannel = _cursor.getInt(_cursorIndexOfIsCarrierChannel) != 0;
                        _item.setCarrierChannel(_tmpIsCarrierChannel);
                        final String _tmpPhoneNumber;
                        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                        _item.setPhoneNumber(_tmpPhoneNumber);
                        final boolean _tmpIsFollowing;
                        _tmpIsFollowing = _cursor.getInt(_cursorIndexOfIsFollowing) != 0;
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
                        _tmpIsHot = _cursor.getInt(_cursorIndexOfIsHot) != 0;
                        _item.setHot(_tmpIsHot);
                        final boolean _tmpNotificationsEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
                        _tmpNotificationsEnabled = _tmp != 0;
                        _item.setNotificationsEnabled(_tmpNotificationsEnabled);
                        final Date _tmpCreatedAt;
                        final Long _tmp_1;
                        // The null check must come before getLong. getLong on a NULL column
                        // returns 0, which would turn a missing date into the epoch instead of
                        // null.
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        // A null Long is passed through as null, so the converter can tell "no
                        // date" apart from a stored 0.
                        _tmpCreatedAt = com.galnonix.oip.database.converter.DateConverter.toDate(_tmp_1);
                        _item.setCreatedAt(_tmpCreatedAt);
                        final Date _tmpContentUpdatedAt;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
                        }
                        _tmpContentUpdatedAt = com.galnonix.oip.database.converter.DateConverter.toDate(_tmp_2);
                        _item.setContentUpdatedAt(_tmpContentUpdatedAt);
                        final String _tmpDefaultBannerPath;
                        _tmpDefaultBannerPath = _cursor.getString(_cursorIndexOfDefaultBannerPath);
                        _item.setDefaultBannerPath(_tmpDefaultBannerPath);
                        final String _tmpEngagementTypeOrder;
                        _tmpEngagementTypeOrder = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
                        _item.setEngagementTypeOrder(_tmpEngagementTypeOrder);
                        final Date _tmpLastFetch;
                        final Long _tmp_3;
                        // Same null-before-getLong rule as createdAt. A channel never fetched
                        // keeps a null lastFetch rather than a zero timestamp.
                        if (_cursor.isNull(_cursorIndexOfLastFetch)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfLastFetch);
                        }
                        _tmpLastFetch = com.galnonix.oip.database.converter.DateConverter.toDate(_tmp_3);
                        _item.setLastFetch(_tmpLastFetch);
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
                        // chatUid is null when the channel has no default chat, because the LEFT
                        // JOIN then supplies no chat row.
                        _tmpChatUid = _cursor.getString(_cursorIndexOfChatUid);
                        _item.setChatUid(_tmpChatUid);
                        final boolean _tmpAreNewItemsAvailable;
                        final int _tmp_9;
                        // areNewItemsAvailable is only ever 0 or 1, because the CASE in the SQL
                        // collapses the sum.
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

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits up to limit unfollowed, non-broadcasted channel cards, and re-emits whenever Channel,
     * Engagement or Chat changes.
     */
    @Override
    public LiveData<List<ChannelCardData>> observeUnfollowedChannelCards(int limit) {
        // Same card shape and grouping as the carrier query. Here it keeps channels that are
        // neither followed nor broadcasted, newest createdAt first.
        final String __sql = "SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id= Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE Channel.isBroadcasted = 0 AND Channel.isFollowing = 0 GROUP BY Channel.id ORDER BY createdAt DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(__sql, 1);
        int _argIndex = 1;
        // The int widens to a long for binding, so every int value is accepted as given.
        _statement.bindLong(_argIndex, limit);
        // Following or broadcasting a channel writes to Channel, which is listed here. The channel
        // then drops out of the next emission without any extra refresh call.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Channel", "Engagement", "Chat"}, false, new Callable<List<ChannelCardData>>() {
            @Override
            public List<ChannelCardData> call() throws Exception {
                // Each run reads through the same bound statement, so the limit stays fixed for
                // the lifetime of this LiveData. A different limit needs a new call to this
                // method.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // These lookups must match the columns listed for the carrier query. Both
                    // methods map into the same card type, and a column missing from either result
                    // throws here.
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
                    final int _cursorIndexOfDefaultBannerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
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
                    final int _cursorIndexOfChatUid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUid");
                    final int _cursorIndexOfAreNewItemsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "areNewItemsAvailable");
                    // The list holds at most limit entries, and fewer when fewer channels qualify.
                    final List<ChannelCardData> _result = new ArrayList<ChannelCardData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
                        _tmpNumberOfFollowers = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
                        _item.setNumberOfFollowers(_tmpNumberOfFollowers);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        _item.setIcon(_tmpIcon);
                        final boolean _tmpIsCarrierChannel;
                        _tmpIsCarrierChannel = _cursor.getInt(_cursorIndexOfIsCarrierChannel) != 0;
                        _item.setCarrierChannel(_tmpIsCarrierChannel);
                        final String _tmpPhoneNumber;
                        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                        _item.setPhoneNumber(_tmpPhoneNumber);
                        final boolean _tmpIsFollowing;
                        // isFollowing is always false in these rows, because the WHERE clause
                        // filters on it. It is still read so the cards match the carrier query's
                        // shape.
                        _tmpIsFollowing = _cursor.getInt(_cursorIndexOfIsFollowing) != 0;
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
                        _tmpIsHot = _cursor.getInt(_cursorIndexOfIsHot) != 0;
                        _item.setHot(_tmpIsHot);
                        final boolean _tmpNotificationsEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
                        _tmpNotificationsEnabled = _tmp != 0;
                        _item.setNotificationsEnabled(_tmpNotificationsEnabled);
                        final Date _tmpCreatedAt;
                        final Long _tmp_1;
                        // As in the carrier query, check for NULL before getLong so a missing date
                        // stays null instead of becoming 0.
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = com.galnonix.oip.database.converter.DateConverter.toDate(_tmp_1);
                        _item.setCreatedAt(_tmpCreatedAt);
                        final Date _tmpContentUpdatedAt;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
                        }
                        _tmpContentUpdatedAt = com.galnonix.oip.database.converter.DateConverter.toDate(_tmp_2);
                        _item.setContentUpdatedAt(_tmpContentUpdatedAt);
                        final String _tmpDefaultBannerPath;
                        _tmpDefaultBannerPath = _cursor.getString(_cursorIndexOfDefaultBannerPath);
                        _item.setDefaultBannerPath(_tmpDefaultBannerPath);
                        final String _tmpEngagementTypeOrder;
                        _tmpEngagementTypeOrder = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
                        _item.setEngagementTypeOrder(_tmpEngagementTypeOrder);
                        final Date _tmpLastFetch;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfLastFetch)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfLastFetch);
                        }
                        _tmpLastFetch = com.galnonix.oip.database.converter.DateConverter.toDate(_tmp_3);
                        _item.setLastFetch(_tmpLastFetch);
                        final boolean _tmpIsBroadcasted;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
                        // isBroadcasted is always false here for the same reason as isFollowing.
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
                        // chatUid is null for channels without a default chat.
                        _tmpChatUid = _cursor.getString(_cursorIndexOfChatUid);
                        _item.setChatUid(_tmpChatUid);
                        final boolean _tmpAreNewItemsAvailable;
                        final int _tmp_9;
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

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
