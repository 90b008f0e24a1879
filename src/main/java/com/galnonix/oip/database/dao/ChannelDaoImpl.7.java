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
 * Room data access for Channel rows. Each observe method returns a LiveData that requeries and
 * emits a fresh list whenever a table it reads changes.
 */
public final class ChannelDaoImpl implements ChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

  private final EntityDeletionOrUpdateAdapter<Channel> __deletionAdapterOfChannel;

  private final EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfSetFollowing;

  private final SharedSQLiteStatement __preparedStmtOfSetBroadcasted;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastPushIndex;

  private final SharedSQLiteStatement __preparedStmtOfChannelUpdate;

  private final SharedSQLiteStatement __preparedStmtOfChannelUpdateByKey;

  /**
   * Observes followed, non-carrier channels whose tags match the pattern, at most limit cards,
   * newest contentUpdatedAt first. Channels with a NULL contentUpdatedAt sort last, because SQLite
   * ranks NULL below every value.
   */
  @Override
  public LiveData<List<ChannelCardData>> observeFollowedChannelCardsByTag(String tag, int limit) {
    // Both joins are LEFT, so a followed channel with no engagements or no default chat still
    // yields a row. GROUP BY Channel.id folds the rows multiplied by the Engagement join back into
    // one card per channel. With no engagements, sum(Engagement.isNew) is NULL and the CASE turns
    // it into 0. With isNew values 0, 1, 0 the sum is 1 and the flag is 1. Duplicate rows from the
    // Chat join can raise the sum but never change whether it is above 0.
    final String _sql = "SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id= Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE Channel.isFollowing = 1 AND Channel.isCarrierChannel = 0 AND Channel.tags LIKE ? GROUP BY Channel.id ORDER BY contentUpdatedAt DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      // tag is a LIKE pattern, so the caller supplies any wildcards. For example, "%news%" matches
      // the text anywhere in the tags column. Without %, the pattern must equal the whole column,
      // ignoring ASCII case. A null tag binds NULL, LIKE NULL is never true, and the list comes
      // back empty.
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 2;
    // A limit of 0 gives an empty list, and SQLite treats a negative LIMIT as no limit.
    _statement.bindLong(_argIndex, limit);
    // The LiveData reruns the query whenever Channel, Engagement or Chat is written. A table added
    // to the SQL must also be added to this list, or its changes will not refresh observers. The
    // query runs on Room's background executor, and only while the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Channel","Engagement","Chat"}, false, new Callable<List<ChannelCardData>>() {
      @Override
      public List<ChannelCardData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each name must match a column produced by the SELECT, or getColumnIndexOrThrow throws
          // on the first run. Renaming a Channel column or a query alias needs the matching change
          // here. Indices are looked up once per run, not once per row.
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
          // The column is spelled commIconURL while the setter is setCommIconUrl, and the lookup
          // must follow the column spelling.
          final int _cursorIndexOfCommUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
          // The alias chatUid is needed because Channel.* already yields a uid column, and an
          // unaliased chat.uid would give the cursor two columns named uid. chatUid is null when
          // the channel has no chat with isChannelDefault = 1.
          final int _cursorIndexOfChatUid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUid");
          final int _cursorIndexOfAreNewItemsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "areNewItemsAvailable");
          // The list is sized from the cursor's row count, which is the number of channels after
          // grouping and the limit are applied.
          final List<ChannelCardData> _result = new ArrayList<ChannelCardData>(_cursor.getCount());
          // Each row builds a new card. String columns may be NULL and pass through to the setters
          // as null, while int flags count as true for any nonzero value.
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
            // The null check keeps a missing timestamp as a null Long. Reading it with getLong
            // instead would hand the converter a number, not null.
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
            final String _tmpCommUrl;
            _tmpCommUrl = _cursor.getString(_cursorIndexOfCommUrl);
            _item.setCommIconUrl(_tmpCommUrl);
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
          // The cursor is closed on every path, including an exception from a missing column. The
          // returned list holds no reference to the cursor, so it stays usable after the close.
          _cursor.close();
        }
      }

      // The statement lives as long as this callable because call() reruns it, with the same bound
      // arguments, on every table change. It returns to Room's pool only when the callable is
      // garbage collected. Releasing it after the first run would break every later refresh.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes followed, non-carrier channels matching both a name pattern and a tag pattern, newest
   * createdAt first. There is no LIMIT, so every match is returned.
   */
  @Override
  public LiveData<List<ChannelCardData>> observeFollowedChannelCardsByNameAndTag(String tag,
      String name) {
    final String _sql = "SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id= Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE Channel.isFollowing = 1 AND Channel.isCarrierChannel = 0 AND channel.name LIKE ? AND Channel.tags LIKE ? GROUP BY Channel.id ORDER BY createdAt DESC ";
    // Parameters bind in SQL order, not signature order. name fills the first placeholder and tag
    // the second, although the method takes tag first. Swapping them would make each filter test
    // the other column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // name is also a LIKE pattern. A null name binds NULL and yields an empty list whatever the
    // tag is.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    // Uses the same three tables as the tag-only query, since this query reads the same Channel,
    // Engagement and Chat joins.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Channel","Engagement","Chat"}, false, new Callable<List<ChannelCardData>>() {
      @Override
      public List<ChannelCardData> call() throws Exception {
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
          final int _cursorIndexOfCommUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
          final int _cursorIndexOfChatUid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUid");
          final int _cursorIndexOfAreNewItemsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "areNewItemsAvailable");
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
            final String _tmpCommUrl;
            _tmpCommUrl = _cursor.getString(_cursorIndexOfCommUrl);
            _item.setCommIconUrl(_tmpCommUrl);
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
