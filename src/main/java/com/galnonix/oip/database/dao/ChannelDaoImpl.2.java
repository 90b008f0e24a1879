package com.galnonix.oip.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.galnonix.oip.database.converter.DateConverters;
import com.galnonix.oip.database.entity.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps rows of the Channel table to Channel objects. Each method is a blocking query on the
 * caller's thread. Room refuses such queries on the main thread unless the database was built to
 * allow them.
 */
public final class ChannelDaoImpl implements ChannelDao {
  private final RoomDatabase __db;

  @Override
  public List<Channel> getAllChannels() {
    final String _sql = "SELECT * FROM Channel";
    // The statement comes from a shared pool, so it must be released exactly once. The finally
    // block below does that on every path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room reject this blocking query when it is made from inside a suspending transaction
    // context.
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied into memory first, so rows are read lazily
    // from the open cursor. The null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once, before any row is read. SELECT * is used, so each named
      // column must exist in the table. A missing or renamed column throws
      // IllegalArgumentException here rather than returning partial objects.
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
      // Presized to the row count, so an empty table gives an empty list, never null.
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      // Every column is copied through a setter. A Channel field with no column here keeps
      // whatever default the Channel constructor gives it.
      while (_cursor.moveToNext()) {
        final Channel _item;
        _item = new Channel();
        final int _tmpId;
        // getInt on a NULL id yields 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        // getString returns null for a NULL column, so every String field may be null.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpShortDescription;
        _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _item.setShortDescription(_tmpShortDescription);
        final long _tmpNumberOfFollowers;
        // Read as a long, so follower counts beyond the int range are kept.
        _tmpNumberOfFollowers = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
        _item.setNumberOfFollowers(_tmpNumberOfFollowers);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final boolean _tmpIsCarrierChannel;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCarrierChannel);
        // Booleans are stored as integers. Any nonzero value reads as true, and a NULL column
        // reads as 0 and so becomes false.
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
        // A NULL minimumAge reads as 0.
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
        // The explicit null check matters because Cursor.getLong on a NULL column returns 0.
        // Without it, a missing date would reach DateConverters.toDate as 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(DateConverters.toDate(_tmpCreatedAt));
        final Long _tmpContentUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
          _tmpContentUpdatedAt = null;
        } else {
          _tmpContentUpdatedAt = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
        }
        _item.setContentUpdatedAt(DateConverters.toDate(_tmpContentUpdatedAt));
        final String _tmpDefaultBannerPath;
        _tmpDefaultBannerPath = _cursor.getString(_cursorIndexOfDefaultBannerPath);
        _item.setDefaultBannerPath(_tmpDefaultBannerPath);
        final String _tmpEngagementTypeOrder;
        _tmpEngagementTypeOrder = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
        _item.setEngagementTypeOrder(_tmpEngagementTypeOrder);
        final Long _tmpLastFetch;
        if (_cursor.isNull(_cursorIndexOfLastFetch)) {
          _tmpLastFetch = null;
        } else {
          _tmpLastFetch = _cursor.getLong(_cursorIndexOfLastFetch);
        }
        _item.setLastFetch(DateConverters.toDate(_tmpLastFetch));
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
        // A NULL lastPushIndex reads as 0, the same as a stored 0.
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
        // viewMode, followRequirementType and channelType are plain ints. NULL reads as 0, and no
        // range check is made here.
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
        // Rows are added in cursor order. No ORDER BY is given, so callers must not rely on
        // orderIndex ordering.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Both run even when column
      // lookup or a read throws.
      _cursor.close();
      // After release the pooled statement may be reused by another query, so it must not be
      // touched again.
      _statement.release();
    }
  }

  @Override
  public Channel getChannelByName(String channelName) {
    // SQLite matches column names case-insensitively, so "Name" selects the same column that is
    // read below as "name". A null argument becomes "Name = NULL", which is never true in SQL, so
    // a null channelName always returns null from this method.
    final String _sql = "SELECT * FROM Channel WHERE Name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1.
    int _argIndex = 1;
    // bindString is only called with a non-null value. A null name is bound as SQL NULL instead.
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs only after the argument is bound, since executing it takes the statement's
    // bound values.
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
      final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
      final int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationsEnabled");
      // Same timestamp handling as in getAllChannels. A NULL column stays null instead of turning
      // into 0.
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
      // Stays null if the name matched no row.
      final Channel _result;
      // Only the first row is read. If several channels share the name, the one returned depends
      // on SQLite's row order, since the query has no ORDER BY. With no match the method returns
      // null rather than throwing.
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
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(DateConverters.toDate(_tmpCreatedAt));
        final Long _tmpContentUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
          _tmpContentUpdatedAt = null;
        } else {
          _tmpContentUpdatedAt = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
        }
        _result.setContentUpdatedAt(DateConverters.toDate(_tmpContentUpdatedAt));
        final String _tmpDefaultBannerPath;
        _tmpDefaultBannerPath = _cursor.getString(_cursorIndexOfDefaultBannerPath);
        _result.setDefaultBannerPath(_tmpDefaultBannerPath);
        final String _tmpEngagementTypeOrder;
        _tmpEngagementTypeOrder = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
        _result.setEngagementTypeOrder(_tmpEngagementTypeOrder);
        final Long _tmpLastFetch;
        if (_cursor.isNull(_cursorIndexOfLastFetch)) {
          _tmpLastFetch = null;
        } else {
          _tmpLastFetch = _cursor.getLong(_cursorIndexOfLastFetch);
        }
        _result.setLastFetch(DateConverters.toDate(_tmpLastFetch));
        final boolean _tmpIsBroadcasted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
        _tmpIsBroadcasted = _tmp_4 != 0;
        _result.setBroadcasted(_tmpIsBroadcasted);
        final String _tmpPartnerName;
        _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
        _result.setPartnerName(_tmpPartnerName);
        final String _tmpPartnerUid;
        _tmpPartnerUid = _cursor.getString(_cursorIndexOfPartnerUid);
        _result.setPartnerUid(_tmpPartnerUid);
        final boolean _tmpIsSubscribed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribed);
        _tmpIsSubscribed = _tmp_5 != 0;
        _result.setSubscribed(_tmpIsSubscribed);
        final long _tmpLastPushIndex;
        _tmpLastPushIndex = _cursor.getLong(_cursorIndexOfLastPushIndex);
        _result.setLastPushIndex(_tmpLastPushIndex);
        final boolean _tmpIsCommentWallEnabled;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
        _tmpIsCommentWallEnabled = _tmp_6 != 0;
        _result.setCommentWallEnabled(_tmpIsCommentWallEnabled);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(_tmpTags);
        final boolean _tmpStoreEnabled;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfStoreEnabled);
        _tmpStoreEnabled = _tmp_7 != 0;
        _result.setStoreEnabled(_tmpStoreEnabled);
        final int _tmpViewMode;
        _tmpViewMode = _cursor.getInt(_cursorIndexOfViewMode);
        _result.setViewMode(_tmpViewMode);
        final int _tmpFollowRequirementType;
        _tmpFollowRequirementType = _cursor.getInt(_cursorIndexOfFollowRequirementType);
        _result.setFollowRequirementType(_tmpFollowRequirementType);
        final boolean _tmpIsLocked;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_8 != 0;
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
      // Same cleanup order as in getAllChannels. It also runs when moveToFirst finds no row and
      // null is returned.
      _cursor.close();
      _statement.release();
    }
  }

}
