/*
 * Implements LevelDao on a RoomDatabase, mapping rows of the Level table to and from PointOffer
 * objects. The constructor builds one insert, one delete and one update statement, each with a
 * bind method that fills its placeholders from a PointOffer; every write method opens a
 * transaction, runs its adapter and commits. The two lookups bind their key into a pooled query,
 * resolve column positions by name, copy each column into a new PointOffer, and close the cursor
 * and release the query in a finally block.
 */
package com.galnonix.oip.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnonix.oip.database.entity.PointOffer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LevelDaoImpl extends LevelDao {
  private final RoomDatabase __db;

  /**
   * Upsert over all ten columns, used by both insert and insertAll.
   */
  private final EntityInsertionAdapter<PointOffer> __insertionAdapterOfLevel;

  /**
   * Deletes by id alone, so only the id of each passed PointOffer matters.
   */
  private final EntityDeletionOrUpdateAdapter<PointOffer> __deletionAdapterOfLevel;

  /**
   * Rewrites every column of the row whose id matches the PointOffer's id.
   */
  private final EntityDeletionOrUpdateAdapter<PointOffer> __updateAdapterOfLevel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LevelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLevel = new EntityInsertionAdapter<PointOffer>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order must match the bind method below; nullif(?, 0) stores an id of 0 as
        // NULL, while a nonzero id is written as given and OR REPLACE replaces any row it clashes
        // with on a unique key.
        return "INSERT OR REPLACE INTO `Level` (`id`,`uid`,`name`,`pointId`,`numberOfPointsNeeded`,`displayType`,`badgeIconImageURL`,`badgeIconID`,`badgeIconName`,`levelAchievedMessage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointOffer value) {
        // Nullable reference fields go through bindNull when null, because bindString cannot take
        // null: a PointOffer with no name binds NULL at position 3. pointId and
        // numberOfPointsNeeded are bound directly.
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getPointId());
        stmt.bindLong(5, value.getNumberOfPointsNeeded());
        // displayType is an Integer; unboxing a null one for bindLong would throw, hence the null
        // check.
        if (value.getDisplayType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDisplayType());
        }
        if (value.getBadgeIconImageURL() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBadgeIconImageURL());
        }
        if (value.getBadgeIconID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBadgeIconID());
        }
        if (value.getBadgeIconName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBadgeIconName());
        }
        if (value.getLevelAchievedMessage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLevelAchievedMessage());
        }
      }
    };
    this.__deletionAdapterOfLevel = new EntityDeletionOrUpdateAdapter<PointOffer>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound; a PointOffer whose id matches no row deletes nothing.
        return "DELETE FROM `Level` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointOffer value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLevel = new EntityDeletionOrUpdateAdapter<PointOffer>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: position 1 sets the id column and position 11 selects the row, and
        // both take the same id, so the row keeps its key.
        return "UPDATE OR REPLACE `Level` SET `id` = ?,`uid` = ?,`name` = ?,`pointId` = ?,`numberOfPointsNeeded` = ?,`displayType` = ?,`badgeIconImageURL` = ?,`badgeIconID` = ?,`badgeIconName` = ?,`levelAchievedMessage` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointOffer value) {
        // Positions 1 to 10 follow the SET list in the same order and with the same null handling
        // as the insert binding.
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getPointId());
        stmt.bindLong(5, value.getNumberOfPointsNeeded());
        if (value.getDisplayType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDisplayType());
        }
        if (value.getBadgeIconImageURL() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBadgeIconImageURL());
        }
        if (value.getBadgeIconID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBadgeIconID());
        }
        if (value.getBadgeIconName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBadgeIconName());
        }
        if (value.getLevelAchievedMessage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLevelAchievedMessage());
        }
        // Binds the WHERE id; a PointOffer with id 5 updates only the row with id 5.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Level";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PointOffer level) {
    // Throws if called inside a suspending Room transaction; endTransaction rolls back unless
    // setTransactionSuccessful was reached, so a failed insert leaves the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives back the row id reported for the new row, read before the commit.
      final long _result = __insertionAdapterOfLevel.insertAndReturnId(level);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<PointOffer> levels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole collection: either every level is stored or, on an
      // exception, none is; an empty collection stores nothing.
      __insertionAdapterOfLevel.insert(levels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Collection<PointOffer> levels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-based delete once per element inside the transaction; the count of deleted
      // rows it reports is not passed back to the caller.
      __deletionAdapterOfLevel.handleMultiple(levels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<PointOffer> levels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per element; a level whose id is not in the table changes nothing.
      __updateAdapterOfLevel.handleMultiple(levels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PointOffer findById(final Integer id) {
    final String _sql = "SELECT * FROM level WHERE id = ?";
    // Pooled query sized for one argument; it goes back to the pool in the finally block once the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, since bindLong takes a primitive long.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false and null request no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are resolved by column name, so the mapping does not depend on the column order
      // of SELECT *; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
      final int _cursorIndexOfNumberOfPointsNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfPointsNeeded");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
      final int _cursorIndexOfBadgeIconImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIconImageURL");
      final int _cursorIndexOfBadgeIconID = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIconID");
      final int _cursorIndexOfBadgeIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIconName");
      final int _cursorIndexOfLevelAchievedMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "levelAchievedMessage");
      final PointOffer _result;
      // Only the first matching row is mapped; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new PointOffer();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUid;
        // getString returns null for a NULL column, so nullable text needs no isNull check, unlike
        // displayType below.
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpPointId;
        _tmpPointId = _cursor.getInt(_cursorIndexOfPointId);
        _result.setPointId(_tmpPointId);
        final int _tmpNumberOfPointsNeeded;
        _tmpNumberOfPointsNeeded = _cursor.getInt(_cursorIndexOfNumberOfPointsNeeded);
        _result.setNumberOfPointsNeeded(_tmpNumberOfPointsNeeded);
        final Integer _tmpDisplayType;
        // getInt would read a NULL as 0, so isNull is checked first to keep an unset displayType
        // null rather than 0.
        if (_cursor.isNull(_cursorIndexOfDisplayType)) {
          _tmpDisplayType = null;
        } else {
          _tmpDisplayType = _cursor.getInt(_cursorIndexOfDisplayType);
        }
        _result.setDisplayType(_tmpDisplayType);
        final String _tmpBadgeIconImageURL;
        _tmpBadgeIconImageURL = _cursor.getString(_cursorIndexOfBadgeIconImageURL);
        _result.setBadgeIconImageURL(_tmpBadgeIconImageURL);
        final String _tmpBadgeIconID;
        _tmpBadgeIconID = _cursor.getString(_cursorIndexOfBadgeIconID);
        _result.setBadgeIconID(_tmpBadgeIconID);
        final String _tmpBadgeIconName;
        _tmpBadgeIconName = _cursor.getString(_cursorIndexOfBadgeIconName);
        _result.setBadgeIconName(_tmpBadgeIconName);
        final String _tmpLevelAchievedMessage;
        _tmpLevelAchievedMessage = _cursor.getString(_cursorIndexOfLevelAchievedMessage);
        _result.setLevelAchievedMessage(_tmpLevelAchievedMessage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PointOffer> findByPointId(final long pointId) {
    final String _sql = "SELECT * FROM level WHERE pointId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pointId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
      final int _cursorIndexOfNumberOfPointsNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfPointsNeeded");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
      final int _cursorIndexOfBadgeIconImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIconImageURL");
      final int _cursorIndexOfBadgeIconID = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIconID");
      final int _cursorIndexOfBadgeIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIconName");
      final int _cursorIndexOfLevelAchievedMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "levelAchievedMessage");
      // Presized to the row count; a point id with no levels returns an empty list, never null.
      final List<PointOffer> _result = new ArrayList<PointOffer>(_cursor.getCount());
      // moveToNext starts from before the first row, so the loop visits each row once, the first
      // included.
      while(_cursor.moveToNext()) {
        final PointOffer _item;
        _item = new PointOffer();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpPointId;
        _tmpPointId = _cursor.getInt(_cursorIndexOfPointId);
        _item.setPointId(_tmpPointId);
        final int _tmpNumberOfPointsNeeded;
        _tmpNumberOfPointsNeeded = _cursor.getInt(_cursorIndexOfNumberOfPointsNeeded);
        _item.setNumberOfPointsNeeded(_tmpNumberOfPointsNeeded);
        final Integer _tmpDisplayType;
        // Same NULL handling as in findById: a NULL displayType stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfDisplayType)) {
          _tmpDisplayType = null;
        } else {
          _tmpDisplayType = _cursor.getInt(_cursorIndexOfDisplayType);
        }
        _item.setDisplayType(_tmpDisplayType);
        final String _tmpBadgeIconImageURL;
        _tmpBadgeIconImageURL = _cursor.getString(_cursorIndexOfBadgeIconImageURL);
        _item.setBadgeIconImageURL(_tmpBadgeIconImageURL);
        final String _tmpBadgeIconID;
        _tmpBadgeIconID = _cursor.getString(_cursorIndexOfBadgeIconID);
        _item.setBadgeIconID(_tmpBadgeIconID);
        final String _tmpBadgeIconName;
        _tmpBadgeIconName = _cursor.getString(_cursorIndexOfBadgeIconName);
        _item.setBadgeIconName(_tmpBadgeIconName);
        final String _tmpLevelAchievedMessage;
        _tmpLevelAchievedMessage = _cursor.getString(_cursorIndexOfLevelAchievedMessage);
        _item.setLevelAchievedMessage(_tmpLevelAchievedMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so neither the cursor nor the pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }
}
