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
import androidx.room.util.StringUtil;

import com.galnonix.oip.database.converter.RoomConverters;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.Community;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of ChannelDao. Each observe method binds its arguments once and
 * returns LiveData that re-queries when the watched tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDaoImpl implements ChannelDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Channel> channelInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Channel> channelUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter<Channel> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement setFollowingStatement;

  private final SharedSQLiteStatement setBroadcastedStatement;

  private final SharedSQLiteStatement deleteStatement;

  private final SharedSQLiteStatement clearAllStatement;

  private final SharedSQLiteStatement updateLastPushIndexStatement;

  // Emits every Channel whose uid is in the given list, in whatever order SQLite returns them, and
  // emits again after any Channel table change. Each uid is bound as its own parameter, so the
  // list size sets the query shape.
  @Override
  public LiveData<List<Channel>> observeChannelsByUids(List<String> uids) {
    // The SQL text is rebuilt per call because the number of placeholders depends on the size of
    // uids.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM Channel WHERE uid IN (");
    final int _inputSize = uids.size();
    // An empty uids list yields "IN ()", which SQLite accepts and which matches no rows, so the
    // LiveData then emits an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per uid and no others, so the count always equals the number of placeholders; a
    // mismatch would leave an unbound parameter or bind past the last one.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind positions start at 1, matching SQLite parameter numbering.
    int _argIndex = 1;
    for (String _item : uids) {
      // A null uid is bound as SQL NULL, which never equals anything under IN, so it matches no
      // row rather than failing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The query re-runs whenever the Channel table is invalidated, and the result is recomputed
    // from the same bound statement each time; the false flag means call() is not wrapped in a
    // transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"Channel"}, false, new Callable<List<Channel>>() {
      @Override
      public List<Channel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up once per run, before the row loop. A missing column
          // throws here instead of returning a wrong field.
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
          // The cursor's row count is used as the list capacity so the list does not grow while
          // rows are added.
          final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Channel _item_1;
            _item_1 = new Channel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item_1.setName(_tmpName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item_1.setDescription(_tmpDescription);
            final String _tmpShortDescription;
            _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            _item_1.setShortDescription(_tmpShortDescription);
            final long _tmpNumberOfFollowers;
            _tmpNumberOfFollowers = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
            _item_1.setNumberOfFollowers(_tmpNumberOfFollowers);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item_1.setIcon(_tmpIcon);
            final boolean _tmpIsCarrierChannel;
            // Booleans are stored as integers; any non-zero value reads as true.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCarrierChannel);
            _tmpIsCarrierChannel = _tmp != 0;
            _item_1.setCarrierChannel(_tmpIsCarrierChannel);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            _item_1.setPhoneNumber(_tmpPhoneNumber);
            final boolean _tmpIsFollowing;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
            _tmpIsFollowing = _tmp_1 != 0;
            _item_1.setFollowing(_tmpIsFollowing);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item_1.setUid(_tmpUid);
            final String _tmpTermsOfService;
            _tmpTermsOfService = _cursor.getString(_cursorIndexOfTermsOfService);
            _item_1.setTermsOfService(_tmpTermsOfService);
            final String _tmpWelcomeMessage;
            _tmpWelcomeMessage = _cursor.getString(_cursorIndexOfWelcomeMessage);
            _item_1.setWelcomeMessage(_tmpWelcomeMessage);
            final int _tmpMinimumAge;
            _tmpMinimumAge = _cursor.getInt(_cursorIndexOfMinimumAge);
            _item_1.setMinimumAge(_tmpMinimumAge);
            final boolean _tmpIsHot;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHot);
            _tmpIsHot = _tmp_2 != 0;
            _item_1.setHot(_tmpIsHot);
            final boolean _tmpNotificationsEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
            _tmpNotificationsEnabled = _tmp_3 != 0;
            _item_1.setNotificationsEnabled(_tmpNotificationsEnabled);
            final Date _tmpCreatedAt;
            // A nullable Long is read first because getLong returns 0 for a NULL column, which the
            // converter would turn into a real date instead of null.
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = RoomConverters.toDate(_tmp_4);
            _item_1.setCreatedAt(_tmpCreatedAt);
            final Date _tmpContentUpdatedAt;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
            }
            _tmpContentUpdatedAt = RoomConverters.toDate(_tmp_5);
            _item_1.setContentUpdatedAt(_tmpContentUpdatedAt);
            final String _tmpDefaultBannerPath;
            _tmpDefaultBannerPath = _cursor.getString(_cursorIndexOfDefaultBannerPath);
            _item_1.setDefaultBannerPath(_tmpDefaultBannerPath);
            final String _tmpEngagementTypeOrder;
            _tmpEngagementTypeOrder = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
            _item_1.setEngagementTypeOrder(_tmpEngagementTypeOrder);
            final Date _tmpLastFetch;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastFetch)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
            }
            _tmpLastFetch = RoomConverters.toDate(_tmp_6);
            _item_1.setLastFetch(_tmpLastFetch);
            final boolean _tmpIsBroadcasted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
            _tmpIsBroadcasted = _tmp_7 != 0;
            _item_1.setBroadcasted(_tmpIsBroadcasted);
            final String _tmpPartnerName;
            _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
            _item_1.setPartnerName(_tmpPartnerName);
            final String _tmpPartnerUid;
            _tmpPartnerUid = _cursor.getString(_cursorIndexOfPartnerUid);
            _item_1.setPartnerUid(_tmpPartnerUid);
            final boolean _tmpIsSubscribed;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribed);
            _tmpIsSubscribed = _tmp_8 != 0;
            _item_1.setSubscribed(_tmpIsSubscribed);
            final long _tmpLastPushIndex;
            _tmpLastPushIndex = _cursor.getLong(_cursorIndexOfLastPushIndex);
            _item_1.setLastPushIndex(_tmpLastPushIndex);
            final boolean _tmpIsCommentWallEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
            _tmpIsCommentWallEnabled = _tmp_9 != 0;
            _item_1.setCommentWallEnabled(_tmpIsCommentWallEnabled);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _item_1.setTags(_tmpTags);
            final boolean _tmpStoreEnabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfStoreEnabled);
            _tmpStoreEnabled = _tmp_10 != 0;
            _item_1.setStoreEnabled(_tmpStoreEnabled);
            final int _tmpViewMode;
            _tmpViewMode = _cursor.getInt(_cursorIndexOfViewMode);
            _item_1.setViewMode(_tmpViewMode);
            final int _tmpFollowRequirementType;
            _tmpFollowRequirementType = _cursor.getInt(_cursorIndexOfFollowRequirementType);
            _item_1.setFollowRequirementType(_tmpFollowRequirementType);
            final boolean _tmpIsLocked;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_11 != 0;
            _item_1.setLocked(_tmpIsLocked);
            final int _tmpChannelType;
            _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            _item_1.setChannelType(_tmpChannelType);
            final String _tmpLockReasons;
            _tmpLockReasons = _cursor.getString(_cursorIndexOfLockReasons);
            _item_1.setLockReasons(_tmpLockReasons);
            final String _tmpCommIconURL;
            _tmpCommIconURL = _cursor.getString(_cursorIndexOfCommIconURL);
            _item_1.setCommIconURL(_tmpCommIconURL);
            final int _tmpOrderIndex;
            _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
            _item_1.setOrderIndex(_tmpOrderIndex);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws, so a failed run does not leak it.
          _cursor.close();
        }
      }

      // The query object is released only when this callable is collected, not after each call,
      // because the LiveData may re-run call() many times with the same bound arguments; releasing
      // it earlier would hand a pooled statement to another query while it is still in use.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits a reduced view of one channel together with the uid of its default chat, or null when
  // the channel does not exist.
  @Override
  public LiveData<Community> observeChannelSettings(int channelId) {
    // The LEFT JOIN keeps the channel row when it has no default chat, with chatUid then null. The
    // chat uid is aliased so it does not clash with the channel's own uid column in the cursor.
    final String _sql = "SELECT channel.id, channel.uid, channel.isFollowing, channel.name, chat.uid as chatUid, channel.termsOfService, channel.minimumAge, channel.isCommentWallEnabled, channel.partnerName, channel.partnerUid, channel.storeEnabled, channel.viewMode FROM Channel LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE channel.id = ?";
    // Exactly one parameter: the channel id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    // Both Channel and Chat are observed because chatUid comes from Chat, so changing a channel's
    // default chat must also refresh the settings.
    return database.getInvalidationTracker().createLiveData(new String[]{"Channel","Chat"}, false, new Callable<Community>() {
      @Override
      public Community call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfChatUid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUid");
          final int _cursorIndexOfTermsOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfService");
          final int _cursorIndexOfMinimumAge = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAge");
          final int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
          final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
          final int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
          final int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
          final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
          final Community _result;
          // Only the first row is read. With more than one default chat for a channel the join
          // returns several rows and the rest are ignored.
          if(_cursor.moveToFirst()) {
            _result = new Community();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final boolean _tmpIsFollowing;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFollowing);
            _tmpIsFollowing = _tmp != 0;
            _result.setFollowing(_tmpIsFollowing);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpChatUid;
            _tmpChatUid = _cursor.getString(_cursorIndexOfChatUid);
            _result.setChatUid(_tmpChatUid);
            final String _tmpTermsOfService;
            _tmpTermsOfService = _cursor.getString(_cursorIndexOfTermsOfService);
            _result.setTermsOfService(_tmpTermsOfService);
            final int _tmpMinimumAge;
            _tmpMinimumAge = _cursor.getInt(_cursorIndexOfMinimumAge);
            _result.setMinimumAge(_tmpMinimumAge);
            final boolean _tmpIsCommentWallEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
            _tmpIsCommentWallEnabled = _tmp_1 != 0;
            _result.setCommentWallEnabled(_tmpIsCommentWallEnabled);
            final String _tmpPartnerName;
            _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
            _result.setPartnerName(_tmpPartnerName);
            final String _tmpPartnerUid;
            _tmpPartnerUid = _cursor.getString(_cursorIndexOfPartnerUid);
            _result.setPartnerUid(_tmpPartnerUid);
            final boolean _tmpStoreEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStoreEnabled);
            _tmpStoreEnabled = _tmp_2 != 0;
            _result.setStoreEnabled(_tmpStoreEnabled);
            final int _tmpViewMode;
            _tmpViewMode = _cursor.getInt(_cursorIndexOfViewMode);
            _result.setViewMode(_tmpViewMode);
          } else {
            // No channel with this id gives a null value, not an empty Community, so observers
            // must handle null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable is collected, for the same reason as in
      // observeChannelsByUids: call() may run again after each table change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
