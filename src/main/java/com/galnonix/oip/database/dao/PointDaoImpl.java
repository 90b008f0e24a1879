/*
 * Keeps rows of the Point table as Content objects and answers lookups that cross from points into
 * the Loyalty, Engagement and Channel tables, all on the RoomDatabase handed to the constructor.
 * The constructor builds three entity adapters and one shared statement, each holding a SQL string
 * and a binder. The insert, delete and update methods reuse those adapters inside a begin,
 * mark-successful, end transaction. Read methods acquire a pooled RoomSQLiteQuery, bind arguments,
 * run it through DBUtil.query, copy each cursor row column by column into a new object, then close
 * the cursor and release the statement in a finally block. The two LiveData methods instead hand
 * the query to the invalidation tracker, which reruns it when the listed tables change, so their
 * statement stays alive as long as the Callable does.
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

import com.galnonix.oip.database.converter.RoomConverters;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PointDaoImpl implements PointDao {
  /**
   * Every adapter, shared statement and query in this class runs against this database, which also
   * supplies the transaction calls and the invalidation tracker used for LiveData.
   */
  private final RoomDatabase database;

  /**
   * Writes one Content per call with INSERT OR REPLACE; its binder must fill parameters in exactly
   * the order of the column list in its SQL.
   */
  private final EntityInsertionAdapter<Content> insertionAdapter;

  /**
   * Matches rows by id alone, so only getId of each Content passed to it matters.
   */
  private final EntityDeletionOrUpdateAdapter<Content> deletionAdapter;

  /**
   * Rewrites every column of the row whose id matches; it needs twelve bound values, the eleven
   * columns plus the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Content> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Only hands SQL strings and binders to Room here; nothing is read from or written to the
   * database until a method below uses an adapter.
   */
  public PointDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Content>(database) {
      @Override
      public String createQuery() {
        // nullif binds NULL in place of an id of 0, leaving the key for the database to assign,
        // while any other id is written as given; OR REPLACE then removes an existing row that
        // clashes with the new one on a unique constraint instead of failing.
        return "INSERT OR REPLACE INTO `Point` (`id`,`uid`,`name`,`currentNumber`,`totalNumber`,`isCarrier`,`maxPointAge`,`pointsUpdatedAt`,`oldestAvailablePointsAt`,`pointsToBeLostMessage`,`remindInterval`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content entity) {
        // The raw id goes in even when it is 0, because the nullif in the SQL is what turns 0 into
        // NULL.
        stmt.bindLong(1, entity.getId());
        // bindString does not accept null, so each nullable text column takes an explicit bindNull
        // branch that stores SQL NULL.
        if (entity.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getUid());
        }
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        // Both counters are bound with no null branch; the read methods fetch them back with
        // getLong.
        stmt.bindLong(4, entity.getCurrentNumber());
        stmt.bindLong(5, entity.getTotalNumber());
        final int _tmp;
        // The boolean is stored as 1 or 0; readers treat any non-zero value as true, so 1 comes
        // back as true and 0 as false.
        _tmp = entity.isCarrier() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // A null maxPointAge is stored as NULL, not 0, which keeps the row out of
        // getRemindablePoints because NULL > 0 is never true.
        if (entity.getMaxPointAge() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.getMaxPointAge());
        }
        final Long _tmp_1;
        // The Date is turned into a Long by RoomConverters.toTimestamp; a null result is stored as
        // NULL, and the readers reverse this with RoomConverters.toDate.
        _tmp_1 = RoomConverters.toTimestamp(entity.getPointsUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        // Unlike pointsUpdatedAt, this column is stored as plain text with no converter.
        if (entity.getOldestAvailablePointsAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getOldestAvailablePointsAt());
        }
        if (entity.getPointsToBeLostMessage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getPointsToBeLostMessage());
        }
        // A null remindInterval stays NULL, which, like maxPointAge, removes the row from the
        // remindable set.
        if (entity.getRemindInterval() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.getRemindInterval());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Content>(database) {
      @Override
      public String createQuery() {
        // A Content whose id has no matching row deletes nothing and raises no error.
        return "DELETE FROM `Point` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Content>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values clash with another row on a unique constraint, that
        // other row is removed so the update can go through.
        return "UPDATE OR REPLACE `Point` SET `id` = ?,`uid` = ?,`name` = ?,`currentNumber` = ?,`totalNumber` = ?,`isCarrier` = ?,`maxPointAge` = ?,`pointsUpdatedAt` = ?,`oldestAvailablePointsAt` = ?,`pointsToBeLostMessage` = ?,`remindInterval` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content entity) {
        // Unlike the insert, the id is bound plainly here with no nullif, so parameters 1 to 11
        // mirror the insert binder except that an id of 0 is written as 0.
        stmt.bindLong(1, entity.getId());
        if (entity.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getUid());
        }
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        stmt.bindLong(4, entity.getCurrentNumber());
        stmt.bindLong(5, entity.getTotalNumber());
        final int _tmp;
        _tmp = entity.isCarrier() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (entity.getMaxPointAge() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.getMaxPointAge());
        }
        final Long _tmp_1;
        _tmp_1 = RoomConverters.toTimestamp(entity.getPointsUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        if (entity.getOldestAvailablePointsAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getOldestAvailablePointsAt());
        }
        if (entity.getPointsToBeLostMessage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getPointsToBeLostMessage());
        }
        if (entity.getRemindInterval() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.getRemindInterval());
        }
        // Parameter 12 feeds the WHERE clause; since it and parameter 1 both come from getId, the
        // row keeps its key and only the other columns change.
        stmt.bindLong(12, entity.getId());
      }
    };
    // A SharedSQLiteStatement keeps one compiled statement for reuse across calls instead of
    // compiling the SQL each time.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so point here names the same table as `Point`
        // in the adapters.
        final String _query = "DELETE FROM point";
        return _query;
      }
    };
  }

  /**
   * Returns the row id SQLite reports for the insert; the Content passed in keeps its own id
   * field, so a caller that inserted with id 0 must read the new key from this return value.
   */
  @Override
  public long insertPoint(Content point) {
    // Room raises an error here if the call comes from inside a suspending transaction, so this
    // blocking path is not mixed with that kind of transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long _result = this.insertionAdapter.insertAndReturnId(point);
      // Reached only if the insert did not throw; endTransaction in the finally block then
      // commits, and on an exception it rolls back because this mark was never set.
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public long[] insertPoints(Collection<Content> points) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long[] _result = this.insertionAdapter.insertAndReturnIdsArray(points);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * handleMultiple runs the DELETE once per element inside the single transaction; elements whose
   * id matches no row are passed over without error.
   */
  @Override
  public void deletePoints(Collection<Content> points) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deletionAdapter.handleMultiple(points);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Each element updates at most the one row with its id; an element whose id is absent changes
   * nothing, and any exception rolls back the whole batch.
   */
  @Override
  public void updatePoints(Collection<Content> points) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handleMultiple(points);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<Content> getAllPoints() {
    final String _sql = "SELECT * FROM point";
    // The query object comes from a shared pool and must be released after use, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // The cursor is used directly (no copy) and no cancellation signal is passed, so the query
    // runs to completion.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; the OrThrow variant fails
      // with an exception if a column is missing instead of returning -1 and reading the wrong
      // column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCurrentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNumber");
      final int _cursorIndexOfTotalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNumber");
      final int _cursorIndexOfIsCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrier");
      final int _cursorIndexOfMaxPointAge = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPointAge");
      final int _cursorIndexOfPointsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsUpdatedAt");
      final int _cursorIndexOfOldestAvailablePointsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestAvailablePointsAt");
      final int _cursorIndexOfPointsToBeLostMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsToBeLostMessage");
      final int _cursorIndexOfRemindInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "remindInterval");
      // The list is sized from the cursor's row count, so no growing is needed while rows are
      // added.
      final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Content _item;
        _item = new Content();
        final int _tmpId;
        // The id is read with getInt although it was bound with bindLong, so it is carried in int
        // range.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUid;
        // getString yields null for a NULL cell, which is why the text columns need no isNull
        // check.
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final long _tmpCurrentNumber;
        // Counters are read with no isNull check; a NULL cell would read as 0 here.
        _tmpCurrentNumber = _cursor.getLong(_cursorIndexOfCurrentNumber);
        _item.setCurrentNumber(_tmpCurrentNumber);
        final long _tmpTotalNumber;
        _tmpTotalNumber = _cursor.getLong(_cursorIndexOfTotalNumber);
        _item.setTotalNumber(_tmpTotalNumber);
        final boolean _tmpIsCarrier;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCarrier);
        _tmpIsCarrier = _tmp != 0;
        _item.setCarrier(_tmpIsCarrier);
        final Integer _tmpMaxPointAge;
        // The isNull check is needed because getInt on a NULL cell returns 0, which would turn an
        // unset maxPointAge into 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfMaxPointAge)) {
          _tmpMaxPointAge = null;
        } else {
          _tmpMaxPointAge = _cursor.getInt(_cursorIndexOfMaxPointAge);
        }
        _item.setMaxPointAge(_tmpMaxPointAge);
        final Date _tmpPointsUpdatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPointsUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPointsUpdatedAt);
        }
        // The nullable Long goes to RoomConverters.toDate, the inverse of the toTimestamp used
        // when writing.
        _tmpPointsUpdatedAt = RoomConverters.toDate(_tmp_1);
        _item.setPointsUpdatedAt(_tmpPointsUpdatedAt);
        final String _tmpOldestAvailablePointsAt;
        _tmpOldestAvailablePointsAt = _cursor.getString(_cursorIndexOfOldestAvailablePointsAt);
        _item.setOldestAvailablePointsAt(_tmpOldestAvailablePointsAt);
        final String _tmpPointsToBeLostMessage;
        _tmpPointsToBeLostMessage = _cursor.getString(_cursorIndexOfPointsToBeLostMessage);
        _item.setPointsToBeLostMessage(_tmpPointsToBeLostMessage);
        final Integer _tmpRemindInterval;
        // Same null check as maxPointAge, so an unset remindInterval reads back as null rather
        // than 0.
        if (_cursor.isNull(_cursorIndexOfRemindInterval)) {
          _tmpRemindInterval = null;
        } else {
          _tmpRemindInterval = _cursor.getInt(_cursorIndexOfRemindInterval);
        }
        _item.setRemindInterval(_tmpRemindInterval);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Content> getRemindablePoints() {
    final String _sql = "SELECT * FROM point WHERE point.maxPointAge > 0 AND point.remindInterval > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCurrentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNumber");
      final int _cursorIndexOfTotalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNumber");
      final int _cursorIndexOfIsCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrier");
      final int _cursorIndexOfMaxPointAge = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPointAge");
      final int _cursorIndexOfPointsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsUpdatedAt");
      final int _cursorIndexOfOldestAvailablePointsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestAvailablePointsAt");
      final int _cursorIndexOfPointsToBeLostMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsToBeLostMessage");
      final int _cursorIndexOfRemindInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "remindInterval");
      final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
      // Rows are mapped the same way as in getAllPoints and getPointByUid, so a column added to
      // Content needs the same change in each of these three copies.
      while(_cursor.moveToNext()) {
        final Content _item;
        _item = new Content();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final long _tmpCurrentNumber;
        _tmpCurrentNumber = _cursor.getLong(_cursorIndexOfCurrentNumber);
        _item.setCurrentNumber(_tmpCurrentNumber);
        final long _tmpTotalNumber;
        _tmpTotalNumber = _cursor.getLong(_cursorIndexOfTotalNumber);
        _item.setTotalNumber(_tmpTotalNumber);
        final boolean _tmpIsCarrier;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCarrier);
        _tmpIsCarrier = _tmp != 0;
        _item.setCarrier(_tmpIsCarrier);
        final Integer _tmpMaxPointAge;
        // Again an isNull check, because getInt would give 0 for NULL.
        if (_cursor.isNull(_cursorIndexOfMaxPointAge)) {
          _tmpMaxPointAge = null;
        } else {
          _tmpMaxPointAge = _cursor.getInt(_cursorIndexOfMaxPointAge);
        }
        _item.setMaxPointAge(_tmpMaxPointAge);
        final Date _tmpPointsUpdatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPointsUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPointsUpdatedAt);
        }
        _tmpPointsUpdatedAt = RoomConverters.toDate(_tmp_1);
        _item.setPointsUpdatedAt(_tmpPointsUpdatedAt);
        final String _tmpOldestAvailablePointsAt;
        _tmpOldestAvailablePointsAt = _cursor.getString(_cursorIndexOfOldestAvailablePointsAt);
        _item.setOldestAvailablePointsAt(_tmpOldestAvailablePointsAt);
        final String _tmpPointsToBeLostMessage;
        _tmpPointsToBeLostMessage = _cursor.getString(_cursorIndexOfPointsToBeLostMessage);
        _item.setPointsToBeLostMessage(_tmpPointsToBeLostMessage);
        final Integer _tmpRemindInterval;
        // Rows reaching this point have a remindInterval above 0 per the WHERE clause, but the
        // null branch stays so the mapping matches the other readers.
        if (_cursor.isNull(_cursorIndexOfRemindInterval)) {
          _tmpRemindInterval = null;
        } else {
          _tmpRemindInterval = _cursor.getInt(_cursorIndexOfRemindInterval);
        }
        _item.setRemindInterval(_tmpRemindInterval);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Content getPointByUid(String uid) {
    final String _sql = "SELECT * FROM point WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid is bound as NULL, and uid = NULL is never true in SQL, so a null argument always
    // yields a null result.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCurrentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNumber");
      final int _cursorIndexOfTotalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNumber");
      final int _cursorIndexOfIsCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrier");
      final int _cursorIndexOfMaxPointAge = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPointAge");
      final int _cursorIndexOfPointsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsUpdatedAt");
      final int _cursorIndexOfOldestAvailablePointsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestAvailablePointsAt");
      final int _cursorIndexOfPointsToBeLostMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsToBeLostMessage");
      final int _cursorIndexOfRemindInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "remindInterval");
      final Content _result;
      // moveToFirst is false on an empty result, giving null; if several rows share the uid, only
      // the first one the cursor yields is mapped.
      if(_cursor.moveToFirst()) {
        _result = new Content();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final long _tmpCurrentNumber;
        _tmpCurrentNumber = _cursor.getLong(_cursorIndexOfCurrentNumber);
        _result.setCurrentNumber(_tmpCurrentNumber);
        final long _tmpTotalNumber;
        _tmpTotalNumber = _cursor.getLong(_cursorIndexOfTotalNumber);
        _result.setTotalNumber(_tmpTotalNumber);
        final boolean _tmpIsCarrier;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCarrier);
        _tmpIsCarrier = _tmp != 0;
        _result.setCarrier(_tmpIsCarrier);
        final Integer _tmpMaxPointAge;
        if (_cursor.isNull(_cursorIndexOfMaxPointAge)) {
          _tmpMaxPointAge = null;
        } else {
          _tmpMaxPointAge = _cursor.getInt(_cursorIndexOfMaxPointAge);
        }
        _result.setMaxPointAge(_tmpMaxPointAge);
        final Date _tmpPointsUpdatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPointsUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPointsUpdatedAt);
        }
        _tmpPointsUpdatedAt = RoomConverters.toDate(_tmp_1);
        _result.setPointsUpdatedAt(_tmpPointsUpdatedAt);
        final String _tmpOldestAvailablePointsAt;
        _tmpOldestAvailablePointsAt = _cursor.getString(_cursorIndexOfOldestAvailablePointsAt);
        _result.setOldestAvailablePointsAt(_tmpOldestAvailablePointsAt);
        final String _tmpPointsToBeLostMessage;
        _tmpPointsToBeLostMessage = _cursor.getString(_cursorIndexOfPointsToBeLostMessage);
        _result.setPointsToBeLostMessage(_tmpPointsToBeLostMessage);
        final Integer _tmpRemindInterval;
        if (_cursor.isNull(_cursorIndexOfRemindInterval)) {
          _tmpRemindInterval = null;
        } else {
          _tmpRemindInterval = _cursor.getInt(_cursorIndexOfRemindInterval);
        }
        _result.setRemindInterval(_tmpRemindInterval);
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
  public LiveData<String> getPointNameByLoyalty(int loyaltyId) {
    // The WHERE clause keeps only the point whose id equals the pointId of the loyalty row with
    // the given id; when no such loyalty row exists the observed value is null.
    final String _sql = "SELECT point.name FROM point LEFT JOIN loyalty WHERE point.id = loyalty.pointId AND loyalty.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here and the same statement is reused on every rerun, so this LiveData
    // always follows the loyaltyId it was created with.
    _statement.bindLong(_argIndex, loyaltyId);
    // Changes to either listed table trigger a rerun; the false argument means the Callable is not
    // run inside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"point","loyalty"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        // Only the cursor is closed after each run; the statement stays bound because later
        // invalidations execute it again.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            // Column 0 is the only selected column, point.name.
            _result = _cursor.getString(0);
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
  public LiveData<String> getPointNameByUid(String pointUid) {
    final String _sql = "SELECT point.name FROM point WHERE point.uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // NULL is bound for a null uid, and point.uid = NULL matches no row.
    if (pointUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pointUid);
    }
    return this.database.getInvalidationTracker().createLiveData(new String[]{"point"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getString(0);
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
  public String getChannelUidForPoint(String pointUid) {
    final String _sql = "SELECT Channel.uid FROM Point JOIN Engagement ON Point.id = Engagement.pointId JOIN Channel ON Engagement.channelId = Channel.id WHERE Point.uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pointUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pointUid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final String _result;
      // With several engagements, only the first row is used; the SQL has no ORDER BY, so which of
      // them comes first is not fixed by the query.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
  public List<Channel> getChannelsForPoint(int pointId, String bonusPointBucketUid) {
    final String _sql = "SELECT DISTINCT * FROM channel WHERE Channel.id IN (SELECT engagement.channelId FROM engagement WHERE (pointId = ? OR engagement.bonusPointBucketUID = ?)) OR Channel.id IN (SELECT Loyalty.channelId FROM Loyalty WHERE pointId = ?)";
    // Three placeholders: pointId fills the first and third and the bucket uid the second, so the
    // bind order below must keep that layout.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pointId);
    _argIndex = 2;
    // With a null bucket uid the bonusPointBucketUID = NULL test never matches, leaving only the
    // two pointId conditions in force.
    if (bonusPointBucketUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bonusPointBucketUid);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, pointId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Channel columns are looked up by name before the loop; a column that the SELECT * result
      // lacks makes this throw.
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
      // Returns an empty list, not null, when no channel is linked.
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        // Channel flags are stored as integers and read as true for any non-zero value, the same
        // rule as isCarrier on Point.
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
        // minimumAge has no isNull check, so a NULL cell becomes 0.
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
        // The three Date columns are null-checked before conversion, so a NULL cell is handed to
        // RoomConverters.toDate as null rather than as 0.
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
        // lastPushIndex is read with getLong and no null check.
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
        // viewMode, followRequirementType and channelType are read as plain ints with no null
        // check.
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

  @Override
  public String getChannelUid(final String pointUid) {
    // LIMIT 1 returns a single channel uid even when the point is linked to several channels; the
    // SQL sets no order among them.
    final String _sql = "SELECT Channel.uid FROM Channel WHERE Channel.id IN (SELECT Engagement.channelId FROM Engagement JOIN Point ON Engagement.pointId = Point.id WHERE Point.uid = ?) OR Channel.id IN (SELECT Loyalty.channelId FROM Loyalty JOIN Point ON Loyalty.pointId = Point.id WHERE Point.uid = ?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Both placeholders take the same point uid, one for the Engagement subquery and one for the
    // Loyalty subquery, so the loop binds positions 1 and 2 identically.
    for (int _argIndex = 1; _argIndex <= 2; _argIndex++) {
      if (pointUid == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, pointUid);
      }
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column 0 is Channel.uid; the result is null both when no row matches and when the matching
      // channel's uid is NULL.
      return _cursor.moveToFirst() ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
