package com.galnonix.oip.database.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.galnonix.oip.database.converter.RoomConverters;
import com.galnonix.oip.database.entity.Channel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Reads Channel rows through Room. The non-LiveData methods run the query on the calling thread,
 * and Room rejects them on the main thread unless the database was built to allow that.
 */
public final class ChannelDaoImpl implements ChannelDao {

    private final RoomDatabase __db;

    private final SharedSQLiteStatement __preparedStatement;

    private final SharedSQLiteStatement __otherPreparedStatement;

    @Override
    public Channel getChannelByUid(String uid) {
        // Binding a null uid gives "uid = NULL", which is never true in SQL, so a null uid always
        // returns null rather than failing.
        final String _sql = "SELECT * FROM Channel WHERE uid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        // This check must come before the query. A blocking read here must not run inside a
        // suspending transaction on this thread.
        __db.assertNotSuspendingTransaction();
        // The cursor and the pooled statement are both released in the finally block, on every
        // path. Returning early or throwing between acquire and try would leak the statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by name once, not per field. A renamed or dropped column
            // throws here before any row is read, rather than filling a field from the wrong
            // column.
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
            final Channel _result;
            // Only the first row is used. Without ORDER BY, if several rows shared a uid, which
            // one comes back would be unspecified. No row gives null.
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
                final String _tmpShortDescription;
                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                _result.setShortDescription(_tmpShortDescription);
                final long _tmpNumberOfFollowers;
                _tmpNumberOfFollowers = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
                _result.setNumberOfFollowers(_tmpNumberOfFollowers);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _result.setIcon(_tmpIcon);
                final boolean _tmpIsCarrierChannel;
                // Booleans are stored as integers, and any nonzero value counts as true. For
                // example, 1 and 2 both read as true, and 0 reads as false.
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
                final boolean _tmpIsHot;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmpIsHot = _tmp_2 != 0;
                _result.setHot(_tmpIsHot);
                final boolean _tmpNotificationsEnabled;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
                _tmpNotificationsEnabled = _tmp_3 != 0;
                _result.setNotificationsEnabled(_tmpNotificationsEnabled);
                final Date _tmpCreatedAt;
                // Boxed so NULL survives. getLong cannot report NULL, so the isNull check must
                // come first or an unset date would be indistinguishable from the stored value 0.
                final Long _tmp_4;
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
                final String _tmpDefaultBannerPath;
                _tmpDefaultBannerPath = _cursor.getString(_cursorIndexOfDefaultBannerPath);
                _result.setDefaultBannerPath(_tmpDefaultBannerPath);
                final String _tmpEngagementTypeOrder;
                _tmpEngagementTypeOrder = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
                _result.setEngagementTypeOrder(_tmpEngagementTypeOrder);
                // Same NULL handling as the other dates. The null check must stay ahead of
                // getLong.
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
                final boolean _tmpStoreEnabled;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfStoreEnabled);
                _tmpStoreEnabled = _tmp_10 != 0;
                _result.setStoreEnabled(_tmpStoreEnabled);
                final int _tmpViewMode;
                _tmpViewMode = _cursor.getInt(_cursorIndexOfViewMode);
                _result.setViewMode(_tmpViewMode);
                final int _tmpFollowRequirementType;
                _tmpFollowRequirementType = _cursor.getInt(_cursorIndexOfFollowRequirementType);
                _result.setFollowRequirementType(_tmpFollowRequirementType);
                final boolean _tmpIsLocked;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocked);
                _tmpIsLocked = _tmp_11 != 0;
                _result.setLocked(_tmpIsLocked);
                final int _tmpChannelType;
                _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
                _result.setChannelType(_tmpChannelType);
                final String _tmpLockReasons;
                _tmpLockReasons = _cursor.getString(_cursorIndexOfLockReasons);
                _result.setLockReasons(_tmpLockReasons);
                final String _tmpCommIconURL;
                _tmpCommIconURL = _cursor.getString(_cursorIndexOfCommIconURL);
                _result.setCommIconURL(_tmpCommIconURL);
                final int _tmpOrderIndex;
                _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
                _result.setOrderIndex(_tmpOrderIndex);
              } else {
                _result = null;
              }
              return _result;
            } finally {
              _cursor.close();
              _statement.release();
            }
        }

    @Override
    public LiveData<String> observeTermsOfService(int channelId) {
        // A single-column query. Column 0 below is termsOfService, and adding columns ahead of it
        // would shift that index.
        final String _sql = "SELECT termsOfService FROM Channel WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound once, here, and reused by every re-run of call(). The id cannot change for the
        // life of the returned LiveData.
        _statement.bindLong(_argIndex, channelId);
        // Watching the whole Channel table means any write to any channel re-runs this query, not
        // just writes to this id. The false argument runs each re-query outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Channel"}, false, new Callable<String>() {
            // The statement is released only when this callable is collected, not after each
            // call(). Releasing it in call() would break later re-runs, which reuse the same bound
            // statement.
            @Override
            protected void finalize() {
              _statement.release();
            }

            @Override
            public String call() throws Exception {
              final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
              try {
                final String _result;
                // No channel with this id yields null, so observers must handle null as well as a
                // real value.
                if (_cursor.moveToFirst()) {
                  _result = _cursor.getString(0);
                } else {
                  _result = null;
                }
                return _result;
              } finally {
                // Only the cursor is closed per run. The statement stays alive for the next
                // invalidation.
                _cursor.close();
              }
            }
        });
    }

    @Override
    public LiveData<String> observePhoneNumber(int channelId) {
        // A single-column query. Column 0 below is phoneNumber.
        final String _sql = "SELECT phoneNumber FROM Channel WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, channelId);
        // Any write to the Channel table triggers a re-query, even one that leaves this row's
        // phone number unchanged. Observers may therefore see the same value repeated.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Channel"}, false, new Callable<String>() {
            // Statement lifetime is tied to this callable, as in observeTermsOfService. It must
            // outlive every call().
            @Override
            protected void finalize() {
              _statement.release();
            }

            @Override
            public String call() throws Exception {
              final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
              try {
                final String _result;
                // Null when no channel has this id.
                if (_cursor.moveToFirst()) {
                  _result = _cursor.getString(0);
                } else {
                  _result = null;
                }
                return _result;
              } finally {
                _cursor.close();
              }
            }
        });
    }

    @Override
    public Channel getChannelByChatUid(String chatUid) {
        // Selecting only Channel.* keeps Chat's own id and uid out of the result. Because of that,
        // the unqualified "id" and "uid" lookups below resolve to the Channel columns.
        final String _sql = "SELECT Channel.* FROM Chat LEFT JOIN Channel ON Chat.channelId = Channel.id WHERE Chat.uid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null chat uid never matches "Chat.uid = ?", so it returns null.
        if (chatUid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, chatUid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // With a LEFT JOIN, a chat whose channelId matches no channel still yields one row,
            // with every Channel column NULL.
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
            final Channel _result;
            // A row exists whenever the chat exists, even with no matching channel. In that case a
            // Channel object built from NULL columns is returned instead of null, with its uid
            // read as null. A null result means only that no chat had this uid.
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
              final String _tmpShortDescription;
              _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
              _result.setShortDescription(_tmpShortDescription);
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
              final boolean _tmpIsHot;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsHot);
              _tmpIsHot = _tmp_2 != 0;
              _result.setHot(_tmpIsHot);
              final boolean _tmpNotificationsEnabled;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
              _tmpNotificationsEnabled = _tmp_3 != 0;
              _result.setNotificationsEnabled(_tmpNotificationsEnabled);
              final Date _tmpCreatedAt;
              final Long _tmp_4;
              // On the unmatched-chat row, all three dates take this NULL branch.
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
              final String _tmpDefaultBannerPath;
              _tmpDefaultBannerPath = _cursor.getString(_cursorIndexOfDefaultBannerPath);
              _result.setDefaultBannerPath(_tmpDefaultBannerPath);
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
              final boolean _tmpStoreEnabled;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfStoreEnabled);
              _tmpStoreEnabled = _tmp_10 != 0;
              _result.setStoreEnabled(_tmpStoreEnabled);
              final int _tmpViewMode;
              _tmpViewMode = _cursor.getInt(_cursorIndexOfViewMode);
              _result.setViewMode(_tmpViewMode);
              final int _tmpFollowRequirementType;
              _tmpFollowRequirementType = _cursor.getInt(_cursorIndexOfFollowRequirementType);
              _result.setFollowRequirementType(_tmpFollowRequirementType);
              final boolean _tmpIsLocked;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocked);
              _tmpIsLocked = _tmp_11 != 0;
              _result.setLocked(_tmpIsLocked);
              final int _tmpChannelType;
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
              _result.setChannelType(_tmpChannelType);
              final String _tmpLockReasons;
              _tmpLockReasons = _cursor.getString(_cursorIndexOfLockReasons);
              _result.setLockReasons(_tmpLockReasons);
              final String _tmpCommIconURL;
              _tmpCommIconURL = _cursor.getString(_cursorIndexOfCommIconURL);
              _result.setCommIconURL(_tmpCommIconURL);
              final int _tmpOrderIndex;
              _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
              _result.setOrderIndex(_tmpOrderIndex);
            } else {
              _result = null;
            }
            return _result;
          } finally {
            _cursor.close();
            // Released in the same order as getChannelByUid: cursor first, then statement.
            _statement.release();
          }
    }

    @Override
    public List<String> getNonFollowedUids(Set<String> uids) {
        // The SQL is built per call because the IN list needs one placeholder per uid. For
        // example, 3 uids give "uid IN (?,?,?)".
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT uid FROM Channel WHERE isFollowing = 0 AND uid IN (");
        // uids must not be null, since size() is called on it directly. An empty set produces "IN
        // ()", which SQLite accepts as matching nothing, so the result is an empty list.
        final int _inputSize = uids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // There are no fixed parameters, so the argument count equals the set size. A very large
        // set can exceed SQLite's limit on bound parameters and fail.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Parameters are bound in the set's iteration order, starting at 1. Order does not affect
        // the result because all of them sit in one IN list. The loop must bind exactly _inputSize
        // values to match the placeholders.
        for (String _item : uids) {
          // A null element binds NULL, which never matches in an IN list, so it adds nothing to
          // the result.
          if (_item == null) {
            _statement.bindNull(_argIndex);
          } else {
            _statement.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row count is used only to size the list up front. The order of the returned uids
          // is unspecified, since the query has no ORDER BY.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item_1;
            // A matching row's uid equals a non-null input, so this branch is reached only if the
            // column value itself is NULL. Rows whose isFollowing is NULL fail "isFollowing = 0"
            // and are never returned.
            if (_cursor.isNull(0)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(0);
            }
            // Each matching row adds one entry. Uids from the set that match no channel are left
            // out, as are uids of followed channels.
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
    }
}
