package com.galnonix.oip.database.dao;

import com.galnonix.oip.database.OctopusDatabase;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnonix.oip.database.converter.RoomConverters;
import com.galnonix.oip.database.entity.Channel;
import java.util.Collection;
import java.util.Date;
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.galnonix.oip.database.converter.DateConverters;
import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import com.galnonix.oip.database.entity.custom.ChannelWithItems;
import java.util.concurrent.Callable;
import androidx.room.util.StringUtil;
import com.galnonix.oip.database.entity.custom.Community;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import java.util.Set;
import com.galnonix.oip.database.entity.ChannelMetadata;

/**
 * Room-backed access to the Channel table. Every write runs in its own transaction, so each call
 * either fully applies or leaves the table unchanged.
 */
@SuppressWarnings("unchecked")
public final class ChannelDaoImpl implements ChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

  private final EntityDeletionOrUpdateAdapter<Channel> __deletionAdapterOfChannel;

  private final EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfSetFollowing;

  private final SharedSQLiteStatement __preparedStmtOfSetBroadcasted;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastPushIndex;

  public ChannelDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) stores a database id of 0 as NULL, so 0 means "no id yet". OR REPLACE
        // deletes any row that clashes on a unique key and writes this one in its place, so all 35
        // columns are overwritten rather than merged.
        return "INSERT OR REPLACE INTO `Channel` (`id`,`name`,`description`,`shortDescription`,`numberOfFollowers`,`icon`,`isCarrierChannel`,`phoneNumber`,`isFollowing`,`uid`,`termsOfService`,`welcomeMessage`,`minimumAge`,`isHot`,`notificationsEnabled`,`createdAt`,`contentUpdatedAt`,`defaultBannerPath`,`engagementTypeOrder`,`lastFetch`,`isBroadcasted`,`partnerName`,`partnerUid`,`isSubscribed`,`lastPushIndex`,`isCommentWallEnabled`,`tags`,`storeEnabled`,`viewMode`,`followRequirementType`,`isLocked`,`channelType`,`lockReasons`,`commIconURL`,`orderIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final Channel value) {
        // Parameter indexes 1 to 35 must follow the column list of the INSERT above, in order.
        // Adding or moving a column means changing the query and both bind methods at the same
        // position.
        stmt.bindLong(1, value.getDatabaseId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindLong(5, value.getTimestamp());
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        // Booleans are stored as 1 or 0. The same rule applies to every flag bound below.
        final int _tmp = value.getFavorite() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getEpgId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEpgId());
        }
        final int _tmp_1 = value.getHidden() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getUid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUid());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIconUrl());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLogo());
        }
        stmt.bindLong(13, value.getNumber());
        final int _tmp_2 = value.getLocked() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3 = value.getEnabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        // Dates go through RoomConverters.toTimestamp. A null result is stored as SQL NULL rather
        // than a number.
        final Long _tmp_4 = RoomConverters.toTimestamp(value.getStartTime());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        final Long _tmp_5 = RoomConverters.toTimestamp(value.getEndTime());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        if (value.getSummary() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSummary());
        }
        if (value.getGenreIds() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGenreIds());
        }
        final Long _tmp_6 = RoomConverters.toTimestamp(value.getLastFetch());
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_6);
        }
        final int _tmp_7 = value.getUnused() ? 1 : 0;
        stmt.bindLong(21, _tmp_7);
        if (value.getGroup() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getGroup());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSubtitle());
        }
        final int _tmp_8 = value.getAdult() ? 1 : 0;
        stmt.bindLong(24, _tmp_8);
        stmt.bindLong(25, value.getSortOrder());
        final int _tmp_9 = value.getArchived() ? 1 : 0;
        stmt.bindLong(26, _tmp_9);
        if (value.getCatchup() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCatchup());
        }
        final int _tmp_10 = value.getPinned() ? 1 : 0;
        stmt.bindLong(28, _tmp_10);
        stmt.bindLong(29, value.getOrder());
        stmt.bindLong(30, value.getRank());
        final int _tmp_11 = value.getSubscribed() ? 1 : 0;
        stmt.bindLong(31, _tmp_11);
        stmt.bindLong(32, value.getQuality());
        if (value.getLanguage() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getLanguage());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCountry());
        }
        stmt.bindLong(35, value.getVersion());
      }
    };
    this.__deletionAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the database id is bound, so the other fields of the passed Channel play no part in
        // which row is removed.
        return "DELETE FROM `Channel` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final Channel value) {
        stmt.bindLong(1, value.getDatabaseId());
      }
    };
    this.__updateAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are 36 parameters: the first 35 set the columns in INSERT order, and the 36th
        // selects the row. If no row has that id, nothing is written and no row is inserted. OR
        // REPLACE removes any other row that clashes on a unique key.
        return "UPDATE OR REPLACE `Channel` SET `id` = ?,`name` = ?,`description` = ?,`shortDescription` = ?,`numberOfFollowers` = ?,`icon` = ?,`isCarrierChannel` = ?,`phoneNumber` = ?,`isFollowing` = ?,`uid` = ?,`termsOfService` = ?,`welcomeMessage` = ?,`minimumAge` = ?,`isHot` = ?,`notificationsEnabled` = ?,`createdAt` = ?,`contentUpdatedAt` = ?,`defaultBannerPath` = ?,`engagementTypeOrder` = ?,`lastFetch` = ?,`isBroadcasted` = ?,`partnerName` = ?,`partnerUid` = ?,`isSubscribed` = ?,`lastPushIndex` = ?,`isCommentWallEnabled` = ?,`tags` = ?,`storeEnabled` = ?,`viewMode` = ?,`followRequirementType` = ?,`isLocked` = ?,`channelType` = ?,`lockReasons` = ?,`commIconURL` = ?,`orderIndex` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final Channel value) {
        // Must stay aligned with the INSERT binding above, index for index.
        stmt.bindLong(1, value.getDatabaseId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindLong(5, value.getTimestamp());
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        final int _tmp = value.getFavorite() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getEpgId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEpgId());
        }
        final int _tmp_1 = value.getHidden() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getUid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUid());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIconUrl());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLogo());
        }
        stmt.bindLong(13, value.getNumber());
        final int _tmp_2 = value.getLocked() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3 = value.getEnabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final Long _tmp_4 = RoomConverters.toTimestamp(value.getStartTime());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        final Long _tmp_5 = RoomConverters.toTimestamp(value.getEndTime());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        if (value.getSummary() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSummary());
        }
        if (value.getGenreIds() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGenreIds());
        }
        final Long _tmp_6 = RoomConverters.toTimestamp(value.getLastFetch());
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_6);
        }
        final int _tmp_7 = value.getUnused() ? 1 : 0;
        stmt.bindLong(21, _tmp_7);
        if (value.getGroup() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getGroup());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSubtitle());
        }
        final int _tmp_8 = value.getAdult() ? 1 : 0;
        stmt.bindLong(24, _tmp_8);
        stmt.bindLong(25, value.getSortOrder());
        final int _tmp_9 = value.getArchived() ? 1 : 0;
        stmt.bindLong(26, _tmp_9);
        if (value.getCatchup() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCatchup());
        }
        final int _tmp_10 = value.getPinned() ? 1 : 0;
        stmt.bindLong(28, _tmp_10);
        stmt.bindLong(29, value.getOrder());
        stmt.bindLong(30, value.getRank());
        final int _tmp_11 = value.getSubscribed() ? 1 : 0;
        stmt.bindLong(31, _tmp_11);
        stmt.bindLong(32, value.getQuality());
        if (value.getLanguage() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getLanguage());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCountry());
        }
        stmt.bindLong(35, value.getVersion());
        // The WHERE id uses the same database id bound to index 1, so the row keeps its key.
        stmt.bindLong(36, value.getDatabaseId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Channel";
        return _query;
      }
    };
    this.__preparedStmtOfSetFollowing = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Channel SET notificationsEnabled = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetBroadcasted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Channel SET notificationsEnabled = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Binds lastFetch as parameter 1 and uid as parameter 2. updateLastFetch fills them in
        // that order.
        final String _query = "UPDATE Channel SET lastFetch = ? WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Channel SET isSubscribed = ? WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastPushIndex = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Channel SET lastPushIndex = ? WHERE uid = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertChannel(final Channel channel) {
    // Throws if the calling thread is inside a suspending transaction, where this blocking call
    // must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the insert. When OR REPLACE swaps out an existing
      // row, this is the id of the row just written.
      final long _result = __insertionAdapterOfChannel.insertAndReturnId(channel);
      // Marked successful only after the insert returns. An exception skips this line, and
      // endTransaction then rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertChannels(final Collection<Channel> channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All channels are written in one transaction. One failing row rolls back the whole batch.
      // An empty collection writes nothing.
      __insertionAdapterOfChannel.insert(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChannels(final Collection<Channel> channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id only. Channels whose id matches no row are passed over without error.
      __deletionAdapterOfChannel.handleMultiple(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChannel(final Channel channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates by database id. A channel not yet in the table is not inserted here.
      __updateAdapterOfChannel.handle(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChannels(final Collection<Channel> channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates commit together or not at all.
      __updateAdapterOfChannel.handleMultiple(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void enableNotifications(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement object is shared between callers. It is bound before the transaction starts
    // and always handed back in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFollowing.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Sets notificationsEnabled to 1 for the given id. An id with no row changes nothing and
      // raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the shared statement returns to the pool even when the
      // update throws.
      __preparedStmtOfSetFollowing.release(_stmt);
    }
  }

  @Override
  public void disableNotifications(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetBroadcasted.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Sets notificationsEnabled to 0 for the given id.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetBroadcasted.release(_stmt);
    }
  }

  @Override
  public void updateLastFetch(final String uid, final Date lastFetch) {
    __db.assertNotSuspendingTransaction();
    // This statement runs "UPDATE Channel SET lastFetch = ? WHERE uid = ?".
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    final Long _tmp = RoomConverters.toTimestamp(lastFetch);
    // A null lastFetch is stored as NULL, which clears the value for that channel.
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // With a null uid the filter becomes "uid = NULL". That is never true in SQL, so no row is
    // updated.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateSubscribed(final String uid, final boolean isSubscribed) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    int _argIndex = 1;
    // Stored as 1 or 0, matching how isSubscribed is written on insert.
    final int _tmp = isSubscribed ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null uid matches no row, so the call has no effect.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void updateLastPushIndex(final String uid, final long lastPushIndex) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastPushIndex.acquire();
    int _argIndex = 1;
    // Written as given. No comparison with the stored lastPushIndex takes place, so a smaller
    // value overwrites a larger one.
    _stmt.bindLong(_argIndex, lastPushIndex);
    _argIndex = 2;
    // A null uid matches no row, so the call has no effect.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastPushIndex.release(_stmt);
    }
  }

  // From ChannelDaoImpl.2:
  // Maps rows of the Channel table to Channel objects. Each method is a blocking query on the
  // caller's thread. Room refuses such queries on the main thread unless the database was built to
  // allow them.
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
        _item.setAdult(_tmpIsSubscribed);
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
        _item.setChannelLocked(_tmpIsLocked);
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
        _result.setAdult(_tmpIsSubscribed);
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
        _result.setChannelLocked(_tmpIsLocked);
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

  // From ChannelDaoImpl.3:
  // Room DAO for Channel rows. Each read maps columns onto entity setters by looking up column
  // indexes by name, so a renamed column fails at lookup instead of shifting values.
  /**
   * Observes one channel by id together with its banner items. The LiveData emits null while no
   * row has that id and re-emits after any change to Banner or Channel.
   */
  @NonNull
  @Override
  public LiveData<ChannelWithItems> observeChannelDetails(int channelId) {
    // The statement is acquired once and bound here, then reused by every rerun of the LiveData
    // below.
    final String _sql = "SELECT * FROM Channel WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    // The query reruns whenever either Banner or Channel changes, since the result carries banner
    // items as well as the channel row. The true flag runs each load inside a transaction,
    // matching the explicit begin and end below.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Banner",
        "Channel"}, true, new Callable<ChannelWithItems>() {
      @Override
      public ChannelWithItems call() {
        return loadCard();
      }

      // Builds one ChannelWithItems from the current state. It returns null when the id matches no
      // row.
      public ChannelWithItems loadCard() {
        // The channel row and its banner lookup run in one transaction, so both read the same
        // state of the database. Without it, a write between the two reads could pair a channel
        // with stale banners.
        __db.beginTransaction();
        try {
          final ChannelWithItems _result;
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfNumberOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfFollowers");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIsCarrierChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrierChannel");
            final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
            final int _cursorIndexOfDefaultBannerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
            final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
            final int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
            final int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
            final int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
            final int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
            // Maps each channel id to the list that receives that channel's banners.
            final LongSparseArray<ArrayList<ChannelMetadata>> _collectionItems = new LongSparseArray<ArrayList<ChannelMetadata>>();
            // The first pass only collects the distinct channel ids into the map. Each id gets one
            // empty list, and a repeated id keeps its first list, so the banner lookup runs once
            // per channel however many rows share that id.
            while (_cursor.moveToNext()) {
              final long _key;
              // The id is read as a long to key the banner map, and read again as an int for the
              // entity below. The two agree only while ids fit in an int.
              _key = _cursor.getLong(_cursorIndexOfId);
              if (_collectionItems.get(_key) == null) {
                _collectionItems.put(_key, new ArrayList<ChannelMetadata>());
              }
            }
            // Rewinds to before the first row after the key pass, leaving the cursor in its
            // starting position for the mapping step.
            _cursor.moveToPosition(-1);
            // Fill each channel's banner list before mapping the row
            fetchBannerRelationship(_collectionItems);
            // Only the first row is mapped, and any further rows are ignored. When no row matches
            // the id, the result is null.
            if(_cursor.moveToFirst()) {
              final ArrayList<ChannelMetadata> _itemsCollection;
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              final ArrayList<ChannelMetadata> _tmpItemsCollection = _collectionItems.get(_tmpKey);
              // A channel with no entry in the map still gets an empty list, so the items passed
              // to setItems are never null.
              if (_tmpItemsCollection == null) {
                _itemsCollection = new ArrayList<ChannelMetadata>();
              } else {
                _itemsCollection = _tmpItemsCollection;
              }
              _result = new ChannelWithItems();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _result.setId(_tmpId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _result.setName(_tmpName);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _result.setDescription(_tmpDescription);
              final long _tmpSubscribers;
              _tmpSubscribers = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
              _result.setSubscribers(_tmpSubscribers);
              final String _tmpShareUrl;
              _tmpShareUrl = _cursor.getString(_cursorIndexOfIcon);
              _result.setShareUrl(_tmpShareUrl);
              final boolean _tmpIsFollowed;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsCarrierChannel);
              // Flags are stored as integers, and any nonzero value reads as true. For example, 0
              // gives false, while 1 or 2 gives true.
              _tmpIsFollowed = _tmp != 0;
              _result.setFollowed(_tmpIsFollowed);
              final boolean _tmpIsMuted;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
              _tmpIsMuted = _tmp_1 != 0;
              _result.setMuted(_tmpIsMuted);
              final String _tmpWebsite;
              _tmpWebsite = _cursor.getString(_cursorIndexOfDefaultBannerPath);
              _result.setWebsite(_tmpWebsite);
              final String _tmpLanguage;
              _tmpLanguage = _cursor.getString(_cursorIndexOfPartnerName);
              _result.setLanguage(_tmpLanguage);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfPartnerUid);
              _result.setRegion(_tmpRegion);
              final boolean _tmpNew;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
              _tmpNew = _tmp_2 != 0;
              _result.setNew(_tmpNew);
              final boolean _tmpVerified;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfStoreEnabled);
              _tmpVerified = _tmp_3 != 0;
              _result.setVerified(_tmpVerified);
              final boolean _tmpIsPrivate;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocked);
              _tmpIsPrivate = _tmp_4 != 0;
              _result.setPrivate(_tmpIsPrivate);
              final String _tmpImageUrl;
              _tmpImageUrl = _cursor.getString(_cursorIndexOfLockReasons);
              _result.setImageUrl(_tmpImageUrl);
              _result.setItems(_itemsCollection);
            } else {
              _result = null;
            }
            // The transaction is marked successful before returning, so endTransaction commits
            // instead of rolling back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed in its own finally, inside the transaction's finally, so it is
            // closed before the transaction ends even when mapping throws.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled statement is released only when this callable is collected, not after a query,
      // because the LiveData reruns the same bound statement on every invalidation; releasing it
      // earlier would leave later reruns with a recycled statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous read of one channel by id. It returns null when no row matches and must be called
   * off the main thread, as a blocking query.
   */
  @Nullable
  @Override
  public Channel getChannelById(int id) {
    final String _sql = "SELECT * FROM Channel WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This blocking read is refused while a suspending transaction is open on this database, so it
    // cannot run on a thread that such a transaction is holding.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column lookup throws if a named column is absent from the result, so a schema without
      // one of these columns fails here rather than reading the wrong index. "Id" in the SQL and
      // "id" here name the same column, because SQLite identifiers ignore case.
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
      // Only the first matching row becomes a Channel. With no row the method returns null, as the
      // Nullable annotation allows.
      if (_cursor.moveToFirst()) {
        _result = new Channel();
        final int _tmpDatabaseId;
        _tmpDatabaseId = _cursor.getInt(_cursorIndexOfId);
        _result.setDatabaseId(_tmpDatabaseId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfDescription);
        _result.setCategory(_tmpCategory);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfShortDescription);
        _result.setUrl(_tmpUrl);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
        _result.setTimestamp(_tmpTimestamp);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfIcon);
        _result.setTitle(_tmpTitle);
        final boolean _tmpFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCarrierChannel);
        _tmpFavorite = _tmp != 0;
        _result.setFavorite(_tmpFavorite);
        final String _tmpEpgId;
        _tmpEpgId = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setEpgId(_tmpEpgId);
        final boolean _tmpNumber;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
        _tmpNumber = _tmp_1 != 0;
        _result.setHidden(_tmpNumber);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfTermsOfService);
        _result.setIconUrl(_tmpIconUrl);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfWelcomeMessage);
        _result.setLogo(_tmpLogo);
        final int _tmpNumber_1;
        _tmpNumber_1 = _cursor.getInt(_cursorIndexOfMinimumAge);
        _result.setNumber(_tmpNumber_1);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHot);
        _tmpLocked = _tmp_2 != 0;
        _result.setLocked(_tmpLocked);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
        _tmpEnabled = _tmp_3 != 0;
        _result.setEnabled(_tmpEnabled);
        final Date _tmpStartTime;
        final Long _tmp_4;
        // A NULL column stays null instead of going through getLong, which returns 0 for NULL.
        // This keeps a missing time distinct from a stored 0, so a row without createdAt does not
        // come back as the epoch instant.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // The converter receives null for a NULL column and a millisecond count otherwise.
        _tmpStartTime = RoomConverters.toDate(_tmp_4);
        _result.setStartTime(_tmpStartTime);
        final Date _tmpEndTime;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
        }
        _tmpEndTime = RoomConverters.toDate(_tmp_5);
        _result.setEndTime(_tmpEndTime);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfDefaultBannerPath);
        _result.setSummary(_tmpSummary);
        final String _tmpGenreIds;
        _tmpGenreIds = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
        _result.setGenreIds(_tmpGenreIds);
        final Date _tmpLastFetch;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLastFetch)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
        }
        _tmpLastFetch = RoomConverters.toDate(_tmp_6);
        _result.setLastFetch(_tmpLastFetch);
        final boolean _tmpUnused;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
        _tmpUnused = _tmp_7 != 0;
        _result.setUnused(_tmpUnused);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfPartnerName);
        _result.setGroup(_tmpGroup);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfPartnerUid);
        _result.setSubtitle(_tmpSubtitle);
        final boolean _tmpAdult;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribed);
        _tmpAdult = _tmp_8 != 0;
        _result.setAdult(_tmpAdult);
        final long _tmpSortOrder;
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfLastPushIndex);
        _result.setSortOrder(_tmpSortOrder);
        final boolean _tmpArchived;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
        _tmpArchived = _tmp_9 != 0;
        _result.setArchived(_tmpArchived);
        final String _tmpCatchup;
        _tmpCatchup = _cursor.getString(_cursorIndexOfTags);
        _result.setCatchup(_tmpCatchup);
        final boolean _tmpPinned;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfStoreEnabled);
        _tmpPinned = _tmp_10 != 0;
        _result.setPinned(_tmpPinned);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfViewMode);
        _result.setOrder(_tmpOrder);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfFollowRequirementType);
        _result.setRank(_tmpRank);
        final boolean _tmpSubscribed;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpSubscribed = _tmp_11 != 0;
        _result.setSubscribed(_tmpSubscribed);
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfChannelType);
        _result.setQuality(_tmpQuality);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLockReasons);
        _result.setLanguage(_tmpLanguage);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCommIconURL);
        _result.setCountry(_tmpCountry);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfOrderIndex);
        _result.setVersion(_tmpVersion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Releasing here is right
      // for this one-shot read, unlike the observing variants, which keep their statement until
      // finalize.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observes one channel by uid. The LiveData emits null while no row matches and re-emits after
   * any change to the Channel table.
   */
  @NonNull
  @Override
  public LiveData<Channel> observeChannelByUid(@Nullable String uid) {
    final String _sql = "SELECT * FROM Channel WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds SQL NULL. In SQL, "uid = NULL" is never true, so a null uid matches no row
    // and the LiveData emits null rather than a channel whose uid is NULL.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Only the Channel table is observed. Writes to other tables do not rerun this query, and the
    // false flag means each load runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Channel"}, false, new Callable<Channel>() {
      @Override
      public Channel call() {
        return loadChannel();
      }

      // A single query needs no transaction. The cursor is closed on every path, but the statement
      // stays alive for later reruns.
      @Nullable
      public Channel loadChannel() {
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
          final int _cursorIndexOfCommIconURL = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
          final Channel _result;
          // As in getChannelById, only the first matching row is mapped, and with no match the
          // emitted value is null.
          if (_cursor.moveToFirst()) {
            _result = new Channel();
            final int _tmpDatabaseId;
            _tmpDatabaseId = _cursor.getInt(_cursorIndexOfId);
            _result.setDatabaseId(_tmpDatabaseId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfDescription);
            _result.setCategory(_tmpCategory);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfShortDescription);
            _result.setUrl(_tmpUrl);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
            _result.setTimestamp(_tmpTimestamp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfIcon);
            _result.setTitle(_tmpTitle);
            final boolean _tmpFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCarrierChannel);
            _tmpFavorite = _tmp != 0;
            _result.setFavorite(_tmpFavorite);
            final String _tmpEpgId;
            _tmpEpgId = _cursor.getString(_cursorIndexOfPhoneNumber);
            _result.setEpgId(_tmpEpgId);
            final boolean _tmpNumber;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
            _tmpNumber = _tmp_1 != 0;
            _result.setHidden(_tmpNumber);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfTermsOfService);
            _result.setIconUrl(_tmpIconUrl);
            final String _tmpLogo;
            _tmpLogo = _cursor.getString(_cursorIndexOfWelcomeMessage);
            _result.setLogo(_tmpLogo);
            final int _tmpNumber_1;
            _tmpNumber_1 = _cursor.getInt(_cursorIndexOfMinimumAge);
            _result.setNumber(_tmpNumber_1);
            final boolean _tmpLocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHot);
            _tmpLocked = _tmp_2 != 0;
            _result.setLocked(_tmpLocked);
            final boolean _tmpEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
            _tmpEnabled = _tmp_3 != 0;
            _result.setEnabled(_tmpEnabled);
            final Date _tmpStartTime;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpStartTime = RoomConverters.toDate(_tmp_4);
            _result.setStartTime(_tmpStartTime);
            final Date _tmpEndTime;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
            }
            _tmpEndTime = RoomConverters.toDate(_tmp_5);
            _result.setEndTime(_tmpEndTime);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfDefaultBannerPath);
            _result.setSummary(_tmpSummary);
            final String _tmpGenreIds;
            _tmpGenreIds = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
            _result.setGenreIds(_tmpGenreIds);
            final Date _tmpLastFetch;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastFetch)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
            }
            _tmpLastFetch = RoomConverters.toDate(_tmp_6);
            _result.setLastFetch(_tmpLastFetch);
            final boolean _tmpUnused;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
            _tmpUnused = _tmp_7 != 0;
            _result.setUnused(_tmpUnused);
            final String _tmpGroup;
            _tmpGroup = _cursor.getString(_cursorIndexOfPartnerName);
            _result.setGroup(_tmpGroup);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfPartnerUid);
            _result.setSubtitle(_tmpSubtitle);
            final boolean _tmpAdult;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribed);
            _tmpAdult = _tmp_8 != 0;
            _result.setAdult(_tmpAdult);
            final long _tmpSortOrder;
            _tmpSortOrder = _cursor.getLong(_cursorIndexOfLastPushIndex);
            _result.setSortOrder(_tmpSortOrder);
            final boolean _tmpArchived;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
            _tmpArchived = _tmp_9 != 0;
            _result.setArchived(_tmpArchived);
            final String _tmpCatchup;
            _tmpCatchup = _cursor.getString(_cursorIndexOfTags);
            _result.setCatchup(_tmpCatchup);
            final boolean _tmpPinned;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfStoreEnabled);
            _tmpPinned = _tmp_10 != 0;
            _result.setPinned(_tmpPinned);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfViewMode);
            _result.setOrder(_tmpOrder);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfFollowRequirementType);
            _result.setRank(_tmpRank);
            final boolean _tmpSubscribed;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpSubscribed = _tmp_11 != 0;
            _result.setSubscribed(_tmpSubscribed);
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfChannelType);
            _result.setQuality(_tmpQuality);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLockReasons);
            _result.setLanguage(_tmpLanguage);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCommIconURL);
            _result.setCountry(_tmpCountry);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfOrderIndex);
            _result.setVersion(_tmpVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is collected, since every invalidation
      // reuses the statement bound above.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // From ChannelDaoImpl.4:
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"Channel"}, false, new Callable<List<Channel>>() {
      @Override
      public List<Channel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            _item_1.setAdult(_tmpIsSubscribed);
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
            _item_1.setChannelLocked(_tmpIsLocked);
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"Channel","Chat"}, false, new Callable<Community>() {
      @Override
      public Community call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  // From ChannelDaoImpl.5:
  @Override
  public ChannelCardData getChannelCardByUid(String uid) {
    // The LEFT JOIN on Engagement yields one row per engagement, and GROUP BY Channel.id folds
    // them back into one row per channel. For example, isNew values 0, 1, 0 sum to 1, so
    // areNewItemsAvailable is 1. A channel with no engagements sums to NULL, and NULL > 0 is
    // not true, so it gets 0. Only the chat flagged isChannelDefault = 1 is joined, so chatUid
    // is null when there is none.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id= Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE Channel.uid = ? GROUP BY Channel.id ORDER BY isCarrierChannel DESC, createdAt DESC",
        1);
    // In SQL, Channel.uid = NULL never matches, so a null uid always yields no row and this
    // method returns null.
    if (uid == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, uid);
    }
    // This read blocks the calling thread, so it must not run inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    final ChannelCardData c;
    try {
      // Each lookup throws if the column is absent. The aliases chatUid and
      // areNewItemsAvailable in the SELECT must keep these exact names, and every Channel
      // column read here must still exist.
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
      int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(cursor, "shortDescription");
      int _cursorIndexOfNumberOfFollowers = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfFollowers");
      int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
      int _cursorIndexOfIsCarrierChannel = CursorUtil.getColumnIndexOrThrow(cursor, "isCarrierChannel");
      int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
      int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(cursor, "isFollowing");
      int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
      int _cursorIndexOfTermsOfService = CursorUtil.getColumnIndexOrThrow(cursor, "termsOfService");
      int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "welcomeMessage");
      int _cursorIndexOfMinimumAge = CursorUtil.getColumnIndexOrThrow(cursor, "minimumAge");
      int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(cursor, "isHot");
      int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "notificationsEnabled");
      int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
      int _cursorIndexOfContentUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "contentUpdatedAt");
      int _cursorIndexOfDefaultBannerPath = CursorUtil.getColumnIndexOrThrow(cursor, "defaultBannerPath");
      int _cursorIndexOfEngagementTypeOrder = CursorUtil.getColumnIndexOrThrow(cursor, "engagementTypeOrder");
      int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(cursor, "lastFetch");
      int _cursorIndexOfIsBroadcasted = CursorUtil.getColumnIndexOrThrow(cursor, "isBroadcasted");
      int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(cursor, "partnerName");
      int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(cursor, "partnerUid");
      int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
      int _cursorIndexOfLastPushIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPushIndex");
      int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isCommentWallEnabled");
      int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
      int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "storeEnabled");
      int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(cursor, "viewMode");
      int _cursorIndexOfFollowRequirementType = CursorUtil.getColumnIndexOrThrow(cursor, "followRequirementType");
      int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
      int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
      int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(cursor, "lockReasons");
      int _cursorIndexOfCommIconURL = CursorUtil.getColumnIndexOrThrow(cursor, "commIconURL");
      int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
      int _cursorIndexOfChatUid = CursorUtil.getColumnIndexOrThrow(cursor, "chatUid");
      int _cursorIndexOfAreNewItemsAvailable = CursorUtil.getColumnIndexOrThrow(cursor, "areNewItemsAvailable");
      // Only the first row is read. If several channels share the uid, the ORDER BY picks
      // the carrier channel first, then the newest createdAt.
      if (cursor.moveToFirst()) {
        c = new ChannelCardData();
        c.setId(cursor.getInt(_cursorIndexOfId));
        c.setName(cursor.getString(_cursorIndexOfName));
        c.setDescription(cursor.getString(_cursorIndexOfDescription));
        c.setShortDescription(cursor.getString(_cursorIndexOfShortDescription));
        c.setNumberOfFollowers(cursor.getLong(_cursorIndexOfNumberOfFollowers));
        c.setIcon(cursor.getString(_cursorIndexOfIcon));
        // Flags are stored as integers. Any non-zero value reads as true.
        c.setCarrierChannel(cursor.getInt(_cursorIndexOfIsCarrierChannel) != 0);
        c.setPhoneNumber(cursor.getString(_cursorIndexOfPhoneNumber));
        c.setFollowing(cursor.getInt(_cursorIndexOfIsFollowing) != 0);
        c.setUid(cursor.getString(_cursorIndexOfUid));
        c.setTermsOfService(cursor.getString(_cursorIndexOfTermsOfService));
        c.setWelcomeMessage(cursor.getString(_cursorIndexOfWelcomeMessage));
        c.setMinimumAge(cursor.getInt(_cursorIndexOfMinimumAge));
        c.setHot(cursor.getInt(_cursorIndexOfIsHot) != 0);
        c.setNotificationsEnabled(cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0);
        // The isNull check passes null to toDate for a NULL column, so a missing date does
        // not turn into the value 0.
        c.setCreatedAt(RoomConverters.toDate(cursor.isNull(_cursorIndexOfCreatedAt) ? null
            : Long.valueOf(cursor.getLong(_cursorIndexOfCreatedAt))));
        c.setContentUpdatedAt(RoomConverters.toDate(cursor.isNull(_cursorIndexOfContentUpdatedAt) ? null
            : Long.valueOf(cursor.getLong(_cursorIndexOfContentUpdatedAt))));
        c.setDefaultBannerPath(cursor.getString(_cursorIndexOfDefaultBannerPath));
        c.setEngagementTypeOrder(cursor.getString(_cursorIndexOfEngagementTypeOrder));
        c.setLastFetch(RoomConverters.toDate(cursor.isNull(_cursorIndexOfLastFetch) ? null
            : Long.valueOf(cursor.getLong(_cursorIndexOfLastFetch))));
        c.setBroadcasted(cursor.getInt(_cursorIndexOfIsBroadcasted) != 0);
        c.setPartnerName(cursor.getString(_cursorIndexOfPartnerName));
        c.setPartnerUid(cursor.getString(_cursorIndexOfPartnerUid));
        c.setAdult(cursor.getInt(_cursorIndexOfIsSubscribed) != 0);
        // lastPushIndex is read as a long to match numberOfFollowers and the stored range.
        // Narrowing it to int could truncate large values.
        c.setLastPushIndex(cursor.getLong(_cursorIndexOfLastPushIndex));
        c.setCommentWallEnabled(cursor.getInt(_cursorIndexOfIsCommentWallEnabled) != 0);
        c.setTags(cursor.getString(_cursorIndexOfTags));
        c.setStoreEnabled(cursor.getInt(_cursorIndexOfStoreEnabled) != 0);
        c.setViewMode(cursor.getInt(_cursorIndexOfViewMode));
        c.setFollowRequirementType(cursor.getInt(_cursorIndexOfFollowRequirementType));
        c.setChannelLocked(cursor.getInt(_cursorIndexOfIsLocked) != 0);
        c.setChannelType(cursor.getInt(_cursorIndexOfChannelType));
        c.setLockReasons(cursor.getString(_cursorIndexOfLockReasons));
        c.setCommIconURL(cursor.getString(_cursorIndexOfCommIconURL));
        c.setOrderIndex(cursor.getInt(_cursorIndexOfOrderIndex));
        c.setChatUid(cursor.getString(_cursorIndexOfChatUid));
        c.setAreNewItemsAvailable(cursor.getInt(_cursorIndexOfAreNewItemsAvailable) != 0);
      } else {
        // No matching row yields null rather than an empty card, so callers must handle
        // null.
        c = null;
      }
    } finally {
      // The cursor is closed and the query returned to Room's pool even when a column lookup
      // throws. After release, this query object must not be used again.
      cursor.close();
      query.release();
    }
    return c;
  }

  @Override
  public LiveData<ChannelCardData> observeChannelCardByUid(String uid) {
    // This SQL must stay identical to the one in getChannelCardByUid so the one-shot and
    // observed cards agree.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id= Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE Channel.uid = ? GROUP BY Channel.id ORDER BY isCarrierChannel DESC, createdAt DESC",
        1);
    // A null uid binds NULL, which matches no row, so the LiveData emits null.
    if (uid == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, uid);
    }
    // The LiveData reruns the query whenever Channel, Engagement or Chat is written. If the
    // query starts reading another table, that table must be added here or the card will stay
    // stale after changes to it. The false argument means the reload does not run inside a
    // transaction.
    return __db.getInvalidationTracker()
        .createLiveData(new String[]{"Channel", "Engagement", "Chat"}, false, new Callable<ChannelCardData>() {
      @Override
      public ChannelCardData call() {
        // Each reload runs on Room's query executor and reads the current table state
        // through the same bound query.
        return loadCard();
      }

      public ChannelCardData loadCard() {
        // The query is reused on every reload, so only the cursor is closed here. The
        // query itself is not released.
        final Cursor cursor = DBUtil.query(__db, query, false, null);
        final ChannelCardData c;
        try {
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(cursor, "shortDescription");
          int _cursorIndexOfNumberOfFollowers = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfFollowers");
          int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
          int _cursorIndexOfIsCarrierChannel = CursorUtil.getColumnIndexOrThrow(cursor, "isCarrierChannel");
          int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
          int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(cursor, "isFollowing");
          int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
          int _cursorIndexOfTermsOfService = CursorUtil.getColumnIndexOrThrow(cursor, "termsOfService");
          int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "welcomeMessage");
          int _cursorIndexOfMinimumAge = CursorUtil.getColumnIndexOrThrow(cursor, "minimumAge");
          int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(cursor, "isHot");
          int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "notificationsEnabled");
          int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
          int _cursorIndexOfContentUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "contentUpdatedAt");
          int _cursorIndexOfDefaultBannerPath = CursorUtil.getColumnIndexOrThrow(cursor, "defaultBannerPath");
          int _cursorIndexOfEngagementTypeOrder = CursorUtil.getColumnIndexOrThrow(cursor, "engagementTypeOrder");
          int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(cursor, "lastFetch");
          int _cursorIndexOfIsBroadcasted = CursorUtil.getColumnIndexOrThrow(cursor, "isBroadcasted");
          int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(cursor, "partnerName");
          int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(cursor, "partnerUid");
          int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
          int _cursorIndexOfLastPushIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPushIndex");
          int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isCommentWallEnabled");
          int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
          int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "storeEnabled");
          int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(cursor, "viewMode");
          int _cursorIndexOfFollowRequirementType = CursorUtil.getColumnIndexOrThrow(cursor, "followRequirementType");
          int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
          int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
          int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(cursor, "lockReasons");
          int _cursorIndexOfCommIconURL = CursorUtil.getColumnIndexOrThrow(cursor, "commIconURL");
          int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
          int _cursorIndexOfChatUid = CursorUtil.getColumnIndexOrThrow(cursor, "chatUid");
          int _cursorIndexOfAreNewItemsAvailable = CursorUtil.getColumnIndexOrThrow(cursor, "areNewItemsAvailable");
          // An empty result emits null to observers. It does not keep the previous card.
          if (cursor.moveToFirst()) {
            c = new ChannelCardData();
            c.setId(cursor.getInt(_cursorIndexOfId));
            c.setName(cursor.getString(_cursorIndexOfName));
            c.setDescription(cursor.getString(_cursorIndexOfDescription));
            c.setShortDescription(cursor.getString(_cursorIndexOfShortDescription));
            c.setNumberOfFollowers(cursor.getLong(_cursorIndexOfNumberOfFollowers));
            c.setIcon(cursor.getString(_cursorIndexOfIcon));
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfIsCarrierChannel);
            c.setCarrierChannel(_tmp != 0);
            c.setPhoneNumber(cursor.getString(_cursorIndexOfPhoneNumber));
            c.setFollowing(cursor.getInt(_cursorIndexOfIsFollowing) != 0);
            c.setUid(cursor.getString(_cursorIndexOfUid));
            c.setTermsOfService(cursor.getString(_cursorIndexOfTermsOfService));
            c.setWelcomeMessage(cursor.getString(_cursorIndexOfWelcomeMessage));
            c.setMinimumAge(cursor.getInt(_cursorIndexOfMinimumAge));
            c.setHot(cursor.getInt(_cursorIndexOfIsHot) != 0);
            c.setNotificationsEnabled(cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0);
            // A NULL date column reaches toDate as null, not as 0.
            c.setCreatedAt(RoomConverters.toDate(cursor.isNull(_cursorIndexOfCreatedAt) ? null
                : Long.valueOf(cursor.getLong(_cursorIndexOfCreatedAt))));
            c.setContentUpdatedAt(RoomConverters.toDate(cursor.isNull(_cursorIndexOfContentUpdatedAt) ? null
                : Long.valueOf(cursor.getLong(_cursorIndexOfContentUpdatedAt))));
            c.setDefaultBannerPath(cursor.getString(_cursorIndexOfDefaultBannerPath));
            c.setEngagementTypeOrder(cursor.getString(_cursorIndexOfEngagementTypeOrder));
            c.setLastFetch(RoomConverters.toDate(cursor.isNull(_cursorIndexOfLastFetch) ? null
                : Long.valueOf(cursor.getLong(_cursorIndexOfLastFetch))));
            c.setBroadcasted(cursor.getInt(_cursorIndexOfIsBroadcasted) != 0);
            c.setPartnerName(cursor.getString(_cursorIndexOfPartnerName));
            c.setPartnerUid(cursor.getString(_cursorIndexOfPartnerUid));
            c.setAdult(cursor.getInt(_cursorIndexOfIsSubscribed) != 0);
            c.setLastPushIndex(cursor.getLong(_cursorIndexOfLastPushIndex));
            c.setCommentWallEnabled(cursor.getInt(_cursorIndexOfIsCommentWallEnabled) != 0);
            c.setTags(cursor.getString(_cursorIndexOfTags));
            c.setStoreEnabled(cursor.getInt(_cursorIndexOfStoreEnabled) != 0);
            c.setViewMode(cursor.getInt(_cursorIndexOfViewMode));
            c.setFollowRequirementType(cursor.getInt(_cursorIndexOfFollowRequirementType));
            c.setChannelLocked(cursor.getInt(_cursorIndexOfIsLocked) != 0);
            c.setChannelType(cursor.getInt(_cursorIndexOfChannelType));
            c.setLockReasons(cursor.getString(_cursorIndexOfLockReasons));
            c.setCommIconURL(cursor.getString(_cursorIndexOfCommIconURL));
            c.setOrderIndex(cursor.getInt(_cursorIndexOfOrderIndex));
            c.setChatUid(cursor.getString(_cursorIndexOfChatUid));
            // The aggregate column is 0 or 1 by construction of the CASE expression,
            // so the non-zero test maps it directly to the flag.
            c.setAreNewItemsAvailable(cursor.getInt(_cursorIndexOfAreNewItemsAvailable) != 0);
          } else {
            c = null;
          }
        } finally {
          cursor.close();
        }
        return c;
      }

      // The query is shared by every reload of the LiveData, so it is released only when this callable is collected.
      @Override
      protected void finalize() {
        query.release();
      }
    });
  }

  // From ChannelDaoImpl.6:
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
            _tmpCreatedAt = DateConverters.toDate(_tmp_1);
            _item.setCreatedAt(_tmpCreatedAt);
            final Date _tmpContentUpdatedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
            }
            _tmpContentUpdatedAt = DateConverters.toDate(_tmp_2);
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
            _tmpLastFetch = DateConverters.toDate(_tmp_3);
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
            _item.setAdult(_tmpIsSubscribed);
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
            _item.setChannelLocked(_tmpIsLocked);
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
            _tmpCreatedAt = DateConverters.toDate(_tmp_1);
            _item.setCreatedAt(_tmpCreatedAt);
            final Date _tmpContentUpdatedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
            }
            _tmpContentUpdatedAt = DateConverters.toDate(_tmp_2);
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
            _tmpLastFetch = DateConverters.toDate(_tmp_3);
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
            _item.setAdult(_tmpIsSubscribed);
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
            _item.setChannelLocked(_tmpIsLocked);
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

  // From ChannelDaoImpl.7:
  // Room data access for Channel rows. Each observe method returns a LiveData that requeries and
  // emits a fresh list whenever a table it reads changes.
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
            _item.setAdult(_tmpIsSubscribed);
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
            _item.setChannelLocked(_tmpIsLocked);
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
            _item.setAdult(_tmpIsSubscribed);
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
            _item.setChannelLocked(_tmpIsLocked);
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

  // From ChannelDaoImpl.8:
  // Reads Channel rows through the given RoomDatabase. It maps each cursor row onto Channel or
  // ChannelCardData by column name.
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"Channel", "Engagement", "Chat"}, false, new Callable<List<ChannelCardData>>() {
      @Override
      public List<ChannelCardData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            _item.setAdult(_tmpIsSubscribed);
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
            _item.setChannelLocked(_tmpIsLocked);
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
        _item.setAdult(_tmpIsSubscribed);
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
        _item.setChannelLocked(_tmpIsLocked);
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

  // From ChannelDaoImpl.9:
  // Room DAO implementation for the Channel table. Each read maps every column back onto a Channel
  // by column name, so the Channel entity's columns and this mapping must change together.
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
        _item.setAdult(_tmpIsSubscribed);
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
        _item.setChannelLocked(_tmpIsLocked);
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
            _item.setAdult(_tmpIsSubscribed);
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
            _item.setChannelLocked(_tmpIsLocked);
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

  // From ChannelDaoImpl.10:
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
  public LiveData<List<ChannelCardData>> observeCarrierChannelCardsLimited(final int limit) {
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

  // From ChannelDaoImpl.11:
  // Room-backed implementation of ChannelDao. The observe methods return LiveData that keep their
  // pooled statement and re-run it on table invalidation. getChannelByEngagementId runs once and
  // releases its statement before returning.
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
            _item.setAdult(_tmpIsSubscribed);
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
            _item.setChannelLocked(_tmpIsLocked);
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
        _result.setAdult(_cursor.getInt(_cursorIndexOfIsSubscribed) != 0);
        _result.setLastPushIndex(_cursor.getLong(_cursorIndexOfLastPushIndex));
        _result.setCommentWallEnabled(_cursor.getInt(_cursorIndexOfCommentWallEnabled) != 0);
        _result.setTags(_cursor.getString(_cursorIndexOfTags));
        _result.setStoreEnabled(_cursor.getInt(_cursorIndexOfStoreEnabled) != 0);
        _result.setViewMode(_cursor.getInt(_cursorIndexOfViewMode));
        _result.setFollowRequirementType(_cursor.getInt(_cursorIndexOfFollowRequirementType));
        _result.setChannelLocked(_cursor.getInt(_cursorIndexOfIsLocked) != 0);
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

  // From ChannelDaoImpl.12:
  // Reads Channel rows through Room. The non-LiveData methods run the query on the calling thread,
  // and Room rejects them on the main thread unless the database was built to allow that.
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
        _result.setAdult(_tmpIsSubscribed);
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
        _result.setChannelLocked(_tmpIsLocked);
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
        _result.setAdult(_tmpIsSubscribed);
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
        _result.setChannelLocked(_tmpIsLocked);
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

  // From ChannelDaoImpl.13:
  // Room DAO over the Channel table. The two read methods below map a row to a Channel column by
  // column, so any change to Channel's columns must be made in both mappings. observeOldestChannel
  // and getOldestChannel must also stay in step with each other.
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
        _result.setAdult(_tmpIsSubscribed);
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
        _result.setChannelLocked(_tmpIs_locked);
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
            _result.setAdult(_tmpIsSubscribed);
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
            _result.setChannelLocked(_tmpIs_locked);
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

  // From ChannelDaoImpl.14:
  // Room DAO for Channel rows. Each query takes a RoomSQLiteQuery from Room's shared pool and must
  // release it when done. Column names differ from the Channel setters they feed, so renaming a
  // column means updating the lookup strings here.
  @Override
  public Channel getChannelByEngagementUid(String uid) {
    // The join yields one row per matching engagement, and only the first is used. A null uid
    // is bound as NULL, and "= NULL" is never true in SQL, so a null uid always returns null.
    final String _sql = "SELECT Channel.* FROM Channel JOIN Engagement ON channel.id = engagement.channelId WHERE engagement.uid =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // This is a blocking read; Room's check here fails when it is called from inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when a column is missing, so a schema mismatch fails
      // here instead of returning a half-filled Channel. Local names follow the setters, not
      // the columns: "description" feeds setCategory and "numberOfFollowers" feeds
      // setTimestamp.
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
      final Channel _result;
      // Only the first row is read; an empty result yields null.
      if (_cursor.moveToFirst()) {
        _result = new Channel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setDatabaseId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final boolean _tmpIsFavorite;
        final int _tmp;
        // Booleans are stored as integers, and any non-zero value reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _result.setFavorite(_tmpIsFavorite);
        final String _tmpEpgId;
        _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
        _result.setEpgId(_tmpEpgId);
        final boolean _tmpIsHidden;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_1 != 0;
        _result.setHidden(_tmpIsHidden);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _result.setIconUrl(_tmpIconUrl);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        _result.setLogo(_tmpLogo);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
        final boolean _tmpIsLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_2 != 0;
        _result.setLocked(_tmpIsLocked);
        final boolean _tmpIsEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnabled);
        _tmpIsEnabled = _tmp_3 != 0;
        _result.setEnabled(_tmpIsEnabled);
        final Date _tmpStartTime;
        final Long _tmp_4;
        // getLong returns a primitive and cannot express NULL. The null check therefore
        // comes first, so a NULL column reaches RoomConverters.toDate as a null Long.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStartTime = RoomConverters.toDate(_tmp_4);
        _result.setStartTime(_tmpStartTime);
        final Date _tmpEndTime;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = RoomConverters.toDate(_tmp_5);
        _result.setEndTime(_tmpEndTime);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _result.setSummary(_tmpSummary);
        final String _tmpGenreIds;
        _tmpGenreIds = _cursor.getString(_cursorIndexOfGenreIds);
        _result.setGenreIds(_tmpGenreIds);
        final Date _tmpLastFetch;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLastFetch)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
        }
        _tmpLastFetch = RoomConverters.toDate(_tmp_6);
        _result.setLastFetch(_tmpLastFetch);
        final boolean _tmpIsUnused;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnused);
        _tmpIsUnused = _tmp_7 != 0;
        _result.setUnused(_tmpIsUnused);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        _result.setGroup(_tmpGroup);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        _result.setSubtitle(_tmpSubtitle);
        final boolean _tmpIsAdult;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsAdult);
        _tmpIsAdult = _tmp_8 != 0;
        // isSubscribed feeds setAdult, while isHot feeds setLocked and the isLocked column below
        // feeds setChannelLocked. Keep these pairs distinct when editing.
        _result.setAdult(_tmpIsAdult);
        final long _tmpSortOrder;
        // lastPushIndex is read as a long into setSortOrder.
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        _result.setSortOrder(_tmpSortOrder);
        final boolean _tmpIsArchived;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsArchived);
        _tmpIsArchived = _tmp_9 != 0;
        _result.setArchived(_tmpIsArchived);
        final String _tmpCatchup;
        _tmpCatchup = _cursor.getString(_cursorIndexOfCatchup);
        _result.setCatchup(_tmpCatchup);
        final boolean _tmpIsPinned;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPinned);
        _tmpIsPinned = _tmp_10 != 0;
        _result.setPinned(_tmpIsPinned);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _result.setRank(_tmpRank);
        final boolean _tmpIsSubscribed;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsSubscribed);
        _tmpIsSubscribed = _tmp_11 != 0;
        _result.setChannelLocked(_tmpIsSubscribed);
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        _result.setQuality(_tmpQuality);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _result.setLanguage(_tmpLanguage);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Neither may be used
      // after this block.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Channel> observeChannelByEngagementUid(String uid) {
    final String _sql = "SELECT Channel.* FROM Channel JOIN Engagement ON channel.id = engagement.channelId WHERE engagement.uid =?";
    // The uid is bound once, here, so every refresh re-runs the query with the same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Room re-runs call() on its query executor whenever the Channel or Engagement table is
    // invalidated, and the LiveData emits each new result. Both joined tables must stay
    // listed, or writes to the missing one would leave observers showing stale data. The false
    // flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Channel", "Engagement"}, false, new Callable<Channel>() {
      @Override
      public Channel call() throws Exception {
        // There is no transaction assertion here, because this runs on Room's executor and
        // not on the caller's thread.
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
          final Channel _result;
          // The mapping matches getChannelByEngagementUid. When no engagement matches,
          // null is emitted.
          if (_cursor.moveToFirst()) {
            _result = new Channel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setDatabaseId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _result.setCategory(_tmpCategory);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _result.setUrl(_tmpUrl);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            _result.setFavorite(_tmpIsFavorite);
            final String _tmpEpgId;
            _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
            _result.setEpgId(_tmpEpgId);
            final boolean _tmpIsHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_1 != 0;
            _result.setHidden(_tmpIsHidden);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            _result.setIconUrl(_tmpIconUrl);
            final String _tmpLogo;
            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            _result.setLogo(_tmpLogo);
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            _result.setNumber(_tmpNumber);
            final boolean _tmpIsLocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_2 != 0;
            _result.setLocked(_tmpIsLocked);
            final boolean _tmpIsEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp_3 != 0;
            _result.setEnabled(_tmpIsEnabled);
            final Date _tmpStartTime;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _tmpStartTime = RoomConverters.toDate(_tmp_4);
            _result.setStartTime(_tmpStartTime);
            final Date _tmpEndTime;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = RoomConverters.toDate(_tmp_5);
            _result.setEndTime(_tmpEndTime);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            _result.setSummary(_tmpSummary);
            final String _tmpGenreIds;
            _tmpGenreIds = _cursor.getString(_cursorIndexOfGenreIds);
            _result.setGenreIds(_tmpGenreIds);
            final Date _tmpLastFetch;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastFetch)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
            }
            _tmpLastFetch = RoomConverters.toDate(_tmp_6);
            _result.setLastFetch(_tmpLastFetch);
            final boolean _tmpIsUnused;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnused);
            _tmpIsUnused = _tmp_7 != 0;
            _result.setUnused(_tmpIsUnused);
            final String _tmpGroup;
            _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
            _result.setGroup(_tmpGroup);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _result.setSubtitle(_tmpSubtitle);
            final boolean _tmpIsAdult;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp_8 != 0;
            _result.setAdult(_tmpIsAdult);
            final long _tmpSortOrder;
            _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
            _result.setSortOrder(_tmpSortOrder);
            final boolean _tmpIsArchived;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp_9 != 0;
            _result.setArchived(_tmpIsArchived);
            final String _tmpCatchup;
            _tmpCatchup = _cursor.getString(_cursorIndexOfCatchup);
            _result.setCatchup(_tmpCatchup);
            final boolean _tmpIsPinned;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsPinned);
            _tmpIsPinned = _tmp_10 != 0;
            _result.setPinned(_tmpIsPinned);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result.setOrder(_tmpOrder);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            _result.setRank(_tmpRank);
            final boolean _tmpIsSubscribed;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsSubscribed);
            _tmpIsSubscribed = _tmp_11 != 0;
            _result.setChannelLocked(_tmpIsSubscribed);
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _result.setQuality(_tmpQuality);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            _result.setLanguage(_tmpLanguage);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _result.setCountry(_tmpCountry);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _result.setVersion(_tmpVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must survive for later
          // refreshes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is reused on every re-run of call(), so it goes back to
        // Room's pool only here, once the callable itself is collected. Releasing it
        // inside call() would break the next refresh.
        _statement.release();
      }
    });
  }

  /**
   * Appends each Banner row to the list stored under its channelId in _map. Keys with no
   * matching rows keep their lists unchanged. Rows are added without clearing, so a second call
   * with the same map adds the same rows again. A key whose value is null gets nothing.
   */
  private void fetchBannerRelationship(LongSparseArray<ArrayList<ChannelMetadata>> _map) {
    // An empty key set needs no query, and no list is touched.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits the number of bound parameters, so large key sets are fetched in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The chunk map holds the same ArrayList objects as the caller's map, so rows added by
      // the recursive calls land in the caller's lists. With Room's limit of 999, 2500 keys
      // would be queried as 999, 999 and 502.
      LongSparseArray<ArrayList<ChannelMetadata>> _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      final int _limit = _map.size();
      int _mapIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried at once, and a fresh map starts the next one.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchBannerRelationship(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. When the key count is an exact multiple of the limit,
      // nothing is left and no extra query is made.
      if (_tmpIndex > 0) {
        fetchBannerRelationship(_tmpInnerMap);
      }
      // Every key has been handled by the chunked calls, so the single-query path below must
      // not run.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`channelId`,`image` FROM `Banner` WHERE `channelId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one placeholder per key and no other bound arguments, so the count equals the
    // key count. The loop below binds them from index 1 in key order.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // This path uses getColumnIndex, which returns -1 instead of throwing. Without the key
      // column no row can be matched, so nothing is added, and the finally block still
      // closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "channelId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        // The key is read as a long to match the LongSparseArray keys, while setChannelId
        // below takes the same column as an int.
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose channelId is not a key in _map are skipped.
        final ArrayList<ChannelMetadata> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ChannelMetadata _item_1;
          _item_1 = new ChannelMetadata();
          // Each field is set only when its column is present; a missing column leaves
          // the ChannelMetadata default.
          if (_cursorIndexOfId != -1) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.setMetadataId(_tmpId);
          }
          if (_cursorIndexOfChannelId != -1) {
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            _item_1.setChannelId(_tmpChannelId);
          }
          if (_cursorIndexOfImage != -1) {
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            // The image column is stored through setValue.
            _item_1.setValue(_tmpImage);
          }
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void clearChannel(final int channelId) {
    ((OctopusDatabase) __db).getEngagementDao().markChannelEngagementsRead(channelId);
  }
}
