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
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads Channel rows into Channel and ChannelCardData objects. The adapters and shared statements
 * in the fields are each reused across calls on the same RoomDatabase rather than rebuilt per
 * call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDaoImpl implements ChannelDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;
  private final EntityDeletionOrUpdateAdapter<Channel> __deletionAdapterOfChannel;
  private final EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;
  private final SharedSQLiteStatement __firstSharedStatement;
  private final SharedSQLiteStatement __secondSharedStatement;
  private final SharedSQLiteStatement __thirdSharedStatement;
  private final SharedSQLiteStatement __fourthSharedStatement;
  private final SharedSQLiteStatement __fifthSharedStatement;
  private final SharedSQLiteStatement __sixthSharedStatement;

  @Override
  public LiveData<List<Channel>> observeCarrierChannels(final int limit) {
    // Returns only carrier channels, newest contentUpdatedAt first, at most limit rows. A limit of
    // 0 gives an empty list, and SQLite treats a negative LIMIT as no upper bound.
    final String _sql = "SELECT * FROM Channel WHERE isCarrierChannel = 1 ORDER BY contentUpdatedAt DESC LIMIT ?";
    // The statement is pooled and has one argument slot. It stays bound for the life of the
    // LiveData, because every re-query reuses it, so it is released in finalize below and not at
    // the end of this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // The query re-runs each time the Channel table is invalidated, and observers get a fresh list
    // each time. Passing false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Channel"}, false, new Callable<List<Channel>>() {
      @Override
      public List<Channel> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, not position, so SELECT * order does not matter. A
          // renamed or dropped column makes this throw instead of reading the wrong data. The
          // setter paired with each index below decides where a column lands, so a column change
          // must update both the lookup string and the matching read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfFollowers");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrierChannel");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfService");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAge");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationsEnabled");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdatedAt");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
          final int _cursorIndexOfGenreIds = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementTypeOrder");
          final int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetch");
          final int _cursorIndexOfIsUnused = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcasted");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushIndex");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
          final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "followRequirementType");
          final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
          // Sized from the row count. A cursor with no rows yields an empty list, never null.
          final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Channel _item;
            _item = new Channel();
            _item.setDatabaseId(_cursor.getInt(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            final int _tmp;
            // Booleans are stored as integers. Only 0 maps to false, so a stored 2 still reads as
            // true.
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _item.setFavorite(_tmp != 0);
            _item.setEpgId(_cursor.getString(_cursorIndexOfEpgId));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
            _item.setHidden(_tmp_1 != 0);
            _item.setUid(_cursor.getString(_cursorIndexOfUid));
            _item.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
            _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
            _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
            _item.setLocked(_tmp_2 != 0);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnabled);
            _item.setEnabled(_tmp_3 != 0);
            final Long _tmp_4;
            // The isNull check comes before getLong because getLong alone cannot tell NULL from 0.
            // An unset createdAt therefore reaches RoomConverters.toDate as null rather than as
            // epoch 0.
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _item.setStartTime(RoomConverters.toDate(_tmp_4));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _item.setEndTime(RoomConverters.toDate(_tmp_5));
            _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
            _item.setGenreIds(_cursor.getString(_cursorIndexOfGenreIds));
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastFetch)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
            }
            _item.setLastFetch(RoomConverters.toDate(_tmp_6));
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnused);
            _item.setUnused(_tmp_7 != 0);
            _item.setGroup(_cursor.getString(_cursorIndexOfGroup));
            _item.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsAdult);
            _item.setAdult(_tmp_8 != 0);
            // lastPushIndex is read as a long, while the other numeric columns here are read as
            // ints.
            _item.setSortOrder(_cursor.getLong(_cursorIndexOfSortOrder));
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsArchived);
            _item.setArchived(_tmp_9 != 0);
            _item.setCatchup(_cursor.getString(_cursorIndexOfCatchup));
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsPinned);
            _item.setPinned(_tmp_10 != 0);
            _item.setOrder(_cursor.getInt(_cursorIndexOfOrder));
            _item.setRank(_cursor.getInt(_cursorIndexOfRank));
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsSubscribed);
            _item.setSubscribed(_tmp_11 != 0);
            _item.setQuality(_cursor.getInt(_cursorIndexOfQuality));
            _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws part way through.
          _cursor.close();
        }
      }

      // The pooled statement goes back only once this Callable is collected. Releasing it sooner
      // would leave later invalidation re-runs with no bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ChannelCardData>> observeChannelCardsLimited(final int limit) {
    // Selecting Channel.* rather than * keeps Engagement and Chat columns such as id or uid out of
    // the cursor, so the name lookups below only ever hit Channel's columns. The LEFT JOINs keep
    // channels that have no engagements or no default chat. GROUP BY Channel.id collapses the
    // joined rows back to one row per channel before ORDER BY and LIMIT apply, so limit counts
    // channels, not joined rows. With isNew values 0, 1, 0 the sum is 1, so areNewItemsAvailable
    // is 1. With no engagements the sum is NULL, NULL > 0 is not true, and the CASE falls to 0.
    // chatUid is NULL when no default chat matches. If several match, SQLite takes the value from
    // one of the grouped rows, and the extra chat rows repeat each engagement, which can only
    // raise the sum, never change whether it is above 0.
    final String _sql = "SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id = Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE isCarrierChannel = 1 GROUP BY Channel.id ORDER BY contentUpdatedAt DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // All three joined tables are observed, so a change to engagements or chats alone also
    // refreshes the cards.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Channel","Engagement","Chat"}, false, new Callable<List<ChannelCardData>>() {
      @Override
      public List<ChannelCardData> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfFollowers");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrierChannel");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfService");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAge");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationsEnabled");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdatedAt");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
          final int _cursorIndexOfGenreIds = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementTypeOrder");
          final int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetch");
          final int _cursorIndexOfIsUnused = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcasted");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushIndex");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
          final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "followRequirementType");
          final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
          // These two names must match the aliases in the SQL above, or the lookup throws.
          final int _cursorIndexOfChatUid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUid");
          final int _cursorIndexOfAreNewItemsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "areNewItemsAvailable");
          final List<ChannelCardData> _result = new ArrayList<ChannelCardData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelCardData _item;
            _item = new ChannelCardData();
            _item.setDatabaseId(_cursor.getInt(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _item.setFavorite(_tmp != 0);
            _item.setEpgId(_cursor.getString(_cursorIndexOfEpgId));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
            _item.setHidden(_tmp_1 != 0);
            _item.setUid(_cursor.getString(_cursorIndexOfUid));
            _item.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
            _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
            _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
            _item.setLocked(_tmp_2 != 0);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnabled);
            _item.setEnabled(_tmp_3 != 0);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _item.setStartTime(RoomConverters.toDate(_tmp_4));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _item.setEndTime(RoomConverters.toDate(_tmp_5));
            _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
            _item.setGenreIds(_cursor.getString(_cursorIndexOfGenreIds));
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastFetch)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
            }
            _item.setLastFetch(RoomConverters.toDate(_tmp_6));
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnused);
            _item.setUnused(_tmp_7 != 0);
            _item.setGroup(_cursor.getString(_cursorIndexOfGroup));
            _item.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsAdult);
            _item.setAdult(_tmp_8 != 0);
            _item.setSortOrder(_cursor.getLong(_cursorIndexOfSortOrder));
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsArchived);
            _item.setArchived(_tmp_9 != 0);
            _item.setCatchup(_cursor.getString(_cursorIndexOfCatchup));
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsPinned);
            _item.setPinned(_tmp_10 != 0);
            _item.setOrder(_cursor.getInt(_cursorIndexOfOrder));
            _item.setRank(_cursor.getInt(_cursorIndexOfRank));
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsSubscribed);
            _item.setSubscribed(_tmp_11 != 0);
            _item.setQuality(_cursor.getInt(_cursorIndexOfQuality));
            _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            // Null when the channel has no chat with isChannelDefault = 1.
            _item.setChatUid(_cursor.getString(_cursorIndexOfChatUid));
            final int _tmp_12;
            // The CASE only ever yields 0 or 1, so this is false exactly when no joined engagement
            // has isNew above 0.
            _tmp_12 = _cursor.getInt(_cursorIndexOfAreNewItemsAvailable);
            _item.setAreNewItemsAvailable(_tmp_12 != 0);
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
