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
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Room DAO over the Channel table. The two read methods below map a row to a Channel column by
 * column, so any change to Channel's columns must be made in both mappings. observeOldestChannel
 * and getOldestChannel must also stay in step with each other.
 */
public final class ChannelDaoImpl implements ChannelDao {
    /**
     * Every query and statement in this class runs against this database.
     */
    private final RoomDatabase __db;

    /**
     * The insertion adapter binds every Channel field to an insert statement. Its column list has
     * to match the column names read back in the mappings below.
     */
    private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

    /**
     * The update and deletion adapters locate a row by its Channel's key, so the Channel passed in
     * must already carry the stored id.
     */
    private final EntityDeletionOrUpdateAdapter<Channel> channelUpdateAdapter;

    private final EntityDeletionOrUpdateAdapter<Channel> channelDeletionAdapter;

    /**
     * Each shared statement is compiled once and reused across calls. A caller must acquire it,
     * bind it, execute it and release it in that order, or later calls could see stale bindings.
     */
    private final SharedSQLiteStatement setFollowingStatement;

    private final SharedSQLiteStatement setBroadcastedStatement;

    private final SharedSQLiteStatement deleteStatement;

    private final SharedSQLiteStatement clearAllStatement;

    private final SharedSQLiteStatement updateLastPushIndexStatement;

    private final SharedSQLiteStatement updateDateStatement;

