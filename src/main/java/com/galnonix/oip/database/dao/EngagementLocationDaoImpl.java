/*
 * Carries out the engagement-location link operations against a RoomDatabase with SQL statements
 * built once in the constructor. Each write runs inside its own transaction, while the read binds
 * the engagement id into a pooled query, maps each cursor row to an EngagementLocation and
 * releases the cursor and query in a finally block.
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

import com.galnonix.oip.database.entity.EngagementLocation;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EngagementLocationDaoImpl implements EngagementLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EngagementLocation> __insertionAdapterOfEngagementLocation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEngagementLocation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EngagementLocationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Builds the upsert for both link columns; OR REPLACE makes an insert that collides on a
    // unique key replace that row instead of failing.
    this.__insertionAdapterOfEngagementLocation = new EntityInsertionAdapter<EngagementLocation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EngagementLocation` (`engagementId`,`locationId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EngagementLocation value) {
        // Binds in the order of the column list: position 1 engagementId, position 2 locationId.
        stmt.bindLong(1, value.getEngagementId());
        stmt.bindLong(2, value.getLocationId());
      }
    };
    // Compiled once and reused by deleteByEngagementId between acquire and release.
    this.__preparedStmtOfDeleteEngagementLocation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM engagementLocation WHERE engagementId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EngagementLocation";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EngagementLocation engagementLocation) {
    // Throws if called inside a suspending Room transaction; endTransaction rolls the insert back
    // unless setTransactionSuccessful was reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEngagementLocation.insert(engagementLocation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<EngagementLocation> engagementLocations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so an exception on any row leaves none of the list stored.
      __insertionAdapterOfEngagementLocation.insert(engagementLocations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByEngagementId(final int engagementId) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is bound here and released in the finally block, so later deletes can
    // reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEngagementLocation.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, engagementId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEngagementLocation.release(_stmt);
    }
  }

  @Override
  public List<EngagementLocation> findByEngagementId(final int engagementId) {
    final String _sql = "SELECT * FROM engagementLocation WHERE engagementId = ?";
    // Pooled query with room for one argument; it is returned to the pool in the finally block
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, engagementId);
    __db.assertNotSuspendingTransaction();
    // false and null ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfEngagementId = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementId");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      // Sized from the row count; an engagement with no links yields an empty list, never null.
      final List<EngagementLocation> _result = new ArrayList<EngagementLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EngagementLocation _item;
        _item = new EngagementLocation();
        final int _tmpEngagementId;
        _tmpEngagementId = _cursor.getInt(_cursorIndexOfEngagementId);
        _item.setEngagementId(_tmpEngagementId);
        final int _tmpLocationId;
        _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
        _item.setLocationId(_tmpLocationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
