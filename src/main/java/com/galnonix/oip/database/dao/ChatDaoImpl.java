/*
 * Stores and reads ChannelBookmark rows of the Chat table through Room. The entity's pinned and
 * active flags are written to the isChannelDefault and isTwoWayChat columns as 1 or 0. The
 * constructor builds the insert adapter, the update adapter and the shared statements once. Each
 * write method then wraps its single statement in its own transaction, so a failure rolls the
 * change back. Reads borrow a pooled RoomSQLiteQuery, bind a channel id or uid, and map at most
 * the first row into a new ChannelBookmark, returning null when nothing matches. The observe
 * method instead hands its query to the invalidation tracker, which reruns it whenever the table
 * changes.
 */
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnonix.oip.database.entity.ChannelBookmark;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ChatDaoImpl implements ChatDao {
  /**
   * Room handle shared by every adapter, statement and query below; its transaction calls bracket
   * each write.
   */
  private final RoomDatabase database;

  /**
   * Compiled once and reused by insert(); its bind order must match the column list in its query.
   */
  private final EntityInsertionAdapter<ChannelBookmark> insertAdapter;

  /**
   * Used by update(); it binds the entity's id twice, once as the new value and once as the WHERE
   * key.
   */
  private final EntityDeletionOrUpdateAdapter<ChannelBookmark> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Reused by deleteByChannelId(); each acquire must be paired with a release so the compiled
   * statement is freed for the next call.
   */
  private final SharedSQLiteStatement deleteByChannelStatement;

  private final SharedSQLiteStatement clearTwoWayStatement;

  public ChatDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ChannelBookmark>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved entity with id 0 gets a fresh key from
        // SQLite when id is an integer primary key. OR REPLACE makes an insert with an existing id
        // overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `Chat` (`id`,`uid`,`channelId`,`isChannelDefault`,`isTwoWayChat`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChannelBookmark entity) {
        // Parameter numbers follow the column list: 1 id, 2 uid, 3 channelId, 4 isChannelDefault
        // from isPinned, 5 isTwoWayChat from isActive.
        statement.bindLong(1, entity.getId());
        // A null uid is bound as SQL NULL, because Android's bindString rejects a null argument.
        if (entity.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUid());
        }
        statement.bindLong(3, entity.getChannelId());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // treat any nonzero value as true.
        _tmp = entity.isPinned() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isActive() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChannelBookmark>(database) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint error; the exception then skips
        // setTransactionSuccessful, so nothing is committed.
        return "UPDATE OR ABORT `Chat` SET `id` = ?,`uid` = ?,`channelId` = ?,`isChannelDefault` = ?,`isTwoWayChat` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChannelBookmark entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUid());
        }
        statement.bindLong(3, entity.getChannelId());
        final int _tmp;
        _tmp = entity.isPinned() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isActive() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        // The sixth parameter is the WHERE key; an id that matches no row updates nothing and
        // raises no error.
        statement.bindLong(6, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Chat";
        return _query;
      }
    };
    this.deleteByChannelStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Chat WHERE channelId =?";
        return _query;
      }
    };
    this.clearTwoWayStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Resets the two-way flag on every chat whose uid equals the uid of a channel joined to an
        // engagement with the given uid. For example, if that engagement links to channels 4 and
        // 9, the chats carrying those two channels' uids get isTwoWayChat 0.
        final String _query = "UPDATE Chat SET isTwoWayChat = 0 WHERE chat.uid IN (SELECT Channel.uid FROM Channel JOIN Engagement ON Channel.id = Engagement.channelId WHERE engagement.uid = ?)";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ChannelBookmark chat) {
    // Room's guard against running this blocking call while a suspending transaction holds the
    // database.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns the row id SQLite assigned; for an entity with id 0 this is the newly generated
      // key.
      long _result = this.insertAdapter.insertAndReturnId(chat);
      // Only this call makes endTransaction commit; if the insert throws, endTransaction in
      // finally rolls it back.
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final ChannelBookmark chat) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The updated-row count that handle returns is not passed to the caller.
      this.updateAdapter.handle(chat);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteByChannelId(final int channelId) {
    this.database.assertNotSuspendingTransaction();
    // Binding happens before the transaction opens; release in finally hands the statement back
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = this.deleteByChannelStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, channelId);
    this.database.beginTransaction();
    try {
      // Removes every Chat row of that channel; finding no match is not an error.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByChannelStatement.release(_stmt);
    }
  }

  @Override
  public void clearTwoWayChatByEngagementUid(final String engagementUid) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearTwoWayStatement.acquire();
    int _argIndex = 1;
    // A null uid binds NULL, and because = NULL is never true in SQL, the update then changes no
    // rows.
    if (engagementUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, engagementUid);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearTwoWayStatement.release(_stmt);
    }
  }

  @Override
  public boolean existsByChannelId(final int channelId) {
    // The aggregate always yields exactly one row. Three matching rows give COUNT 3 and CASE 1,
    // and no match gives 0, so the else branch below is only a fallback.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT CASE WHEN COUNT() > 0 THEN 1 ELSE 0 END FROM Chat WHERE chat.channelId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking even
      // when mapping throws.
      _statement.release();
    }
  }

  @Override
  public ChannelBookmark getChatByUid(final String uid) {
    // All columns are selected, but only the first row is mapped below, so later rows with the
    // same uid are ignored.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT chat.* FROM Chat WHERE uid = ?", 1);
    int _argIndex = 1;
    // A null uid can never match through = NULL, so it always yields a null result.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Columns are looked up by name and throw if one is absent, so a renamed column fails here
      // instead of filling the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isChannelDefault");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isTwoWayChat");
      final ChannelBookmark _result;
      // No matching row gives null, which callers must check.
      if (_cursor.moveToFirst()) {
        _result = new ChannelBookmark();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUid;
        // getString returns null for a NULL column, so the uid may come back null.
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final int _tmpChannelId;
        _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
        _result.setChannelId(_tmpChannelId);
        final boolean _tmpIsPinned;
        final int _tmp;
        // The isChannelDefault column fills pinned and isTwoWayChat fills active, mirroring the
        // insert binding.
        _tmp = _cursor.getInt(_cursorIndexOfIsPinned);
        _tmpIsPinned = _tmp != 0;
        _result.setPinned(_tmpIsPinned);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        _result.setActive(_tmpActive);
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
  public ChannelBookmark getChatByChannelId(final int channelId) {
    // Same mapping as getChatByUid, keyed by channel id; if several chats share a channel, only
    // the first row SQLite returns is used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT chat.* from CHAT WHERE chat.channelId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isChannelDefault");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isTwoWayChat");
      final ChannelBookmark _result;
      if (_cursor.moveToFirst()) {
        _result = new ChannelBookmark();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final int _tmpChannelId;
        _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
        _result.setChannelId(_tmpChannelId);
        final boolean _tmpIsPinned;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPinned);
        _tmpIsPinned = _tmp != 0;
        _result.setPinned(_tmpIsPinned);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        _result.setActive(_tmpActive);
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
  public LiveData<ChannelBookmark> observeChatByChannelId(final int channelId) {
    // Bound once here; every rerun of the callable below reuses this same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT chat.* from CHAT WHERE chat.channelId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    // The callable runs on Room's query executor each time the CHAT table is reported changed, and
    // the LiveData emits its result, including null once the row is gone.
    return database.getInvalidationTracker().createLiveData(new String[]{"CHAT"}, false, new Callable<ChannelBookmark>() {
      @Override
      public ChannelBookmark call() throws Exception {
        final Cursor _cursor = DBUtil.query(ChatDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isChannelDefault");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isTwoWayChat");
          final ChannelBookmark _result;
          if (_cursor.moveToFirst()) {
            _result = new ChannelBookmark();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            _result.setChannelId(_tmpChannelId);
            final boolean _tmpIsPinned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPinned);
            _tmpIsPinned = _tmp != 0;
            _result.setPinned(_tmpIsPinned);
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_1 != 0;
            _result.setActive(_tmpActive);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the query must stay bound for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the pool only when the callable is garbage-collected,
        // since every rerun needs it until then.
        _statement.release();
      }
    });
  }
}
