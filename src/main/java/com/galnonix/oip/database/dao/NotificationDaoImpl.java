/*
 * Reads and writes the Notification table through Room. Each fixed-text write has one reusable
 * statement object, built in the constructor, and inserts go through an insertion adapter. Reads
 * turn cursor rows into Notification2 objects with one shared converter. Every write first runs
 * Room's suspending-transaction check and then runs in its own transaction, so a failing statement
 * is rolled back. The list and count queries return LiveData that Room's invalidation tracker
 * re-runs whenever the Notification table changes, while the other reads run once on the calling
 * thread. getBookmark passes the lookup to the chat DAO of the same database.
 */
package com.galnonix.oip.database.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galnonix.oip.database.entity.ChannelBookmark;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.converter.RoomConverters;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import com.galnonix.oip.database.entity.Notification2;

/**
 * Room-style implementation of NotificationDao: the Notification rows, as Notification2.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl implements NotificationDao {
  // The database that every statement here is compiled against and whose transactions wrap the
  // writes. getBookmark also casts it to OctopusDatabase.
  private final RoomDatabase __db;

  // Each SharedSQLiteStatement holds one compiled statement: acquire() hands it out and release()
  // gives it back, so a write compiles its SQL once instead of on every call. Every statement
  // field below works this way, and each must be released after use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteForChannel;

  // Builds and binds the INSERT for Notification2 objects. The same adapter serves both the single
  // insert and the batch insert.
  private final EntityInsertionAdapter<Notification2> __insertionAdapterOfNotification2;

  private final SharedSQLiteStatement __preparedStmtOfDisableNotification;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllAsRead;

  private final SharedSQLiteStatement __preparedStmtOfMarkReadByUid;

  private final SharedSQLiteStatement __preparedStmtOfMarkReadForType14;

  private final SharedSQLiteStatement __preparedStmtOfMarkTypeElevenReadForChannel;

  private final SharedSQLiteStatement __preparedStmtOfMarkType16ReadForChannel;


  // The SQL for each shared statement and adapter is supplied only through createQuery here. The
  // methods below acquire them and bind their parameters.
  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteForChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Notification WHERE channelUid = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfNotification2 = new EntityInsertionAdapter<Notification2>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. For example,
        // an entity with id 0 becomes a new row, while id 7 is stored as 7. OR ABORT makes a key
        // conflict throw instead of overwriting the row.
        return "INSERT OR ABORT INTO `Notification` (`id`,`title`,`description`,`uid`,`image`,`type`,`channelUid`,`time`,`isDisabled`,`isNew`,`isActivated`,`commentUid`,`replyCommentUid`,`topicType`,`topicUid`,`partnerUid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification2 value) {
        // The id is bound as is; see nullif above for how 0 is handled.
        stmt.bindLong(1, value.getId());
        // Parameters are bound in the order of the column list in the INSERT. Each nullable
        // reference is bound as SQL NULL when it is null.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getChannelUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelUid());
        }
        if (value.getKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKey());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPriority());
        }
        if (value.getBody() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBody());
        }
        // The Date is turned into a Long by RoomConverters.toTimestamp. A null result binds NULL
        // instead of a number.
        final Long _tmp_8 = RoomConverters.toTimestamp(value.getCreatedAt());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_8);
        }
        // Booleans are stored as the integers 1 and 0. The cursor converter reads any non-zero
        // value back as true.
        final int _tmp_9 = value.isDisabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_9);
        final int _tmp_10 = value.isSent() ? 1 : 0;
        stmt.bindLong(10, _tmp_10);
        final int _tmp_11 = value.isActivated() ? 1 : 0;
        stmt.bindLong(11, _tmp_11);
        if (value.getUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImageUrl());
        }
        if (value.getActionLabel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getActionLabel());
        }
        if (value.getActionUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getActionUrl());
        }
        if (value.getIconName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIconName());
        }
      }
    };
    this.__preparedStmtOfDisableNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Notification SET isDisabled = 1 WHERE id = ?";
      }
    };
    this.__preparedStmtOfMarkAllAsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Notification SET isNew = 0";
      }
    };
    this.__preparedStmtOfMarkReadByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Notification SET isNew = 0 WHERE uid = ?";
      }
    };
    this.__preparedStmtOfMarkReadForType14 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Type 14 is written into the SQL itself, so this statement has no parameter to bind.
        return "UPDATE Notification SET isNew = 0 WHERE type = 14";
      }
    };
    this.__preparedStmtOfMarkTypeElevenReadForChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Notification SET isNew = 0 WHERE type = 11 AND channelUid = ?";
      }
    };
    this.__preparedStmtOfMarkType16ReadForChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This single statement sets two flags at once: such rows become activated as well as no
        // longer new.
        return "UPDATE Notification SET isActivated = 1, isNew = 0 WHERE channelUid = ? AND type = 16";
      }
    };
  }

  @Override
  public LiveData<List<Notification2>> getActiveNotifications() {
    // Only rows that are not disabled are returned, with the highest id first.
    final String _sql = "SELECT Notification.* FROM Notification WHERE isDisabled = 0 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs again each time the Notification table is invalidated. Passing false means
    // it runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Notification"}, false, new Callable<List<Notification2>>() {
      @Override
      public List<Notification2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the cursor's row count up front, so adding the rows never forces
          // it to grow.
          final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification2 _item;
            _item = __entityCursorConverter_Notification2(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same query object is re-run on every invalidation, so it can only be released when the
      // Callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Notification2>> getActiveNotificationsByChannel(final String channelUid) {
    final String _sql = "SELECT Notification.* FROM Notification WHERE isDisabled = 0 AND channelUid = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null channelUid binds NULL. In SQL, "channelUid = NULL" is never true, so the list is then
    // empty.
    if (channelUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelUid);
    }
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"Notification"}, false, new Callable<List<Notification2>>() {
      @Override
      public List<Notification2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification2 _item;
            _item = __entityCursorConverter_Notification2(_cursor);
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

  @Override
  public void disableNotification(final int id) {
    // Room's check that this blocking call is not made inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDisableNotification.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex ++;
    // setTransactionSuccessful is reached only if the update does not throw. Otherwise
    // endTransaction rolls the update back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally, so it goes back to the pool even when the update
      // fails.
      __preparedStmtOfDisableNotification.release(_stmt);
    }
  }

  @Override
  public void insertNotification(final Notification2 notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the id is already taken, OR ABORT throws and the transaction is rolled back without
      // being marked successful.
      __insertionAdapterOfNotification2.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNotifications(final Collection<Notification2> notifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share one transaction, so one conflicting row rolls back the whole batch.
      __insertionAdapterOfNotification2.insert(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markActivated(final List<String> messageEngagementUids) {
    __db.assertNotSuspendingTransaction();
    // The IN list gets one placeholder per uid. For example, ["a","b","c"] gives "uid IN (?,?,?)",
    // and the uids are bound at indexes 1 to 3 in list order.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Notification SET isActivated = 1 WHERE uid IN (");
    final int _inputSizemessageEngagementUids = messageEngagementUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizemessageEngagementUids);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSizemessageEngagementUids;
    // The statement is compiled on each call because its number of placeholders depends on the
    // size of the list.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : messageEngagementUids) {
      // A null uid is bound as NULL and matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean existsByUidAndType(final String uid, final int type) {
    // COUNT(*) always yields exactly one row, and the CASE reduces it to 0 or 1.
    final String _sql = "SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END  FROM Notification WHERE uid = ? AND type = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex ++;
    _statement.bindLong(_argIndex, type);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The value 1 becomes true. If the cursor had no row, the answer is false.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean existsByUidTypeAndDescription(final String uid, final int type, final String description) {
    // A row counts only if all three values match. A null uid or description binds NULL, which
    // never matches.
    final String _sql = "SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM Notification WHERE uid = ? AND type = ? AND description = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex ++;
    _statement.bindLong(_argIndex, type);
    _argIndex ++;
    if (description == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, description);
    }
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Notification2 getNotificationById(final int id) {
    final String _sql = "SELECT * FROM Notification WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Notification2 _result;
      // The first row is returned if there is one. If no row has this id, the result is null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Notification2(_cursor);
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
  public void markAllAsRead() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllAsRead.acquire();
    __db.beginTransaction();
    try {
      // Clears the new flag on every row, whatever its channel or type.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAllAsRead.release(_stmt);
    }
  }

  @Override
  public void markReadByUid(final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReadByUid.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex ++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkReadByUid.release(_stmt);
    }
  }

  @Override
  public void markReadForType14() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReadForType14.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkReadForType14.release(_stmt);
    }
  }

  @Override
  public void markTypeElevenReadForChannel(final String channelUid) {
    // Acts only on type-11 rows in the given channel. A null channelUid matches nothing.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkTypeElevenReadForChannel.acquire();
    int _argIndex = 1;
    if (channelUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelUid);
    }
    _argIndex ++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkTypeElevenReadForChannel.release(_stmt);
    }
  }

  @Override
  public void markType16ReadForChannel(final String channelUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkType16ReadForChannel.acquire();
    int _argIndex = 1;
    if (channelUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelUid);
    }
    _argIndex ++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkType16ReadForChannel.release(_stmt);
    }
  }

  @Override
  public LiveData<Integer> countNewForChannel(final String channelUid) {
    // Counts the new notifications of one channel. The LiveData is recomputed on every change to
    // the Notification table.
    final String _sql = "SELECT COUNT(*) FROM Notification WHERE channelUid = ? AND isNew = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelUid);
    }
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"Notification"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            // COUNT(*) is never NULL, but the nullable Integer also allows a NULL result. If the
            // cursor had no row, the result is null too.
            _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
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
  public List<Notification2> getNewNotifications() {
    // There is no ORDER BY, so the order of the rows is not defined. This read runs once,
    // synchronously, on the calling thread.
    final String _sql = "SELECT Notification.* FROM Notification WHERE isNew = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification2 _item;
        _item = __entityCursorConverter_Notification2(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> countNew() {
    // Counts new notifications in all channels and returns the count as self-refreshing LiveData.
    final String _sql = "SELECT COUNT(*) FROM Notification WHERE isNew = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Notification"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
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

  // Columns are looked up by name, so both SELECT * and SELECT Notification.* work. getColumnIndex
  // returns -1 for a column that is not in the result, and the matching setter is then skipped, so
  // that field keeps its default value in the new Notification2.
  private Notification2 __entityCursorConverter_Notification2(final Cursor _cursor) {
    final Notification2 _entity = new Notification2();
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfTitle = _cursor.getColumnIndex("title");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("description");
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfImage = _cursor.getColumnIndex("image");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfChannelUid = _cursor.getColumnIndex("channelUid");
    final int _cursorIndexOfTime = _cursor.getColumnIndex("time");
    final int _cursorIndexOfIsDisabled = _cursor.getColumnIndex("isDisabled");
    final int _cursorIndexOfIsNew = _cursor.getColumnIndex("isNew");
    final int _cursorIndexOfIsActivated = _cursor.getColumnIndex("isActivated");
    final int _cursorIndexOfCommentUid = _cursor.getColumnIndex("commentUid");
    final int _cursorIndexOfReplyCommentUid = _cursor.getColumnIndex("replyCommentUid");
    final int _cursorIndexOfTopicType = _cursor.getColumnIndex("topicType");
    final int _cursorIndexOfTopicUid = _cursor.getColumnIndex("topicUid");
    final int _cursorIndexOfPartnerUid = _cursor.getColumnIndex("partnerUid");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfTitle != -1) {
      _entity.setTitle(_cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfUid != -1) {
      _entity.setUid(_cursor.getString(_cursorIndexOfUid));
    }
    if (_cursorIndexOfImage != -1) {
      _entity.setImage(_cursor.getString(_cursorIndexOfImage));
    }
    if (_cursorIndexOfType != -1) {
      // The type column is read as a nullable int: SQL NULL becomes null, and anything else is
      // passed to setPriority as an Integer.
      _entity.setPriority(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType));
    }
    if (_cursorIndexOfChannelUid != -1) {
      _entity.setChannelUid(_cursor.getString(_cursorIndexOfChannelUid));
    }
    if (_cursorIndexOfTime != -1) {
      // A NULL time is passed to RoomConverters.toDate as null. Otherwise the stored long is
      // turned back into a Date.
      _entity.setTime(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getLong(_cursorIndexOfTime)));
    }
    if (_cursorIndexOfIsDisabled != -1) {
      // Any non-zero stored value reads as true, which matches the 1/0 used when binding.
      _entity.setDisabled(_cursor.getInt(_cursorIndexOfIsDisabled) != 0);
    }
    if (_cursorIndexOfIsNew != -1) {
      _entity.setNew(_cursor.getInt(_cursorIndexOfIsNew) != 0);
    }
    if (_cursorIndexOfIsActivated != -1) {
      _entity.setActivated(_cursor.getInt(_cursorIndexOfIsActivated) != 0);
    }
    if (_cursorIndexOfCommentUid != -1) {
      _entity.setUrl(_cursor.getString(_cursorIndexOfCommentUid));
    }
    if (_cursorIndexOfReplyCommentUid != -1) {
      _entity.setImageUrl(_cursor.getString(_cursorIndexOfReplyCommentUid));
    }
    if (_cursorIndexOfTopicType != -1) {
      _entity.setActionLabel(_cursor.getString(_cursorIndexOfTopicType));
    }
    if (_cursorIndexOfTopicUid != -1) {
      _entity.setActionUrl(_cursor.getString(_cursorIndexOfTopicUid));
    }
    if (_cursorIndexOfPartnerUid != -1) {
      _entity.setIconName(_cursor.getString(_cursorIndexOfPartnerUid));
    }
    return _entity;
  }

  // Removes every row of the given channel. A null channelUid binds NULL and deletes nothing.
  @Override
  public void deleteForChannel(final String channelUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForChannel.acquire();
    if (channelUid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, channelUid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForChannel.release(_stmt);
    }
  }

  @Override
  public ChannelBookmark getBookmark(final String uid) {
    // No SQL runs here. The cast requires __db to be an OctopusDatabase, and a different
    // RoomDatabase would throw ClassCastException.
    return ((OctopusDatabase) __db).getChatDao().getChatByUid(uid);
  }
}
