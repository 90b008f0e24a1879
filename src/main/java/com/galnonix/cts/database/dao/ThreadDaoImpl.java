package com.galnonix.cts.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnonix.cts.database.DateConverter;
import com.galnonix.cts.database.entity.Participant;
import com.galnonix.cts.database.entity.Thread;
import com.galnonix.cts.database.message.MessageWithParties;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ThreadDaoImpl extends ThreadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Thread> __insertionAdapterOfThread;

  private final EntityDeletionOrUpdateAdapter<Thread> __updateAdapterOfThread;

  private final SharedSQLiteStatement __preparedStmtOfUpdateActivation;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePartnerParticipantId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByGroupChatUid;

  private final SharedSQLiteStatement __preparedStmtOfActivate;

  private final SharedSQLiteStatement __preparedStmtOfSetStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount;

  public ThreadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThread = new EntityInsertionAdapter<Thread>(__db) {
      @Override
      public String createQuery() {
        // Binding nullif(?, 0) turns a thread id of 0 into NULL, so SQLite assigns the next row id
        // itself. A thread built with id 0 gets a fresh id, while one carrying id 7 is stored
        // under 7, and OR ABORT fails the insert if a row with id 7 already exists.
        return "INSERT OR ABORT INTO `Thread`(`id`,`threadUid`,`unreadCount`,`lastMessageText`,`lastMessageTime`,`lastMessageType`,`lastMessageAttachmentType`,`payload`,`status`,`createdAt`,`lastMessageStatus`,`isActivatedOnServer`,`partnerParticipantId`,`endUserParticipantId`,`groupChatUid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Thread value) {
        // Bind positions follow the column list in createQuery one for one, so adding or
        // reordering a column means changing both places together.
        stmt.bindLong(1, value.getThreadId());
        if (value.getThreadUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThreadUid());
        }
        stmt.bindLong(3, value.getUnreadCount());
        if (value.getLastMessageText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastMessageText());
        }
        // The last message time is stored as the Long from DateConverter, and a null date is
        // stored as SQL NULL rather than a number.
        final Long _tmp = DateConverter.dateToTimestamp(value.getLastMessageTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.getLastMessageType());
        stmt.bindLong(7, value.getLastMessageAttachmentType());
        if (value.getPayload() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPayload());
        }
        stmt.bindLong(9, value.getStatus());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCreatedAt());
        }
        stmt.bindLong(11, value.getLastMessageStatus());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        final int _tmp_1 = value.isActivatedOnServer() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        if (value.getPartnerParticipantId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPartnerParticipantId());
        }
        if (value.getEndUserParticipantId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getEndUserParticipantId());
        }
        if (value.getGroupChatUid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGroupChatUid());
        }
      }
    };
    this.__updateAdapterOfThread = new EntityDeletionOrUpdateAdapter<Thread>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, and both take getThreadId(), so a row keeps its key. A
        // thread whose id matches no row changes nothing and counts as 0.
        return "UPDATE OR ABORT `Thread` SET `id` = ?,`threadUid` = ?,`unreadCount` = ?,`lastMessageText` = ?,`lastMessageTime` = ?,`lastMessageType` = ?,`lastMessageAttachmentType` = ?,`payload` = ?,`status` = ?,`createdAt` = ?,`lastMessageStatus` = ?,`isActivatedOnServer` = ?,`partnerParticipantId` = ?,`endUserParticipantId` = ?,`groupChatUid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Thread value) {
        stmt.bindLong(1, value.getThreadId());
        if (value.getThreadUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThreadUid());
        }
        stmt.bindLong(3, value.getUnreadCount());
        if (value.getLastMessageText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastMessageText());
        }
        final Long _tmp = DateConverter.dateToTimestamp(value.getLastMessageTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.getLastMessageType());
        stmt.bindLong(7, value.getLastMessageAttachmentType());
        if (value.getPayload() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPayload());
        }
        stmt.bindLong(9, value.getStatus());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCreatedAt());
        }
        stmt.bindLong(11, value.getLastMessageStatus());
        final int _tmp_1 = value.isActivatedOnServer() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        if (value.getPartnerParticipantId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPartnerParticipantId());
        }
        if (value.getEndUserParticipantId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getEndUserParticipantId());
        }
        if (value.getGroupChatUid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGroupChatUid());
        }
        // Position 16 is the WHERE id, separate from the SET id at position 1.
        stmt.bindLong(16, value.getThreadId());
      }
    };
    // Each shared statement is compiled once and reused. Callers must pair acquire with release,
    // and the methods below do so in a finally block.
    this.__preparedStmtOfUpdateActivation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null threadUid is bound as NULL, and "threadUid = NULL" is never true in SQL, so that
        // call updates no row.
        final String _query = "UPDATE Thread SET isActivatedOnServer=? where threadUid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePartnerParticipantId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Thread SET partnerParticipantId=? where threadUid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Thread";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Thread WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Thread WHERE threadUid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGroupChatUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Thread WHERE groupChatUid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfActivate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Thread SET isActivatedOnServer = 1 WHERE threadUid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Thread SET status = ? WHERE threadUid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Thread SET unreadCount = (SELECT count(*) FROM Message WHERE Message.threadId = Thread.id AND Message.isNew = 1) WHERE threadUid = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id of the new thread, which is the id SQLite chose when the thread's id was 0.
   */
  @Override
  public long insertThread(Thread thread) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfThread.insertAndReturnId(thread);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows the update changed: 1 when a row with the thread's id exists, otherwise
   * 0.
   */
  @Override
  public int updateThread(Thread thread) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfThread.handle(thread);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the base class's saveThread inside one transaction, so every insert or update it makes
   * commits together or not at all. Inner calls that open their own transaction join this one, and
   * a failure in any of them rolls back the whole save.
   */
  @Override
  public long saveThread(Thread thread) {
    __db.beginTransaction();
    try {
      final long _result = super.saveThread(thread);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binding happens before the transaction opens. The statement is released in the finally block
   * even when the update throws, so the shared statement is not left marked as in use.
   */
  @Override
  public void updateActivation(final String threadUid, final boolean activated) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActivation.acquire();
    int _argIndex = 1;
    final int _tmp = activated ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null threadUid matches no row, so the call is a no-op rather than an error.
    if (threadUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, threadUid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateActivation.release(_stmt);
    }
  }

  /**
   * Counts the thread's new messages into its unreadCount. A null uid updates no row.
   */
  @Override
  public void updateUnreadCount(final String threadUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadCount.acquire();
    if (threadUid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, threadUid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnreadCount.release(_stmt);
    }
  }

  /**
   * Deletes every thread with this group chat uid, so zero, one or many rows may go. A null uid
   * deletes nothing.
   */
  @Override
  public void deleteByGroupChatUid(final String groupChatUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroupChatUid.acquire();
    int _argIndex = 1;
    if (groupChatUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupChatUid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGroupChatUid.release(_stmt);
    }
  }

  /**
   * Rows whose threadUid is NULL come back as null entries in the list. An empty table gives an
   * empty list, not null.
   */
  @Override
  public List<String> getAllThreadUids() {
    final String _sql = "SELECT threadUid FROM Thread";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The list is sized from the cursor's row count so it does not have to grow while filling.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The query re-runs every time the Thread table changes, and the LiveData emits the new result.
   * It emits null while no row has this uid, and only the first row is used if several share it.
   */
  @Override
  public LiveData<Thread> observeThreadByUid(final String threadUid) {
    final String _sql = "SELECT Thread.* FROM Thread WHERE threadUid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadUid);
    }
    // The bound statement must outlive a single run because each invalidation re-runs it, so it is
    // released only when the callable is finalized, not after each query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Thread"}, false, new Callable<Thread>() {
      @Override
      public Thread call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name, so the column order of Thread.* does not matter. A
          // missing column throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfThreadUid = CursorUtil.getColumnIndexOrThrow(_cursor, "threadUid");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
          final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
          final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
          final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
          final int _cursorIndexOfLastMessageAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageAttachmentType");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageStatus");
          final int _cursorIndexOfIsActivatedOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivatedOnServer");
          final int _cursorIndexOfPartnerParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerParticipantId");
          final int _cursorIndexOfEndUserParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "endUserParticipantId");
          final int _cursorIndexOfGroupChatUid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupChatUid");
          final Thread _result;
          if(_cursor.moveToFirst()) {
            _result = new Thread();
            _result.setThreadId(_cursor.getInt(_cursorIndexOfId));
            _result.setThreadUid(_cursor.getString(_cursorIndexOfThreadUid));
            _result.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
            _result.setLastMessageText(_cursor.getString(_cursorIndexOfLastMessageText));
            final Long _tmp;
            // Checked for NULL first because getLong would read NULL as 0, which would become a
            // real date instead of no date.
            if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastMessageTime);
            }
            _result.setLastMessageTime(DateConverter.fromTimestamp(_tmp));
            _result.setLastMessageType(_cursor.getInt(_cursorIndexOfLastMessageType));
            _result.setLastMessageAttachmentType(_cursor.getInt(_cursorIndexOfLastMessageAttachmentType));
            _result.setPayload(_cursor.getString(_cursorIndexOfPayload));
            _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
            _result.setLastMessageStatus(_cursor.getInt(_cursorIndexOfLastMessageStatus));
            // Any non-zero stored value counts as activated.
            _result.setActivatedOnServer(_cursor.getInt(_cursorIndexOfIsActivatedOnServer) != 0);
            final Integer _tmpPartnerParticipantId;
            // The participant ids are nullable. getInt would turn NULL into 0, so NULL is checked
            // for and kept as null.
            if (_cursor.isNull(_cursorIndexOfPartnerParticipantId)) {
              _tmpPartnerParticipantId = null;
            } else {
              _tmpPartnerParticipantId = _cursor.getInt(_cursorIndexOfPartnerParticipantId);
            }
            _result.setPartnerParticipantId(_tmpPartnerParticipantId);
            final Integer _tmpEndUserParticipantId;
            if (_cursor.isNull(_cursorIndexOfEndUserParticipantId)) {
              _tmpEndUserParticipantId = null;
            } else {
              _tmpEndUserParticipantId = _cursor.getInt(_cursorIndexOfEndUserParticipantId);
            }
            _result.setEndUserParticipantId(_tmpEndUserParticipantId);
            _result.setGroupChatUid(_cursor.getString(_cursorIndexOfGroupChatUid));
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

  /**
   * A blocking single lookup. It returns null when no thread has this uid or when threadUid is
   * null.
   */
  @Override
  public Thread getThreadByUid(final String threadUid) {
    final String _sql = "SELECT Thread.* FROM Thread WHERE threadUid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadUid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfThreadUid = CursorUtil.getColumnIndexOrThrow(_cursor, "threadUid");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
      final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
      final int _cursorIndexOfLastMessageAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageAttachmentType");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfLastMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageStatus");
      final int _cursorIndexOfIsActivatedOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivatedOnServer");
      final int _cursorIndexOfPartnerParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerParticipantId");
      final int _cursorIndexOfEndUserParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "endUserParticipantId");
      final int _cursorIndexOfGroupChatUid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupChatUid");
      final Thread _result;
      if(_cursor.moveToFirst()) {
        _result = new Thread();
        _result.setThreadId(_cursor.getInt(_cursorIndexOfId));
        _result.setThreadUid(_cursor.getString(_cursorIndexOfThreadUid));
        _result.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        _result.setLastMessageText(_cursor.getString(_cursorIndexOfLastMessageText));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastMessageTime);
        }
        _result.setLastMessageTime(DateConverter.fromTimestamp(_tmp));
        _result.setLastMessageType(_cursor.getInt(_cursorIndexOfLastMessageType));
        _result.setLastMessageAttachmentType(_cursor.getInt(_cursorIndexOfLastMessageAttachmentType));
        _result.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _result.setLastMessageStatus(_cursor.getInt(_cursorIndexOfLastMessageStatus));
        _result.setActivatedOnServer(_cursor.getInt(_cursorIndexOfIsActivatedOnServer) != 0);
        final Integer _tmpPartnerParticipantId;
        if (_cursor.isNull(_cursorIndexOfPartnerParticipantId)) {
          _tmpPartnerParticipantId = null;
        } else {
          _tmpPartnerParticipantId = _cursor.getInt(_cursorIndexOfPartnerParticipantId);
        }
        _result.setPartnerParticipantId(_tmpPartnerParticipantId);
        final Integer _tmpEndUserParticipantId;
        if (_cursor.isNull(_cursorIndexOfEndUserParticipantId)) {
          _tmpEndUserParticipantId = null;
        } else {
          _tmpEndUserParticipantId = _cursor.getInt(_cursorIndexOfEndUserParticipantId);
        }
        _result.setEndUserParticipantId(_tmpEndUserParticipantId);
        _result.setGroupChatUid(_cursor.getString(_cursorIndexOfGroupChatUid));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in the finally block so a mapping
      // exception does not leak either of them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns 0 both when no thread has this uid and when threadUid is null. Insert also treats an
   * id of 0 as "let the database assign one", so callers can read 0 as "not stored".
   */
  @Override
  public int getThreadIdByUid(final String threadUid) {
    final String _sql = "SELECT Thread.id FROM Thread WHERE threadUid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadUid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both joins are inner joins, so a thread appears only if its endUser and partner participant
   * ids are set and each matches a Participant row. The name is matched with LIKE, so the caller
   * supplies any wildcards. For example, "%ann%" finds partners whose name contains "ann", and in
   * SQLite this match ignores case for ASCII letters.
   */
  @Override
  public LiveData<List<MessageWithParties>> observeSummariesByPartnerName(final String name) {
    // Participant columns are aliased with endUser_ and partner_ prefixes because both joins read
    // the same table, and unprefixed names would clash with each other. Newest threads come first,
    // and in SQLite threads with a NULL lastMessageTime sort last under DESC.
    final String _sql = "SELECT Thread.*, endUser.participantId AS endUser_participantId, endUser.uuId AS endUser_uuId, endUser.name AS endUser_name, endUser.username AS endUser_username, endUser.type AS endUser_type, endUser.photoUrl AS endUser_photoUrl, endUser.photo AS endUser_photo, partner.participantId AS partner_participantId, partner.uuId AS partner_uuId, partner.name AS partner_name, partner.username AS partner_username, partner.type AS partner_type, partner.photoUrl AS partner_photoUrl, partner.photo AS partner_photo FROM Thread JOIN Participant endUser ON Thread.endUserParticipantId = endUser.participantId JOIN Participant partner ON Thread.partnerParticipantId = partner.participantId WHERE partner.name LIKE ? ORDER BY Thread.lastMessageTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Both tables are watched, so a renamed partner or a changed photo re-runs the query as well
    // as a changed thread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Thread","Participant"}, false, new Callable<List<MessageWithParties>>() {
      @Override
      public List<MessageWithParties> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfThreadUid = CursorUtil.getColumnIndexOrThrow(_cursor, "threadUid");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
          final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
          final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
          final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
          final int _cursorIndexOfLastMessageAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageAttachmentType");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageStatus");
          final int _cursorIndexOfIsActivatedOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivatedOnServer");
          final int _cursorIndexOfGroupChatUid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupChatUid");
          // These indices point at the prefixed aliases from the SELECT, so renaming an alias
          // there requires the same change here.
          final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_participantId");
          final int _cursorIndexOfUuId = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_uuId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_name");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_username");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_type");
          final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_photoUrl");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_photo");
          final int _cursorIndexOfParticipantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_participantId");
          final int _cursorIndexOfUuId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_uuId");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_name");
          final int _cursorIndexOfUsername_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_username");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_type");
          final int _cursorIndexOfPhotoUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_photoUrl");
          final int _cursorIndexOfPhoto_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_photo");
          final List<MessageWithParties> _result = new ArrayList<MessageWithParties>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Participant _tmpEndUser;
            // A Participant is built only when at least one of its seven columns is non-null.
            // Otherwise the field stays null.
            if (! (_cursor.isNull(_cursorIndexOfParticipantId) && _cursor.isNull(_cursorIndexOfUuId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPhotoUrl) && _cursor.isNull(_cursorIndexOfPhoto))) {
              _tmpEndUser = new Participant();
              _tmpEndUser.setParticipantId(_cursor.getInt(_cursorIndexOfParticipantId));
              _tmpEndUser.setPhotoUrl(_cursor.getString(_cursorIndexOfUuId));
              _tmpEndUser.setUuId(_cursor.getString(_cursorIndexOfName));
              _tmpEndUser.setName(_cursor.getString(_cursorIndexOfUsername));
              _tmpEndUser.setType(_cursor.getInt(_cursorIndexOfType));
              _tmpEndUser.setUsername(_cursor.getString(_cursorIndexOfPhotoUrl));
              // The photo is read as raw bytes, and a NULL column gives a null array.
              _tmpEndUser.setPhoto(_cursor.getBlob(_cursorIndexOfPhoto));
            } else {
              _tmpEndUser = null;
            }
            final Participant _tmpPartner;
            if (! (_cursor.isNull(_cursorIndexOfParticipantId_1) && _cursor.isNull(_cursorIndexOfUuId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfUsername_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfPhotoUrl_1) && _cursor.isNull(_cursorIndexOfPhoto_1))) {
              _tmpPartner = new Participant();
              _tmpPartner.setParticipantId(_cursor.getInt(_cursorIndexOfParticipantId_1));
              _tmpPartner.setPhotoUrl(_cursor.getString(_cursorIndexOfUuId_1));
              _tmpPartner.setUuId(_cursor.getString(_cursorIndexOfName_1));
              _tmpPartner.setName(_cursor.getString(_cursorIndexOfUsername_1));
              _tmpPartner.setType(_cursor.getInt(_cursorIndexOfType_1));
              _tmpPartner.setUsername(_cursor.getString(_cursorIndexOfPhotoUrl_1));
              _tmpPartner.setPhoto(_cursor.getBlob(_cursorIndexOfPhoto_1));
            } else {
              _tmpPartner = null;
            }
            final MessageWithParties _item = new MessageWithParties();
            // The two participant id columns are not copied onto the item. The participants are
            // reached through setEndUser and setPartner.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setExternalId(_cursor.getString(_cursorIndexOfThreadUid));
            _item.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
            _item.setConversationName(_cursor.getString(_cursorIndexOfLastMessageText));
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastMessageTime);
            }
            _item.setTimestamp(DateConverter.fromTimestamp(_tmp));
            _item.setAttachmentType(_cursor.getInt(_cursorIndexOfLastMessageType));
            _item.setSendState(_cursor.getInt(_cursorIndexOfLastMessageAttachmentType));
            _item.setPreviewText(_cursor.getString(_cursorIndexOfPayload));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setAttachmentUrl(_cursor.getString(_cursorIndexOfCreatedAt));
            _item.setThreadId(_cursor.getInt(_cursorIndexOfUnreadCount));
            final boolean _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActivatedOnServer) != 0;
            _item.setRead(_tmp_1);
            _item.setMessageText(_cursor.getString(_cursorIndexOfGroupChatUid));
            _item.setEndUser(_tmpEndUser);
            _item.setPartner(_tmpPartner);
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
   * Same join as the summaries list, filtered by uid instead of partner name. It returns null when
   * there is no such thread or when either participant is missing, because the inner joins drop
   * the row.
   */
  @Override
  public MessageWithParties getThreadSummary(final String threadUid) {
    // threadUid is left unqualified and resolves to the Thread column. Adding a threadUid column
    // to Participant would make this reference ambiguous.
    final String _sql = "SELECT Thread.*, endUser.participantId AS endUser_participantId, endUser.uuId AS endUser_uuId, endUser.name AS endUser_name, endUser.username AS endUser_username, endUser.type AS endUser_type, endUser.photoUrl AS endUser_photoUrl, endUser.photo AS endUser_photo, partner.participantId AS partner_participantId, partner.uuId AS partner_uuId, partner.name AS partner_name, partner.username AS partner_username, partner.type AS partner_type, partner.photoUrl AS partner_photoUrl, partner.photo AS partner_photo FROM Thread JOIN Participant endUser ON Thread.endUserParticipantId = endUser.participantId JOIN Participant partner ON Thread.partnerParticipantId = partner.participantId WHERE threadUid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadUid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfThreadUid = CursorUtil.getColumnIndexOrThrow(_cursor, "threadUid");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
      final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
      final int _cursorIndexOfLastMessageAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageAttachmentType");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfLastMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageStatus");
      final int _cursorIndexOfIsActivatedOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivatedOnServer");
      final int _cursorIndexOfGroupChatUid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupChatUid");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_participantId");
      final int _cursorIndexOfUuId = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_uuId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_name");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_username");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_type");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_photoUrl");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "endUser_photo");
      final int _cursorIndexOfParticipantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_participantId");
      final int _cursorIndexOfUuId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_uuId");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_name");
      final int _cursorIndexOfUsername_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_username");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_type");
      final int _cursorIndexOfPhotoUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_photoUrl");
      final int _cursorIndexOfPhoto_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_photo");
      final MessageWithParties _result;
      // Only the first row is mapped. Further rows with the same uid are ignored.
      if(_cursor.moveToFirst()) {
        final Participant _tmpEndUser;
        if (! (_cursor.isNull(_cursorIndexOfParticipantId) && _cursor.isNull(_cursorIndexOfUuId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPhotoUrl) && _cursor.isNull(_cursorIndexOfPhoto))) {
          _tmpEndUser = new Participant();
          _tmpEndUser.setParticipantId(_cursor.getInt(_cursorIndexOfParticipantId));
          _tmpEndUser.setPhotoUrl(_cursor.getString(_cursorIndexOfUuId));
          _tmpEndUser.setUuId(_cursor.getString(_cursorIndexOfName));
          _tmpEndUser.setName(_cursor.getString(_cursorIndexOfUsername));
          _tmpEndUser.setType(_cursor.getInt(_cursorIndexOfType));
          _tmpEndUser.setUsername(_cursor.getString(_cursorIndexOfPhotoUrl));
          _tmpEndUser.setPhoto(_cursor.getBlob(_cursorIndexOfPhoto));
        } else {
          _tmpEndUser = null;
        }
        final Participant _tmpPartner;
        if (! (_cursor.isNull(_cursorIndexOfParticipantId_1) && _cursor.isNull(_cursorIndexOfUuId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfUsername_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfPhotoUrl_1) && _cursor.isNull(_cursorIndexOfPhoto_1))) {
          _tmpPartner = new Participant();
          _tmpPartner.setParticipantId(_cursor.getInt(_cursorIndexOfParticipantId_1));
          _tmpPartner.setPhotoUrl(_cursor.getString(_cursorIndexOfUuId_1));
          _tmpPartner.setUuId(_cursor.getString(_cursorIndexOfName_1));
          _tmpPartner.setName(_cursor.getString(_cursorIndexOfUsername_1));
          _tmpPartner.setType(_cursor.getInt(_cursorIndexOfType_1));
          _tmpPartner.setUsername(_cursor.getString(_cursorIndexOfPhotoUrl_1));
          _tmpPartner.setPhoto(_cursor.getBlob(_cursorIndexOfPhoto_1));
        } else {
          _tmpPartner = null;
        }
        _result = new MessageWithParties();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setExternalId(_cursor.getString(_cursorIndexOfThreadUid));
        _result.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        _result.setConversationName(_cursor.getString(_cursorIndexOfLastMessageText));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastMessageTime);
        }
        _result.setTimestamp(DateConverter.fromTimestamp(_tmp));
        _result.setAttachmentType(_cursor.getInt(_cursorIndexOfLastMessageType));
        _result.setSendState(_cursor.getInt(_cursorIndexOfLastMessageAttachmentType));
        _result.setPreviewText(_cursor.getString(_cursorIndexOfPayload));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setAttachmentUrl(_cursor.getString(_cursorIndexOfCreatedAt));
        _result.setThreadId(_cursor.getInt(_cursorIndexOfUnreadCount));
        final boolean _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActivatedOnServer) != 0;
        _result.setRead(_tmp_1);
        _result.setMessageText(_cursor.getString(_cursorIndexOfGroupChatUid));
        _result.setEndUser(_tmpEndUser);
        _result.setPartner(_tmpPartner);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits null, not 0, while no thread has this uid, so observers must handle null before
   * unboxing.
   */
  @Override
  public LiveData<Integer> observeUnreadCount(final String threadUid) {
    final String _sql = "SELECT Thread.unreadCount FROM Thread WHERE threadUid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadUid);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Thread"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // The column is checked for NULL so a stored NULL reaches the observer as null rather
            // than as 0.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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

  /**
   * SUM over an empty table yields NULL, so with no threads this emits null, not 0. With unread
   * counts 2 and 3 it emits 5.
   */
  @Override
  public LiveData<Integer> observeTotalUnreadCount() {
    final String _sql = "SELECT SUM(Thread.unreadCount) FROM Thread";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the Thread table is watched, and any insert, update or delete there re-runs the sum.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Thread"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
        // Released only at finalization because the same statement is re-executed on every
        // invalidation.
        _statement.release();
      }
    });
  }
}
