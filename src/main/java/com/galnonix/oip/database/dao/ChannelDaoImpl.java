package com.galnonix.oip.database.dao;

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
}
