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
 * Room-backed implementation of ChannelDao. The observe methods return LiveData that keep their
 * pooled statement and re-run it on table invalidation. getChannelByEngagementId runs once and
 * releases its statement before returning.
 */
public final class ChannelDaoImpl implements ChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

  private final EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;

  private final EntityDeletionOrUpdateAdapter<Channel> __deletionAdapterOfChannel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFollowingById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBroadcastedById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUnfollowed;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUnpinned;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastPushIndexById;

  @Override
  public LiveData<List<ChannelCardData>> observeFollowedChannelCardsByName(String query) {
    // Both joins are LEFT so a followed channel still appears with no engagements or no default
    // chat, and GROUP BY Channel.id folds the joined rows back to one per channel. With no
    // engagements, sum(isNew) is NULL, NULL > 0 is not true, and the CASE yields 0. With
    // engagements whose isNew values are 0, 1 and 0, the sum is 1 and the flag is 1.
    final String _sql = "SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id = Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE isFollowing = 1 AND isCarrierChannel = 0 AND channel.name LIKE ? GROUP BY Channel.id ORDER BY contentUpdatedAt DESC ";
    // A pooled query with one bind slot. It is not released here, because the LiveData below keeps
    // using it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null query binds SQL NULL. "name LIKE NULL" is never true, so the LiveData then emits an
    // empty list. A non-null query is used as the LIKE pattern verbatim: the caller supplies any %
    // or _ wildcards, and without them only whole names match.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The query re-runs whenever Channel, Engagement or Chat is invalidated. A table read by the
    // SQL but missing from this array would leave the list stale after writes to it. The false
    // argument means the re-run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Channel","Engagement","Chat"}, false, new Callable<List<ChannelCardData>>() {
      @Override
      public List<ChannelCardData> call() throws Exception {
        // The statement was bound once, when the LiveData was created. Every re-run reuses that
        // binding, so a new search text needs a new call and a new LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is absent from the result. Renaming an entity column
          // without matching the SELECT therefore fails at the first emission, not at compile
          // time.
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
          final int _cursorIndexOfIsBroadcased = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcasted");
          final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
          final int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
          final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
          final int _cursorIndexOfLastPushIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushIndex");
          final int _cursorIndexOfCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
          final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
          final int _cursorIndexOfFollowRequirementType = CursorUtil.getColumnIndexOrThrow(_cursor, "followRequirementType");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
          final int _cursorIndexOfCommIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
          // chatUid is null for channels that have no chat with isChannelDefault = 1.
          final int _cursorIndexOfChatUid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUid");
          // Holds only 0 or 1, from the CASE in the SQL.
          final int _cursorIndexOfAreNewItemsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "areNewItemsAvailable");
          // The cursor size is used only as the initial list capacity.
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
            _tmpNumberOfFollowers = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
            _item.setNumberOfFollowers(_tmpNumberOfFollowers);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.setIcon(_tmpIcon);
            final boolean _tmpIsCarrierChannel;
            // SQLite has no boolean type. Flags are stored as integers, and any non-zero value is
            // read as true.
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
            // The timestamp columns are checked for NULL so an unset date reaches the converter as
            // null, not as a number. The primitive columns read around it have no such check.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // The value, which may be null, is turned into a Date by RoomConverters.toDate.
            // createdAt, contentUpdatedAt and lastFetch all go through this same path.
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
            final boolean _tmpIsBroadcased;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsBroadcased);
            _tmpIsBroadcased = _tmp_7 != 0;
            _item.setBroadcasted(_tmpIsBroadcased);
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
            final boolean _tmpCommentWallEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfCommentWallEnabled);
            _tmpCommentWallEnabled = _tmp_9 != 0;
            _item.setCommentWallEnabled(_tmpCommentWallEnabled);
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
            final String _tmpCommIconUrl;
            _tmpCommIconUrl = _cursor.getString(_cursorIndexOfCommIconUrl);
            _item.setCommIconUrl(_tmpCommIconUrl);
            final int _tmpOrderIndex;
            _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
            _item.setOrderIndex(_tmpOrderIndex);
            final String _tmpChatUid;
            _tmpChatUid = _cursor.getString(_cursorIndexOfChatUid);
            _item.setChatUid(_tmpChatUid);
            final boolean _tmpAreNewItemsAvailable;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfAreNewItemsAvailable);
            _tmpAreNewItemsAvailable = _tmp_12 != 0;
            _item.setAreNewItemsAvailable(_tmpAreNewItemsAvailable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query lives as long as the LiveData's callable does.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Boolean> observeHasChannels() {
    // An aggregate without GROUP BY always yields one row. An empty Channel table gives COUNT 0,
    // which the CASE maps to 0 and which is read as false.
    final String _sql = "SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM Channel";
    // No bind slots. As in the list query, release is left to the LiveData callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only Channel is observed, so inserts and deletes on that table alone re-evaluate the flag.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Channel"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // 1 becomes true and 0 becomes false. A null read stays null rather than being forced
            // to false.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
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

  @Override
  public Channel getChannelByEngagementId(int engagementId) {
    // The inner JOIN returns nothing when no engagement has the given id or its channelId matches
    // no channel. In both cases the method returns null.
    final String _sql = "SELECT Channel.* FROM Channel JOIN Engagement ON channel.id = engagement.channelId WHERE engagement.id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, engagementId);
    // This is a blocking read on the calling thread. Room rejects it while a suspending
    // transaction is active here.
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfContentUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdatedAt");
      final int _cursorIndexOfDefaultBannerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
      final int _cursorIndexOfEngagementTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementTypeOrder");
      final int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetch");
      final int _cursorIndexOfIsBroadcased = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcasted");
      final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
      final int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
      final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
      final int _cursorIndexOfLastPushIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushIndex");
      final int _cursorIndexOfCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
      final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
      final int _cursorIndexOfFollowRequirementType = CursorUtil.getColumnIndexOrThrow(_cursor, "followRequirementType");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
      final int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
      final int _cursorIndexOfCommIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
      final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
      final Channel _result;
      // Only the first row is mapped. Any further rows for the same engagement id are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Channel();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setShortDescription(_cursor.getString(_cursorIndexOfShortDescription));
        _result.setNumberOfFollowers(_cursor.getLong(_cursorIndexOfNumberOfFollowers));
        _result.setIcon(_cursor.getString(_cursorIndexOfIcon));
        _result.setCarrierChannel(_cursor.getInt(_cursorIndexOfIsCarrierChannel) != 0);
        _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
        _result.setFollowing(_cursor.getInt(_cursorIndexOfIsFollowing) != 0);
        _result.setUid(_cursor.getString(_cursorIndexOfUid));
        _result.setTermsOfService(_cursor.getString(_cursorIndexOfTermsOfService));
        _result.setWelcomeMessage(_cursor.getString(_cursorIndexOfWelcomeMessage));
        _result.setMinimumAge(_cursor.getInt(_cursorIndexOfMinimumAge));
        _result.setHot(_cursor.getInt(_cursorIndexOfIsHot) != 0);
        _result.setNotificationsEnabled(_cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0);
        // Dates are null-checked the same way as in the list query, so a NULL column yields
        // whatever toDate returns for null.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(RoomConverters.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
        }
        _result.setContentUpdatedAt(RoomConverters.toDate(_tmp_1));
        _result.setDefaultBannerPath(_cursor.getString(_cursorIndexOfDefaultBannerPath));
        _result.setEngagementTypeOrder(_cursor.getString(_cursorIndexOfEngagementTypeOrder));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastFetch)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastFetch);
        }
        _result.setLastFetch(RoomConverters.toDate(_tmp_2));
        _result.setBroadcasted(_cursor.getInt(_cursorIndexOfIsBroadcased) != 0);
        _result.setPartnerName(_cursor.getString(_cursorIndexOfPartnerName));
        _result.setPartnerUid(_cursor.getString(_cursorIndexOfPartnerUid));
        _result.setSubscribed(_cursor.getInt(_cursorIndexOfIsSubscribed) != 0);
        _result.setLastPushIndex(_cursor.getLong(_cursorIndexOfLastPushIndex));
        _result.setCommentWallEnabled(_cursor.getInt(_cursorIndexOfCommentWallEnabled) != 0);
        _result.setTags(_cursor.getString(_cursorIndexOfTags));
        _result.setStoreEnabled(_cursor.getInt(_cursorIndexOfStoreEnabled) != 0);
        _result.setViewMode(_cursor.getInt(_cursorIndexOfViewMode));
        _result.setFollowRequirementType(_cursor.getInt(_cursorIndexOfFollowRequirementType));
        _result.setLocked(_cursor.getInt(_cursorIndexOfIsLocked) != 0);
        _result.setChannelType(_cursor.getInt(_cursorIndexOfChannelType));
        _result.setLockReasons(_cursor.getString(_cursorIndexOfLockReasons));
        _result.setCommIconUrl(_cursor.getString(_cursorIndexOfCommIconUrl));
        _result.setOrderIndex(_cursor.getInt(_cursorIndexOfOrderIndex));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released to the pool. Unlike the observing
      // methods, this one-shot lookup returns its pooled query right away, so the statement must
      // not be touched after return.
      _cursor.close();
      _statement.release();
    }
  }

}