    @Override
    public Channel getOldestChannel() {
        // SQLite sorts NULL before every value in ascending order, so a row with a NULL createdAt
        // is returned ahead of any dated row. The lowercase "channel" prefix resolves to the
        // Channel table because SQLite matches identifiers without regard to case.
        final String _sql = "SELECT * FROM Channel ORDER BY channel.createdAt LIMIT 1";
        // The statement takes 0 bind arguments because the query has no placeholders. It comes
        // from a shared pool and must be released exactly once, which the finally block below
        // does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room rejects a blocking query made from inside a suspending transaction's context when
        // this thread does not own that transaction, so the misuse fails here and not as a
        // deadlock.
        __db.assertNotSuspendingTransaction();
        // The false flag leaves the cursor uncopied, so it stays tied to the database until it is
        // closed. The null argument means the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws if the column is absent. Renaming a Channel column or its mapping
            // without updating these names breaks this read at runtime. Several column names
            // differ from their setters: isHot feeds setHot, storeEnabled feeds setStoreEnabled,
            // channelType feeds setChannelType and commIconURL feeds setCommIconUrl.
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
            final int _cursorIndexOfIsHotChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfNotificationSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationsEnabled");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfContentUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdatedAt");
            final int _cursorIndexOfDefaultBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
            final int _cursorIndexOfEngagementTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementTypeOrder");
            final int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetch");
            final int _cursorIndexOfIsBroadcasted = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcasted");
            final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
            final int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
            final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
            final int _cursorIndexOfLastPushIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushIndex");
            final int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfIsStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
            final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
            final int _cursorIndexOfFollowRequirementType = CursorUtil.getColumnIndexOrThrow(_cursor, "followRequirementType");
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
            final int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
            final int _cursorIndexOfIcon_url = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
            final int _cursorIndexOforderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
            final Channel _result;
            // The LIMIT 1 query yields at most one row. An empty table makes moveToFirst false,
            // and the method returns null without building a Channel.
            if (_cursor.moveToFirst()) {
                _result = new Channel();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpShortDscription;
                _tmpShortDscription = _cursor.getString(_cursorIndexOfShortDescription);
                _result.setShortDescription(_tmpShortDscription);
                // The follower count and lastPushIndex are read as long, while the other numeric
                // columns are read as int. Storing a value above the int range in one of the int
                // columns would not survive this read.
                final long _tmpNumberOfFollowers;
                _tmpNumberOfFollowers = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
                _result.setNumberOfFollowers(_tmpNumberOfFollowers);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _result.setIcon(_tmpIcon);
                final boolean _tmpIsCarrierChannel;
                // Booleans are stored as integers, and any non-zero value reads as true. For
                // example, 1 and 2 both give true and 0 gives false. No isNull check is made for
                // these columns, so they are expected to hold a value.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsCarrierChannel);
                _tmpIsCarrierChannel = _tmp != 0;
                _result.setCarrierChannel(_tmpIsCarrierChannel);
                final String _tmpPhoneNumber;
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                _result.setPhoneNumber(_tmpPhoneNumber);
                final boolean _tmpIsFollowing;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
                _tmpIsFollowing = _tmp_1 != 0;
                _result.setFollowing(_tmpIsFollowing);
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                _result.setUid(_tmpUid);
                final String _tmpTermsOfService;
                _tmpTermsOfService = _cursor.getString(_cursorIndexOfTermsOfService);
                _result.setTermsOfService(_tmpTermsOfService);
                final String _tmpWelcomeMessage;
                _tmpWelcomeMessage = _cursor.getString(_cursorIndexOfWelcomeMessage);
                _result.setWelcomeMessage(_tmpWelcomeMessage);
                final int _tmpMinimumAge;
                _tmpMinimumAge = _cursor.getInt(_cursorIndexOfMinimumAge);
                _result.setMinimumAge(_tmpMinimumAge);
                final boolean _tmpIsHotChannel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsHotChannel);
                _tmpIsHotChannel = _tmp_2 != 0;
                _result.setHot(_tmpIsHotChannel);
                final boolean _tmpNotificationSubscribed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationSubscribed);
                _tmpNotificationSubscribed = _tmp_3 != 0;
                _result.setNotificationsEnabled(_tmpNotificationSubscribed);
                // getLong cannot return null, so the isNull check keeps a NULL createdAt distinct
                // from a stored number. The boxed Long goes to RoomConverters.toDate either way,
                // and that converter decides what a missing date becomes.
                final Date _tmpCreatedAt;
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = RoomConverters.toDate(_tmp_4);
                _result.setCreatedAt(_tmpCreatedAt);
                // contentUpdatedAt follows the same NULL-preserving path as createdAt before
                // conversion to Date.
                final Date _tmpContentUpdatedAt;
                final Long _tmp_5;
                if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
                }
                _tmpContentUpdatedAt = RoomConverters.toDate(_tmp_5);
                _result.setContentUpdatedAt(_tmpContentUpdatedAt);
                final String _tmpDefaultBanner;
                _tmpDefaultBanner = _cursor.getString(_cursorIndexOfDefaultBanner);
                _result.setDefaultBannerPath(_tmpDefaultBanner);
                final String _tmpEngagementTypeOrder;
                _tmpEngagementTypeOrder = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
                _result.setEngagementTypeOrder(_tmpEngagementTypeOrder);
                // lastFetch may be NULL in storage; the check keeps that distinct from a stored
                // timestamp before conversion.
                final Date _tmpLastFetch;
                final Long _tmp_6;
                if (_cursor.isNull(_cursorIndexOfLastFetch)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
                }
                _tmpLastFetch = RoomConverters.toDate(_tmp_6);
                _result.setLastFetch(_tmpLastFetch);
                final boolean _tmpIsBroadcasted;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
                _tmpIsBroadcasted = _tmp_7 != 0;
                _result.setBroadcasted(_tmpIsBroadcasted);
                final String _tmpPartnerName;
                _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
                _result.setPartnerName(_tmpPartnerName);
                final String _tmpPartnerUid;
                _tmpPartnerUid = _cursor.getString(_cursorIndexOfPartnerUid);
                _result.setPartnerUid(_tmpPartnerUid);
                final boolean _tmpIsSubscribed;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribed);
                _tmpIsSubscribed = _tmp_8 != 0;
                _result.setSubscribed(_tmpIsSubscribed);
                final long _tmpLastPushIndex;
                _tmpLastPushIndex = _cursor.getLong(_cursorIndexOfLastPushIndex);
                _result.setLastPushIndex(_tmpLastPushIndex);
                final boolean _tmpIsCommentWallEnabled;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
                _tmpIsCommentWallEnabled = _tmp_9 != 0;
                _result.setCommentWallEnabled(_tmpIsCommentWallEnabled);
                final String _tmpTags;
                _tmpTags = _cursor.getString(_cursorIndexOfTags);
                _result.setTags(_tmpTags);
                final boolean _tmpIsStoreEnabled;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsStoreEnabled);
                _tmpIsStoreEnabled = _tmp_10 != 0;
                _result.setStoreEnabled(_tmpIsStoreEnabled);
                final int _tmpChannelViewMode;
                _tmpChannelViewMode = _cursor.getInt(_cursorIndexOfViewMode);
                _result.setViewMode(_tmpChannelViewMode);
                final int _tmpFollowRequirementType;
                _tmpFollowRequirementType = _cursor.getInt(_cursorIndexOfFollowRequirementType);
                _result.setFollowRequirementType(_tmpFollowRequirementType);
                final boolean _tmpIs_locked;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocked);
                _tmpIs_locked = _tmp_11 != 0;
                _result.setLocked(_tmpIs_locked);
                final int _tmpChannelType;
                _tmpChannelType = _cursor.getInt(_cursorIndexOfType);
                _result.setChannelType(_tmpChannelType);
                final String _tmpLock_reasons;
                _tmpLock_reasons = _cursor.getString(_cursorIndexOfLockReasons);
                _result.setLockReasons(_tmpLock_reasons);
                final String _tmpIcon_url;
                _tmpIcon_url = _cursor.getString(_cursorIndexOfIcon_url);
                _result.setCommIconUrl(_tmpIcon_url);
                final int _tmpOrderIndex;
                _tmpOrderIndex = _cursor.getInt(_cursorIndexOforderIndex);
                _result.setOrderIndex(_tmpOrderIndex);
            } else {
                // An empty table gives null, not a Channel with default fields, so callers must
                // handle a null result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The LiveData delivers null while the table is empty and a new Channel object after each
     * change to the Channel table, even when the oldest row itself did not change.
     */
    @Override
    public LiveData<Channel> observeOldestChannel() {
        // This must stay identical to the query in getOldestChannel, so that the observed value
        // and the one-shot read pick the same row.
        final String _sql = "SELECT * FROM Channel ORDER BY channel.createdAt LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query re-runs only when the Channel table is invalidated, so changes to other tables
        // never refresh this value. The false flag means each re-query runs outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Channel"}, false, new Callable<Channel>() {
            @Override
            public Channel call() throws Exception {
                // This runs on each invalidation and not on the caller's thread, so there is no
                // assertNotSuspendingTransaction check here as there is in getOldestChannel.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
                    final int _cursorIndexOfIsHotChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfNotificationSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationsEnabled");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfContentUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdatedAt");
                    final int _cursorIndexOfDefaultBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
                    final int _cursorIndexOfEngagementTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementTypeOrder");
                    final int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetch");
                    final int _cursorIndexOfIsBroadcasted = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcasted");
                    final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
                    final int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
                    final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
                    final int _cursorIndexOfLastPushIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushIndex");
                    final int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfIsStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
                    final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
                    final int _cursorIndexOfFollowRequirementType = CursorUtil.getColumnIndexOrThrow(_cursor, "followRequirementType");
                    final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
                    final int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
                    final int _cursorIndexOfIcon_url = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
                    final int _cursorIndexOforderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
                    final Channel _result;
                    // An empty table posts null to observers rather than keeping the previous
                    // value.
                    if (_cursor.moveToFirst()) {
                        _result = new Channel();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        _result.setDescription(_tmpDescription);
                        final String _tmpShortDscription;
                        _tmpShortDscription = _cursor.getString(_cursorIndexOfShortDescription);
                        _result.setShortDescription(_tmpShortDscription);
                        final long _tmpNumberOfFollowers;
                        _tmpNumberOfFollowers = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
                        _result.setNumberOfFollowers(_tmpNumberOfFollowers);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        _result.setIcon(_tmpIcon);
                        final boolean _tmpIsCarrierChannel;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsCarrierChannel);
                        _tmpIsCarrierChannel = _tmp != 0;
                        _result.setCarrierChannel(_tmpIsCarrierChannel);
                        final String _tmpPhoneNumber;
                        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                        _result.setPhoneNumber(_tmpPhoneNumber);
                        final boolean _tmpIsFollowing;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
                        _tmpIsFollowing = _tmp_1 != 0;
                        _result.setFollowing(_tmpIsFollowing);
                        final String _tmpUid;
                        _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        _result.setUid(_tmpUid);
                        final String _tmpTermsOfService;
                        _tmpTermsOfService = _cursor.getString(_cursorIndexOfTermsOfService);
                        _result.setTermsOfService(_tmpTermsOfService);
                        final String _tmpWelcomeMessage;
                        _tmpWelcomeMessage = _cursor.getString(_cursorIndexOfWelcomeMessage);
                        _result.setWelcomeMessage(_tmpWelcomeMessage);
                        final int _tmpMinimumAge;
                        _tmpMinimumAge = _cursor.getInt(_cursorIndexOfMinimumAge);
                        _result.setMinimumAge(_tmpMinimumAge);
                        final boolean _tmpIsHotChannel;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHotChannel);
                        _tmpIsHotChannel = _tmp_2 != 0;
                        _result.setHot(_tmpIsHotChannel);
                        final boolean _tmpNotificationSubscribed;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationSubscribed);
                        _tmpNotificationSubscribed = _tmp_3 != 0;
                        _result.setNotificationsEnabled(_tmpNotificationSubscribed);
                        final Date _tmpCreatedAt;
                        final Long _tmp_4;
                        // This check keeps NULL distinct from a stored number before
                        // RoomConverters.toDate, as in getOldestChannel.
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = RoomConverters.toDate(_tmp_4);
                        _result.setCreatedAt(_tmpCreatedAt);
                        final Date _tmpContentUpdatedAt;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
                        }
                        _tmpContentUpdatedAt = RoomConverters.toDate(_tmp_5);
                        _result.setContentUpdatedAt(_tmpContentUpdatedAt);
                        final String _tmpDefaultBanner;
                        _tmpDefaultBanner = _cursor.getString(_cursorIndexOfDefaultBanner);
                        _result.setDefaultBannerPath(_tmpDefaultBanner);
                        final String _tmpEngagementTypeOrder;
                        _tmpEngagementTypeOrder = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
                        _result.setEngagementTypeOrder(_tmpEngagementTypeOrder);
                        final Date _tmpLastFetch;
                        final Long _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfLastFetch)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
                        }
                        _tmpLastFetch = RoomConverters.toDate(_tmp_6);
                        _result.setLastFetch(_tmpLastFetch);
                        final boolean _tmpIsBroadcasted;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
                        _tmpIsBroadcasted = _tmp_7 != 0;
                        _result.setBroadcasted(_tmpIsBroadcasted);
                        final String _tmpPartnerName;
                        _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
                        _result.setPartnerName(_tmpPartnerName);
                        final String _tmpPartnerUid;
                        _tmpPartnerUid = _cursor.getString(_cursorIndexOfPartnerUid);
                        _result.setPartnerUid(_tmpPartnerUid);
                        final boolean _tmpIsSubscribed;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribed);
                        _tmpIsSubscribed = _tmp_8 != 0;
                        _result.setSubscribed(_tmpIsSubscribed);
                        final long _tmpLastPushIndex;
                        _tmpLastPushIndex = _cursor.getLong(_cursorIndexOfLastPushIndex);
                        _result.setLastPushIndex(_tmpLastPushIndex);
                        final boolean _tmpIsCommentWallEnabled;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
                        _tmpIsCommentWallEnabled = _tmp_9 != 0;
                        _result.setCommentWallEnabled(_tmpIsCommentWallEnabled);
                        final String _tmpTags;
                        _tmpTags = _cursor.getString(_cursorIndexOfTags);
                        _result.setTags(_tmpTags);
                        final boolean _tmpIsStoreEnabled;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsStoreEnabled);
                        _tmpIsStoreEnabled = _tmp_10 != 0;
                        _result.setStoreEnabled(_tmpIsStoreEnabled);
                        final int _tmpChannelViewMode;
                        _tmpChannelViewMode = _cursor.getInt(_cursorIndexOfViewMode);
                        _result.setViewMode(_tmpChannelViewMode);
                        final int _tmpFollowRequirementType;
                        _tmpFollowRequirementType = _cursor.getInt(_cursorIndexOfFollowRequirementType);
                        _result.setFollowRequirementType(_tmpFollowRequirementType);
                        final boolean _tmpIs_locked;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIs_locked = _tmp_11 != 0;
                        _result.setLocked(_tmpIs_locked);
                        final int _tmpChannelType;
                        _tmpChannelType = _cursor.getInt(_cursorIndexOfType);
                        _result.setChannelType(_tmpChannelType);
                        final String _tmpLock_reasons;
                        _tmpLock_reasons = _cursor.getString(_cursorIndexOfLockReasons);
                        _result.setLockReasons(_tmpLock_reasons);
                        final String _tmpIcon_url;
                        _tmpIcon_url = _cursor.getString(_cursorIndexOfIcon_url);
                        _result.setCommIconUrl(_tmpIcon_url);
                        final int _tmpOrderIndex;
                        _tmpOrderIndex = _cursor.getInt(_cursorIndexOforderIndex);
                        _result.setOrderIndex(_tmpOrderIndex);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement stays acquired for the next
                    // re-query triggered by a change to Channel.
                    _cursor.close();
                }
            }

            // The statement is released only when this callable is finalized, not after each
            // query, because the same statement is re-run every time the Channel table changes.
            // Releasing it inside call() would hand a pooled statement back while this LiveData
            // can still use it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
