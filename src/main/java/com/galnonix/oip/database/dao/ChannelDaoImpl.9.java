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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the Channel table. Each read maps every column back onto a Channel
 * by column name, so the Channel entity's columns and this mapping must change together.
 */
public final class ChannelDaoImpl implements ChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

  private final EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;

  private final EntityDeletionOrUpdateAdapter<Channel> __deletionAdapterOfChannel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfSetFollowing;

  private final SharedSQLiteStatement __preparedStmtOfSetBroadcasted;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastPushIndex;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  @Override
  public List<Channel> getHotUnfollowedChannels(int limit) {
    // Only hot channels the user does not follow, newest content first. SQLite sorts NULL below
    // every value, so rows without contentUpdatedAt come last under DESC. A limit of 0 yields an
    // empty list, and a negative limit removes the upper bound in SQLite.
    final String _sql = "SELECT * FROM Channel WHERE isHot = 1 AND Channel.isFollowing = 0 ORDER BY contentUpdatedAt DESC LIMIT ?";
    // The argument count of 1 must match the single placeholder in the SQL. The statement comes
    // from a shared pool and has to be released exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to long for binding, so every int value is bound as given.
    _statement.bindLong(_argIndex, limit);
    // A blocking query is not allowed inside a suspending transaction; this check makes that
    // misuse fail here rather than block the transaction's thread.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, before the loop, so the column order of SELECT * does
      // not matter. If a column is missing, this throws before any row is read, instead of
      // returning partly filled channels.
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
      // Sized to the row count up front. When no row matches, the method returns an empty list,
      // never null.
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      // The cursor starts before the first row, so with zero rows the loop body never runs.
      while (_cursor.moveToNext()) {
        final Channel _item;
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
        // Booleans are stored as integers, and any non-zero value maps to true, not just 1.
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
        final Date _tmpCreatedAt;
        final Long _tmp_4;
        // The null check comes before getLong so that a missing timestamp reaches the converter as
        // null rather than as a number. The same pattern repeats for contentUpdatedAt and
        // lastFetch.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = RoomConverters.toDate(_tmp_4);
        _item.setCreatedAt(_tmpCreatedAt);
        final Date _tmpContentUpdatedAt;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
        }
        _tmpContentUpdatedAt = RoomConverters.toDate(_tmp_5);
        _item.setContentUpdatedAt(_tmpContentUpdatedAt);
        final String _tmpDefaultBannerPath;
        _tmpDefaultBannerPath = _cursor.getString(_cursorIndexOfDefaultBannerPath);
        _item.setDefaultBannerPath(_tmpDefaultBannerPath);
        final String _tmpEngagementTypeOrder;
        _tmpEngagementTypeOrder = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
        _item.setEngagementTypeOrder(_tmpEngagementTypeOrder);
        final Date _tmpLastFetch;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLastFetch)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
        }
        _tmpLastFetch = RoomConverters.toDate(_tmp_6);
        _item.setLastFetch(_tmpLastFetch);
        final boolean _tmpIsBroadcasted;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
        _tmpIsBroadcasted = _tmp_7 != 0;
        _item.setBroadcasted(_tmpIsBroadcasted);
        final String _tmpPartnerName;
        _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
        _item.setPartnerName(_tmpPartnerName);
        final String _tmpPartnerUid;
        _tmpPartnerUid = _cursor.getString(_cursorIndexOfPartnerUid);
        _item.setPartnerUid(_tmpPartnerUid);
        final boolean _tmpIsSubscribed;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribed);
        _tmpIsSubscribed = _tmp_8 != 0;
        _item.setSubscribed(_tmpIsSubscribed);
        final long _tmpLastPushIndex;
        // Read as long to match the column's range. An int read here would truncate values above
        // Integer.MAX_VALUE.
        _tmpLastPushIndex = _cursor.getLong(_cursorIndexOfLastPushIndex);
        _item.setLastPushIndex(_tmpLastPushIndex);
        final boolean _tmpIsCommentWallEnabled;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
        _tmpIsCommentWallEnabled = _tmp_9 != 0;
        _item.setCommentWallEnabled(_tmpIsCommentWallEnabled);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final boolean _tmpStoreEnabled;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfStoreEnabled);
        _tmpStoreEnabled = _tmp_10 != 0;
        _item.setStoreEnabled(_tmpStoreEnabled);
        final int _tmpViewMode;
        _tmpViewMode = _cursor.getInt(_cursorIndexOfViewMode);
        _item.setViewMode(_tmpViewMode);
        final int _tmpFollowRequirementType;
        _tmpFollowRequirementType = _cursor.getInt(_cursorIndexOfFollowRequirementType);
        _item.setFollowRequirementType(_tmpFollowRequirementType);
        final boolean _tmpIsLocked;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_11 != 0;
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
      // The cursor is closed before the statement goes back to the pool, and both happen even if
      // mapping a row throws. The statement must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Channel>> observeHotChannels(int limit) {
    // Unlike getHotUnfollowedChannels, this has no isFollowing filter, so followed hot channels
    // are included. The ordering and LIMIT rules are the same.
    final String _sql = "SELECT * FROM Channel WHERE isHot = 1 ORDER BY contentUpdatedAt DESC LIMIT ?";
    // This statement is bound once, here. The LiveData keeps it for its whole life, so a different
    // limit needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // Any committed write to the Channel table invalidates this LiveData and runs the callable
    // again. The table name must match the table in the SQL, or updates will not be delivered.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Channel"}, false, new Callable<List<Channel>>() {
      @Override
      public List<Channel> call() throws Exception {
        // Each run opens a fresh cursor over the reused statement. Rows therefore reflect the
        // table as of that run, not as of the first one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookup is repeated per run because each run has its own cursor.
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
          final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Channel _item;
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
            final Date _tmpCreatedAt;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = RoomConverters.toDate(_tmp_4);
            _item.setCreatedAt(_tmpCreatedAt);
            final Date _tmpContentUpdatedAt;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
            }
            _tmpContentUpdatedAt = RoomConverters.toDate(_tmp_5);
            _item.setContentUpdatedAt(_tmpContentUpdatedAt);
            final String _tmpDefaultBannerPath;
            _tmpDefaultBannerPath = _cursor.getString(_cursorIndexOfDefaultBannerPath);
            _item.setDefaultBannerPath(_tmpDefaultBannerPath);
            final String _tmpEngagementTypeOrder;
            _tmpEngagementTypeOrder = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
            _item.setEngagementTypeOrder(_tmpEngagementTypeOrder);
            final Date _tmpLastFetch;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastFetch)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
            }
            _tmpLastFetch = RoomConverters.toDate(_tmp_6);
            _item.setLastFetch(_tmpLastFetch);
            final boolean _tmpIsBroadcasted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
            _tmpIsBroadcasted = _tmp_7 != 0;
            _item.setBroadcasted(_tmpIsBroadcasted);
            final String _tmpPartnerName;
            _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
            _item.setPartnerName(_tmpPartnerName);
            final String _tmpPartnerUid;
            _tmpPartnerUid = _cursor.getString(_cursorIndexOfPartnerUid);
            _item.setPartnerUid(_tmpPartnerUid);
            final boolean _tmpIsSubscribed;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribed);
            _tmpIsSubscribed = _tmp_8 != 0;
            _item.setSubscribed(_tmpIsSubscribed);
            final long _tmpLastPushIndex;
            _tmpLastPushIndex = _cursor.getLong(_cursorIndexOfLastPushIndex);
            _item.setLastPushIndex(_tmpLastPushIndex);
            final boolean _tmpIsCommentWallEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
            _tmpIsCommentWallEnabled = _tmp_9 != 0;
            _item.setCommentWallEnabled(_tmpIsCommentWallEnabled);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _item.setTags(_tmpTags);
            final boolean _tmpStoreEnabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfStoreEnabled);
            _tmpStoreEnabled = _tmp_10 != 0;
            _item.setStoreEnabled(_tmpStoreEnabled);
            final int _tmpViewMode;
            _tmpViewMode = _cursor.getInt(_cursorIndexOfViewMode);
            _item.setViewMode(_tmpViewMode);
            final int _tmpFollowRequirementType;
            _tmpFollowRequirementType = _cursor.getInt(_cursorIndexOfFollowRequirementType);
            _item.setFollowRequirementType(_tmpFollowRequirementType);
            final boolean _tmpIsLocked;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_11 != 0;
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
          // Only the cursor is closed here. The statement must stay usable for the next
          // invalidation.
          _cursor.close();
        }
      }

      // The query is reused on every invalidation, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
