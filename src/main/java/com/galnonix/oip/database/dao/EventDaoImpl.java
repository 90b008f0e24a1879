/*
 * Implements the event operations on a RoomDatabase: the constructor builds the insert statement
 * once, insert runs it in its own transaction and returns the row id, and the lookup binds both
 * keys, reads at most one row and maps it to an Event or null.
 */
package com.galnonix.oip.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnonix.oip.database.entity.Event;

@SuppressWarnings("unchecked")
public final class EventDaoImpl implements EventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL before it is stored, while a nonzero id such as
        // 7 is written as 7 and OR REPLACE drops any row it clashes with on a unique key.
        return "INSERT OR REPLACE INTO `Event` (`id`,`channelId`,`eventCode`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        stmt.bindLong(1, value.getId());
        // channelId is an Integer, so a null one is bound as SQL NULL; unboxing it for bindLong
        // would throw.
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getChannelId());
        }
        stmt.bindLong(3, value.getEventCode());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Event event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id reported for the inserted row; the transaction is committed only after
      // the id is obtained.
      final long _result = __insertionAdapterOfEvent.insertAndReturnId(event);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Event findByEventCodeAndChannelId(final int eventCode, final Integer channelId) {
    final String _sql = "SELECT * FROM event WHERE eventCode = ? AND channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventCode);
    _argIndex = 2;
    // bindLong takes a primitive, so a null channelId must go through bindNull.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfEventCode = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCode");
      final Event _result;
      // Only the first matching row is read; if none matches the result is null.
      if(_cursor.moveToFirst()) {
        _result = new Event();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmpChannelId;
        // getInt would turn a stored NULL into 0, so isNull is checked first to keep a missing
        // channel as null.
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
        }
        _result.setChannelId(_tmpChannelId);
        final int _tmpEventCode;
        _tmpEventCode = _cursor.getInt(_cursorIndexOfEventCode);
        _result.setEventCode(_tmpEventCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
