/*
 * Reads and writes rows of the Loyalty table through Room and turns cursor rows into Loyalty,
 * LoyaltyProgram and PointsWallet objects, wiring each column to a setter by hand. Writes go
 * through prebuilt insertion, update and deletion adapters or shared statements, and each one runs
 * inside its own transaction. Plain reads query once and return a value. The LiveData reads hand a
 * Callable to the invalidation tracker, which runs it again whenever a listed table changes.
 * Several reads join Point and Engagement and then fill a list of PointOffer objects from the
 * Level table, through a private helper keyed by pointId, inside the same transaction as the main
 * query.
 */
package com.galnonix.oip.database.dao;

import com.galnonix.oip.database.OctopusDatabase;
import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnonix.oip.database.converter.RoomConverters;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.database.entity.custom.LoyaltyType;
import com.galnonix.oip.database.entity.custom.PointsWallet;
import com.galnonix.oip.database.entity.custom.LoyaltyHeaderModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements LoyaltyDao against one RoomDatabase. Every adapter and shared statement below is
 * bound to that same database, so they all take part in its transactions and its invalidation
 * tracking.
 */
@SuppressWarnings("unchecked")
public final class LoyaltyDaoImpl implements LoyaltyDao {
  /**
   * Every read, write and transaction in this class goes through this database. The channel
   * methods at the end also cast it to OctopusDatabase, so it must be that subclass when those
   * methods are called.
   */
  private final RoomDatabase database;

  /**
   * Writes a whole Loyalty row with INSERT OR REPLACE. A row that clashes with an existing key or
   * unique value replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Loyalty> insertAdapter;

  /**
   * Deletes by primary key only. Every field of the passed Loyalty other than its id is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Loyalty> deleteAdapter;

  /**
   * Rewrites every column of the row whose id matches the object's id, using UPDATE OR REPLACE
   * conflict handling.
   */
  private final EntityDeletionOrUpdateAdapter<Loyalty> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * One compiled DELETE by channelId. It is reused across calls through acquire and release, so
   * only the argument changes between calls.
   */
  private final SharedSQLiteStatement deleteByChannelStatement;

  private final SharedSQLiteStatement deleteByUidStatement;

  /**
   * Builds the adapters and statements once. Their SQL is compiled lazily by Room the first time
   * each one is used, not here.
   */
  public LoyaltyDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Loyalty>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. So a new Loyalty whose id was never set gets
        // its key from SQLite when id is an integer primary key. Any other id is written as given,
        // and the OR REPLACE clause then overwrites an existing row with that id.
        return "INSERT OR REPLACE INTO `Loyalty` (`id`,`uid`,`channelId`,`type`,`welcomeMessage`,`stampImage`,`licenceUrl`,`cardImage`,`startDate`,`endDate`,`pointId`,`name`,`description`,`theme`,`collectionCardColor`,`lastLevelId`,`channelUid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Loyalty value) {
        // Slot numbers here must line up with the column list in createQuery: slot 1 is id, slot 2
        // is uid, and so on up to slot 17, channelUid.
        stmt.bindLong(1, value.getId());
        // The uid column is filled from getKey, while the read paths below fill it back through
        // setUid. Both accessors therefore have to refer to the same value on Loyalty.
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        // The channelId column comes from getLevel. It is a primitive, so it is always bound and
        // never NULL.
        stmt.bindLong(3, value.getLevel());
        // The LoyaltyType from getTier is stored in the type column as the int that
        // RoomConverters.ageToInt produces. The read paths turn that int back with intToAge, so
        // the two converters must stay inverse to each other.
        stmt.bindLong(4, RoomConverters.ageToInt(value.getTier()));
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageUrl());
        }
        if (value.getTerms() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTerms());
        }
        // Dates are stored as the Long from RoomConverters.toTimestamp. When the converter returns
        // null, the column is NULL. The queries below compare startDate and endDate with the
        // current epoch time in milliseconds, so the stored values are expected in that unit.
        final Long _tmp = RoomConverters.toTimestamp(value.getValidFrom());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Long _tmp_1 = RoomConverters.toTimestamp(value.getValidUntil());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        // Nullable Integer getters such as getPointsPerVisit (pointId column) are bound as NULL
        // when absent, instead of being unboxed, which would throw a NullPointerException.
        if (value.getPointsPerVisit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getPointsPerVisit());
        }
        if (value.getTierName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTierName());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRegion());
        }
        if (value.getExpiryDays() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getExpiryDays());
        }
        // getMinVisits feeds collectionCardColor as a primitive. That column therefore never
        // receives NULL from this adapter.
        stmt.bindLong(15, value.getMinVisits());
        if (value.getMaxRedemptions() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getMaxRedemptions());
        }
        if (value.getCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCode());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Loyalty>(database) {
      @Override
      public String createQuery() {
        // Only slot 1, the id, is bound, so a Loyalty with the right id is all that is needed to
        // delete its row.
        return "DELETE FROM `Loyalty` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Loyalty value) {
        // An id of 0 matches no row unless a row really has id 0, so deleting an object that was
        // never stored changes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Loyalty>(database) {
      @Override
      public String createQuery() {
        // The SET list has 17 slots and the WHERE clause adds an 18th. The id is bound twice, so
        // the row is both located by and rewritten with the same id.
        return "UPDATE OR REPLACE `Loyalty` SET `id` = ?,`uid` = ?,`channelId` = ?,`type` = ?,`welcomeMessage` = ?,`stampImage` = ?,`licenceUrl` = ?,`cardImage` = ?,`startDate` = ?,`endDate` = ?,`pointId` = ?,`name` = ?,`description` = ?,`theme` = ?,`collectionCardColor` = ?,`lastLevelId` = ?,`channelUid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Loyalty value) {
        stmt.bindLong(1, value.getId());
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        stmt.bindLong(3, value.getLevel());
        stmt.bindLong(4, RoomConverters.ageToInt(value.getTier()));
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageUrl());
        }
        if (value.getTerms() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTerms());
        }
        final Long _tmp = RoomConverters.toTimestamp(value.getValidFrom());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Long _tmp_1 = RoomConverters.toTimestamp(value.getValidUntil());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        if (value.getPointsPerVisit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getPointsPerVisit());
        }
        if (value.getTierName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTierName());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRegion());
        }
        if (value.getExpiryDays() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getExpiryDays());
        }
        stmt.bindLong(15, value.getMinVisits());
        if (value.getMaxRedemptions() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getMaxRedemptions());
        }
        if (value.getCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCode());
        }
        // Slot 18 is the WHERE id. If no row has this id, the update affects nothing and nothing
        // is inserted.
        stmt.bindLong(18, value.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Loyalty";
        return _query;
      }
    };
    this.deleteByChannelStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every Loyalty row of one channel in a single statement. The channel id is bound
        // per call in deleteLoyaltiesForChannel.
        final String _query = "DELETE FROM Loyalty WHERE channelId = ?";
        return _query;
      }
    };
    this.deleteByUidStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Loyalty WHERE uid = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertLoyalty(final Loyalty loyalty) {
    // Room's guard against running this blocking call on a thread that is in the middle of a
    // suspending transaction. It throws rather than risk a deadlock.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted or replacing row. For an id of 0 this is the id
      // SQLite assigned. setTransactionSuccessful runs only after the insert succeeds, so an
      // exception rolls back in the finally block.
      final long _result = this.insertAdapter.insertAndReturnId(loyalty);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertLoyalties(final Collection<Loyalty> loyalties) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // All rows are inserted in one transaction. If any row throws, the whole batch is rolled
      // back, not just the failing row. An empty collection commits an empty transaction.
      this.insertAdapter.insert(loyalties);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteLoyalties(final Collection<Loyalty> loyalties) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Binds and runs the delete once per element. The count of deleted rows is returned by the
      // adapter but dropped here.
      this.deleteAdapter.handleMultiple(loyalties);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateLoyalty(final Loyalty loyalty) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // If the update fails, endTransaction without a prior setTransactionSuccessful rolls it
      // back.
      this.updateAdapter.handle(loyalty);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateLoyalties(final Collection<Loyalty> loyalty) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Each element is matched by its own id. Elements whose id has no row are passed over
      // silently, and the rest are still committed together.
      this.updateAdapter.handleMultiple(loyalty);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteLoyaltiesForChannel(final int channelId) {
    this.database.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement when it is free, or a fresh one when
    // another thread holds it. The release in finally returns it, and must run even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = this.deleteByChannelStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, channelId);
    this.database.beginTransaction();
    try {
      // The number of deleted rows is not reported to the caller. A channel with no loyalties just
      // commits an empty transaction.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Released after endTransaction, so the statement is not reused while the transaction that
      // ran it is still open.
      this.deleteByChannelStatement.release(_stmt);
    }
  }

  @Override
  public List<Loyalty> getLoyaltiesByChannel(final int channelId) {
    // Same query as getLoyaltiesForChannel. Both methods return a fresh list of every Loyalty
    // column for the channel, in the order SQLite returns the rows.
    final String _sql = "SELECT * FROM Loyalty WHERE channelId = ?";
    // RoomSQLiteQuery instances come from a pool sized by argument count. The 1 here must match
    // the one placeholder in the SQL, and release in finally hands the instance back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    this.database.assertNotSuspendingTransaction();
    // Runs outside any explicit transaction. Without a transaction, each call sees whatever state
    // the table is in at that moment.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Each index is looked up by column name once, before the loop. A column renamed or dropped
      // in the table makes getColumnIndexOrThrow throw IllegalArgumentException before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfTier = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "stampImage");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "licenceUrl");
      final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "cardImage");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfPointsPerVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
      final int _cursorIndexOfTierName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfExpiryDays = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfMinVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionCardColor");
      final int _cursorIndexOfMaxRedemptions = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLevelId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUid");
      // Sized from the cursor's row count, so a channel with no rows yields an empty list, never
      // null.
      final List<Loyalty> _result = new ArrayList<Loyalty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Loyalty _item;
        _item = new Loyalty();
        final int _tmpId;
        // Primitive int columns such as id and channelId read a NULL cell as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpKey;
        // String columns are read directly, and a NULL cell becomes a null String.
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setUid(_tmpKey);
        final int _tmpLevel;
        // The channelId column goes into setLevel, mirroring the write path, where getLevel fills
        // that column.
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final LoyaltyType _tmpTier;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTier);
        // intToAge turns the stored int back into a LoyaltyType. What it returns for an int it
        // does not recognise depends on RoomConverters.
        _tmpTier = RoomConverters.intToAge(_tmp);
        _item.setTier(_tmpTier);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpTerms;
        _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
        _item.setTerms(_tmpTerms);
        final Date _tmpValidFrom;
        final Long _tmp_1;
        // Dates are checked for NULL first, so toDate receives null instead of a 0 millisecond
        // value that would give a real Date.
        if (_cursor.isNull(_cursorIndexOfMaxCount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfMaxCount);
        }
        _tmpValidFrom = RoomConverters.toDate(_tmp_1);
        _item.setValidFrom(_tmpValidFrom);
        final Date _tmpValidUntil;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUid);
        }
        _tmpValidUntil = RoomConverters.toDate(_tmp_2);
        _item.setValidUntil(_tmpValidUntil);
        final Integer _tmpPointsPerVisit;
        // Nullable Integer fields check isNull before getInt, because getInt would turn NULL into
        // 0 and lose the difference between absent and zero.
        if (_cursor.isNull(_cursorIndexOfPointsPerVisit)) {
          _tmpPointsPerVisit = null;
        } else {
          _tmpPointsPerVisit = _cursor.getInt(_cursorIndexOfPointsPerVisit);
        }
        _item.setPointsPerVisit(_tmpPointsPerVisit);
        final String _tmpTierName;
        _tmpTierName = _cursor.getString(_cursorIndexOfTierName);
        _item.setTierName(_tmpTierName);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _item.setRegion(_tmpRegion);
        final Integer _tmpExpiryDays;
        if (_cursor.isNull(_cursorIndexOfExpiryDays)) {
          _tmpExpiryDays = null;
        } else {
          _tmpExpiryDays = _cursor.getInt(_cursorIndexOfExpiryDays);
        }
        _item.setExpiryDays(_tmpExpiryDays);
        final int _tmpMinVisits;
        // collectionCardColor is read as a primitive into setMinVisits, so NULL arrives as 0.
        _tmpMinVisits = _cursor.getInt(_cursorIndexOfMinVisits);
        _item.setMinVisits(_tmpMinVisits);
        final Integer _tmpMaxRedemptions;
        if (_cursor.isNull(_cursorIndexOfMaxRedemptions)) {
          _tmpMaxRedemptions = null;
        } else {
          _tmpMaxRedemptions = _cursor.getInt(_cursorIndexOfMaxRedemptions);
        }
        _item.setMaxRedemptions(_tmpMaxRedemptions);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool in finally, so an exception while
      // mapping a row does not leak either one.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Boolean> hasLoyaltiesInChannel(final int channelId) {
    // count(*) always produces exactly one row, and the CASE squeezes it to 1 or 0. For example,
    // three matching rows give 1 (true) and none give 0 (false).
    final String _sql = "SELECT CASE WHEN count(*) > 0 THEN 1 ELSE 0 END FROM Loyalty WHERE channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    // The LiveData re-runs the Callable after any change to the Loyalty table, and not just for
    // this channel. The false flag means the query runs outside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"Loyalty"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Boolean _result;
          // With one aggregate row, the null branches here only act if the cursor turns out empty
          // or the cell is NULL. The count-based CASE never yields NULL.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is shared by every run of the Callable, so it is released only when the
      // Callable itself is garbage-collected, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<PointsWallet> getActiveLoyalty() {
    // Picks at most one loyalty of type 3 or 4 whose startDate to endDate range includes the
    // current time. strftime('%s','now') gives whole seconds, and multiplying by 1000 compares
    // them with the millisecond timestamps, so 1,000 seconds becomes a bound of 1,000,000. No
    // ORDER BY is given, so which row LIMIT 1 keeps is up to SQLite.
    final String _sql = "SELECT Loyalty.id, Loyalty.uid, Loyalty.collectionCardColor, Loyalty.theme, Loyalty.pointId, Point.name as pointName, Point.currentNumber AS currentPoints, Point.totalNumber AS totalPoints, Point.uid AS pointUid FROM Loyalty JOIN Point ON Loyalty.pointId = Point.Id WHERE (type = 4 OR type = 3)  AND Loyalty.startDate <= strftime('%s','now') * 1000  AND strftime('%s','now') * 1000 <= Loyalty.endDate LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Level is listed next to Loyalty and Point because the PointOffer list is read from Level. A
    // change to any of the three tables re-runs the query. The true flag asks for the Callable to
    // run in a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"Level","Loyalty","Point"}, true, new Callable<PointsWallet>() {
      @Override
      public PointsWallet call() throws Exception {
        // The main query and the Level lookup share this transaction, so both read the same state
        // of the tables.
        database.beginTransaction();
        try {
          final PointsWallet _result;
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionCardColor");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "pointName");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPoints");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPoints");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "pointUid");
            // Maps each distinct pointId to an empty PointOffer list. The helper fills these lists
            // afterwards, so each row can fetch its list by key with no further query.
            final LongSparseArray<ArrayList<PointOffer>> _collectionPointOffers = new LongSparseArray<ArrayList<PointOffer>>();
            // First pass over the cursor only collects keys. A pointId seen twice gets one list,
            // because an existing entry is kept.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfExpiryTime);
              if (_collectionPointOffers.get(_tmpKey) == null) {
                _collectionPointOffers.put(_tmpKey, new ArrayList<PointOffer>());
              }
            }
            // Rewinds to before the first row, so the cursor can be read again after the key pass
            // has moved it to the end.
            _cursor.moveToPosition(-1);
            // One batched query fills every list in the map. It has to run before the rows are
            // mapped, because each row picks up its list right away.
            __fetchRelationshipLevelAscomCarnegieOipDatabaseEntityPointOffer(_collectionPointOffers);
            // Only the first row is turned into a result. An empty cursor leaves the result null.
            if (_cursor.moveToFirst()) {
              final ArrayList<PointOffer> _tmpTransactionsCollection = _collectionPointOffers.get(_cursor.getLong(_cursorIndexOfExpiryTime));
              final ArrayList<PointOffer> _tmpTransactions;
              if(_tmpTransactionsCollection != null) {
                _tmpTransactions = _tmpTransactionsCollection;
              } else {
                _tmpTransactions = new ArrayList<PointOffer>();
              }
              // The object built here is a LoyaltyHeaderModel, returned as a PointsWallet. The
              // columns are set by name: collectionCardColor into setAmount, theme into
              // setBalance, pointId into setExpiryTime, pointName into setCurrency, currentPoints
              // into setStartTime, totalPoints into setEndTime and pointUid into setLabel.
              _result = new LoyaltyHeaderModel();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _result.setId(_tmpId);
              final String _tmpUid;
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
              _result.setUid(_tmpUid);
              final int _tmpAmount;
              _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
              _result.setAmount(_tmpAmount);
              final Integer _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
              }
              _result.setBalance(_tmpBalance);
              final long _tmpExpiryTime;
              _tmpExpiryTime = _cursor.getLong(_cursorIndexOfExpiryTime);
              _result.setExpiryTime(_tmpExpiryTime);
              final String _tmpCurrency;
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              _result.setCurrency(_tmpCurrency);
              final long _tmpStartTime;
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
              _result.setStartTime(_tmpStartTime);
              final long _tmpEndTime;
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
              _result.setEndTime(_tmpEndTime);
              final String _tmpLabel;
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
              _result.setLabel(_tmpLabel);
              _result.setTransactions(_tmpTransactions);
            } else {
              _result = null;
            }
            // The transaction is marked successful only after the mapping finishes. If mapping
            // throws, endTransaction ends it without that mark.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Loyalty> getAllLoyalties() {
    // Reads every row with no filter or order, mapping the columns the same way as
    // getLoyaltiesByChannel.
    final String _sql = "SELECT * FROM Loyalty";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfTier = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "stampImage");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "licenceUrl");
      final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "cardImage");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfPointsPerVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
      final int _cursorIndexOfTierName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfExpiryDays = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfMinVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionCardColor");
      final int _cursorIndexOfMaxRedemptions = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLevelId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUid");
      final List<Loyalty> _result = new ArrayList<Loyalty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Loyalty _item;
        _item = new Loyalty();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setUid(_tmpKey);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final LoyaltyType _tmpTier;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTier);
        _tmpTier = RoomConverters.intToAge(_tmp);
        _item.setTier(_tmpTier);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpTerms;
        _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
        _item.setTerms(_tmpTerms);
        final Date _tmpValidFrom;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMaxCount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfMaxCount);
        }
        _tmpValidFrom = RoomConverters.toDate(_tmp_1);
        _item.setValidFrom(_tmpValidFrom);
        final Date _tmpValidUntil;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUid);
        }
        _tmpValidUntil = RoomConverters.toDate(_tmp_2);
        _item.setValidUntil(_tmpValidUntil);
        final Integer _tmpPointsPerVisit;
        if (_cursor.isNull(_cursorIndexOfPointsPerVisit)) {
          _tmpPointsPerVisit = null;
        } else {
          _tmpPointsPerVisit = _cursor.getInt(_cursorIndexOfPointsPerVisit);
        }
        _item.setPointsPerVisit(_tmpPointsPerVisit);
        final String _tmpTierName;
        _tmpTierName = _cursor.getString(_cursorIndexOfTierName);
        _item.setTierName(_tmpTierName);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _item.setRegion(_tmpRegion);
        final Integer _tmpExpiryDays;
        if (_cursor.isNull(_cursorIndexOfExpiryDays)) {
          _tmpExpiryDays = null;
        } else {
          _tmpExpiryDays = _cursor.getInt(_cursorIndexOfExpiryDays);
        }
        _item.setExpiryDays(_tmpExpiryDays);
        final int _tmpMinVisits;
        _tmpMinVisits = _cursor.getInt(_cursorIndexOfMinVisits);
        _item.setMinVisits(_tmpMinVisits);
        final Integer _tmpMaxRedemptions;
        if (_cursor.isNull(_cursorIndexOfMaxRedemptions)) {
          _tmpMaxRedemptions = null;
        } else {
          _tmpMaxRedemptions = _cursor.getInt(_cursorIndexOfMaxRedemptions);
        }
        _item.setMaxRedemptions(_tmpMaxRedemptions);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Loyalty> getLoyaltiesForChannel(final int channelId) {
    // Identical to getLoyaltiesByChannel, including the column-to-setter mapping, so a change to
    // one should be mirrored in the other.
    final String _sql = "SELECT * FROM Loyalty WHERE channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfTier = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "stampImage");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "licenceUrl");
      final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "cardImage");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfPointsPerVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
      final int _cursorIndexOfTierName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfExpiryDays = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfMinVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionCardColor");
      final int _cursorIndexOfMaxRedemptions = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLevelId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUid");
      final List<Loyalty> _result = new ArrayList<Loyalty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Loyalty _item;
        _item = new Loyalty();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setUid(_tmpKey);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final LoyaltyType _tmpTier;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTier);
        _tmpTier = RoomConverters.intToAge(_tmp);
        _item.setTier(_tmpTier);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpTerms;
        _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
        _item.setTerms(_tmpTerms);
        final Date _tmpValidFrom;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMaxCount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfMaxCount);
        }
        _tmpValidFrom = RoomConverters.toDate(_tmp_1);
        _item.setValidFrom(_tmpValidFrom);
        final Date _tmpValidUntil;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUid);
        }
        _tmpValidUntil = RoomConverters.toDate(_tmp_2);
        _item.setValidUntil(_tmpValidUntil);
        final Integer _tmpPointsPerVisit;
        if (_cursor.isNull(_cursorIndexOfPointsPerVisit)) {
          _tmpPointsPerVisit = null;
        } else {
          _tmpPointsPerVisit = _cursor.getInt(_cursorIndexOfPointsPerVisit);
        }
        _item.setPointsPerVisit(_tmpPointsPerVisit);
        final String _tmpTierName;
        _tmpTierName = _cursor.getString(_cursorIndexOfTierName);
        _item.setTierName(_tmpTierName);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _item.setRegion(_tmpRegion);
        final Integer _tmpExpiryDays;
        if (_cursor.isNull(_cursorIndexOfExpiryDays)) {
          _tmpExpiryDays = null;
        } else {
          _tmpExpiryDays = _cursor.getInt(_cursorIndexOfExpiryDays);
        }
        _item.setExpiryDays(_tmpExpiryDays);
        final int _tmpMinVisits;
        _tmpMinVisits = _cursor.getInt(_cursorIndexOfMinVisits);
        _item.setMinVisits(_tmpMinVisits);
        final Integer _tmpMaxRedemptions;
        if (_cursor.isNull(_cursorIndexOfMaxRedemptions)) {
          _tmpMaxRedemptions = null;
        } else {
          _tmpMaxRedemptions = _cursor.getInt(_cursorIndexOfMaxRedemptions);
        }
        _item.setMaxRedemptions(_tmpMaxRedemptions);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<LoyaltyProgram>> searchLoyaltiesInChannel(final String namePattern,
      final int channelId) {
    // Returns the active loyalties of one channel whose name matches a LIKE pattern. For type 1,
    // two left joins pick engagements of type 6 (the coupon alias) and 15 (the point alias).
    // areThereEngagements keeps a type 1 loyalty only when either priceInPoints is non-zero. When
    // neither engagement exists, that expression is NULL and the WHERE drops the row. totalNumber
    // is the negated coupon price for type 1, so a priceInPoints of -200 yields 200; for other
    // types it is Point.totalNumber. GROUP BY folds repeated engagement matches into one row per
    // loyalty.
    final String _sql = "SELECT Loyalty.id, Loyalty.uid, Loyalty.type, Loyalty.collectionCardColor, Loyalty.stampImage, Loyalty.theme, Loyalty.name, Loyalty.cardImage, Loyalty.description, Loyalty.endDate, Loyalty.licenceUrl, Loyalty.pointId, Point.uid as pointUid, Point.name as pointName, Point.currentNumber, Point.totalNumber as pointDetailsTotalNumber, CASE WHEN Loyalty.type = 1 THEN pointEngagement.priceInPoints <> 0 OR couponEngagement.priceInPoints <> 0 ELSE 1 END AS areThereEngagements, CASE WHEN Loyalty.type = 1 THEN -1 * couponEngagement.priceInPoints ELSE Point.totalNumber END AS totalNumber FROM Loyalty LEFT JOIN Engagement AS couponEngagement ON couponEngagement.loyaltyId = Loyalty.id AND  Loyalty.type = 1 AND couponEngagement.type = 6 LEFT JOIN Engagement AS pointEngagement ON pointEngagement.loyaltyId = Loyalty.id AND  Loyalty.type = 1 AND pointEngagement.type = 15 JOIN Point ON Loyalty.pointId = Point.Id WHERE Loyalty.channelId = ? AND loyalty.name LIKE ?  AND Loyalty.startDate <= strftime('%s','now') * 1000  AND strftime('%s','now') * 1000 <= Loyalty.endDate AND Loyalty.type > 0 AND areThereEngagements != 0 GROUP BY Loyalty.id ORDER BY Point.pointsUpdatedAt DESC, loyalty.startDate DESC";
    // Two placeholders in this order: channelId first, then the name pattern. The binding below
    // must follow that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // namePattern is used as given, so the caller must supply any % or _ wildcards. A null pattern
    // is bound as NULL, and LIKE NULL matches no row.
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    // Engagement is watched too, because areThereEngagements and totalNumber depend on it. An
    // engagement change can therefore add a loyalty to the list or drop one from it.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"Level","Loyalty","Engagement","Point"}, true, new Callable<List<LoyaltyProgram>>() {
      @Override
      public List<LoyaltyProgram> call() throws Exception {
        database.beginTransaction();
        try {
          final List<LoyaltyProgram> _result;
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionCardColor");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "stampImage");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "cardImage");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "licenceUrl");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
            final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "pointUid");
            final int _cursorIndexOfTermsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pointName");
            final int _cursorIndexOfPointsPerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNumber");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pointDetailsTotalNumber");
            final int _cursorIndexOfMaxPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNumber");
            // The key for each PointOffer list is the pointId column, even though the local index
            // is named _cursorIndexOfCreatedAt.
            final LongSparseArray<ArrayList<PointOffer>> _collectionRelatedPoints = new LongSparseArray<ArrayList<PointOffer>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfCreatedAt);
              if (_collectionRelatedPoints.get(_tmpKey) == null) {
                _collectionRelatedPoints.put(_tmpKey, new ArrayList<PointOffer>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipLevelAscomCarnegieOipDatabaseEntityPointOffer(_collectionRelatedPoints);
            // Sized from the cursor's row count. A search with no match yields an empty list, not
            // null.
            _result = new ArrayList<LoyaltyProgram>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              // Loyalties that share a pointId receive the same ArrayList instance, so changing
              // the list through one LoyaltyProgram also changes it for the others.
              final ArrayList<PointOffer> _tmpRelatedPointsCollection = _collectionRelatedPoints.get(_cursor.getLong(_cursorIndexOfCreatedAt));
              final ArrayList<PointOffer> _tmpRelatedPoints;
              if(_tmpRelatedPointsCollection != null) {
                _tmpRelatedPoints = _tmpRelatedPointsCollection;
              } else {
                _tmpRelatedPoints = new ArrayList<PointOffer>();
              }
              final LoyaltyProgram _item;
              _item = new LoyaltyProgram();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfKey);
              _item.setName(_tmpName);
              final LoyaltyType _tmpType;
              final int _tmp;
              // The type column is converted with the same intToAge used for Loyalty.tier, so
              // LoyaltyProgram.type uses the same LoyaltyType values.
              _tmp = _cursor.getInt(_cursorIndexOfType);
              _tmpType = RoomConverters.intToAge(_tmp);
              _item.setType(_tmpType);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item.setCount(_tmpCount);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final Integer _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
              }
              _item.setStatus(_tmpStatus);
              final String _tmpSubtitle;
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
              _item.setSubtitle(_tmpSubtitle);
              final String _tmpColorHex;
              _tmpColorHex = _cursor.getString(_cursorIndexOfColorHex);
              _item.setColorHex(_tmpColorHex);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final Date _tmpExpiryDate;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfExpiryDate);
              }
              _tmpExpiryDate = RoomConverters.toDate(_tmp_1);
              _item.setExpiryDate(_tmpExpiryDate);
              final String _tmpIconUrl;
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
              _item.setIconUrl(_tmpIconUrl);
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              _item.setCreatedAt(_tmpCreatedAt);
              final String _tmpTerms;
              _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
              _item.setTerms(_tmpTerms);
              final String _tmpTermsUrl;
              _tmpTermsUrl = _cursor.getString(_cursorIndexOfTermsUrl);
              _item.setTermsUrl(_tmpTermsUrl);
              final long _tmpPointsPerUnit;
              _tmpPointsPerUnit = _cursor.getLong(_cursorIndexOfPointsPerUnit);
              _item.setPointsPerUnit(_tmpPointsPerUnit);
              final long _tmpVersion;
              _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
              _item.setVersion(_tmpVersion);
              final long _tmpMaxPoints;
              // totalNumber comes from the CASE. For a type 1 loyalty with no coupon engagement,
              // it is NULL, which getLong reads as 0 on Android's SQLite cursor.
              _tmpMaxPoints = _cursor.getLong(_cursorIndexOfMaxPoints);
              _item.setMaxPoints(_tmpMaxPoints);
              _item.setRelatedPoints(_tmpRelatedPoints);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<LoyaltyProgram>> searchLoyalties(final String namePattern) {
    // Same selection and mapping as searchLoyaltiesInChannel, but across all channels and with one
    // bound argument, the name pattern. Rows with a non-zero Point.isCarrier sort first, then come
    // the most recently updated points, then the latest start dates.
    final String _sql = "SELECT Loyalty.id, Loyalty.uid, Loyalty.type, Loyalty.collectionCardColor, Loyalty.stampImage, Loyalty.theme, Loyalty.name, Loyalty.cardImage, Loyalty.description, Loyalty.endDate, Loyalty.licenceUrl, Loyalty.pointId, Point.uid as pointUid, Point.name as pointName, Point.currentNumber, Point.totalNumber as pointDetailsTotalNumber, CASE WHEN Loyalty.type = 1 THEN pointEngagement.priceInPoints <> 0 OR couponEngagement.priceInPoints <> 0 ELSE 1 END AS areThereEngagements, CASE WHEN Loyalty.type = 1 THEN -1 * couponEngagement.priceInPoints ELSE Point.totalNumber END AS totalNumber FROM Loyalty LEFT JOIN Engagement AS couponEngagement ON couponEngagement.loyaltyId = Loyalty.id AND  Loyalty.type = 1 AND couponEngagement.type = 6 LEFT JOIN Engagement AS pointEngagement ON pointEngagement.loyaltyId = Loyalty.id AND  Loyalty.type = 1 AND pointEngagement.type = 15 JOIN Point ON Loyalty.pointId = Point.Id WHERE loyalty.name LIKE ?  AND Loyalty.startDate <= strftime('%s','now') * 1000  AND strftime('%s','now') * 1000 <= Loyalty.endDate AND Loyalty.type > 0 AND areThereEngagements != 0 GROUP BY Loyalty.id ORDER BY Point.isCarrier DESC, Point.pointsUpdatedAt DESC, loyalty.startDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    return this.database.getInvalidationTracker().createLiveData(new String[]{"Level","Loyalty","Engagement","Point"}, true, new Callable<List<LoyaltyProgram>>() {
      @Override
      public List<LoyaltyProgram> call() throws Exception {
        database.beginTransaction();
        try {
          final List<LoyaltyProgram> _result;
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionCardColor");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "stampImage");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "cardImage");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "licenceUrl");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
            final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "pointUid");
            final int _cursorIndexOfTermsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pointName");
            final int _cursorIndexOfPointsPerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNumber");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pointDetailsTotalNumber");
            final int _cursorIndexOfMaxPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNumber");
            final LongSparseArray<ArrayList<PointOffer>> _collectionRelatedPoints = new LongSparseArray<ArrayList<PointOffer>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfCreatedAt);
              if (_collectionRelatedPoints.get(_tmpKey) == null) {
                _collectionRelatedPoints.put(_tmpKey, new ArrayList<PointOffer>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipLevelAscomCarnegieOipDatabaseEntityPointOffer(_collectionRelatedPoints);
            _result = new ArrayList<LoyaltyProgram>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ArrayList<PointOffer> _tmpRelatedPointsCollection = _collectionRelatedPoints.get(_cursor.getLong(_cursorIndexOfCreatedAt));
              final ArrayList<PointOffer> _tmpRelatedPoints;
              if(_tmpRelatedPointsCollection != null) {
                _tmpRelatedPoints = _tmpRelatedPointsCollection;
              } else {
                _tmpRelatedPoints = new ArrayList<PointOffer>();
              }
              final LoyaltyProgram _item;
              _item = new LoyaltyProgram();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfKey);
              _item.setName(_tmpName);
              final LoyaltyType _tmpType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfType);
              _tmpType = RoomConverters.intToAge(_tmp);
              _item.setType(_tmpType);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item.setCount(_tmpCount);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final Integer _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
              }
              _item.setStatus(_tmpStatus);
              final String _tmpSubtitle;
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
              _item.setSubtitle(_tmpSubtitle);
              final String _tmpColorHex;
              _tmpColorHex = _cursor.getString(_cursorIndexOfColorHex);
              _item.setColorHex(_tmpColorHex);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final Date _tmpExpiryDate;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfExpiryDate);
              }
              _tmpExpiryDate = RoomConverters.toDate(_tmp_1);
              _item.setExpiryDate(_tmpExpiryDate);
              final String _tmpIconUrl;
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
              _item.setIconUrl(_tmpIconUrl);
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              _item.setCreatedAt(_tmpCreatedAt);
              final String _tmpTerms;
              _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
              _item.setTerms(_tmpTerms);
              final String _tmpTermsUrl;
              _tmpTermsUrl = _cursor.getString(_cursorIndexOfTermsUrl);
              _item.setTermsUrl(_tmpTermsUrl);
              final long _tmpPointsPerUnit;
              _tmpPointsPerUnit = _cursor.getLong(_cursorIndexOfPointsPerUnit);
              _item.setPointsPerUnit(_tmpPointsPerUnit);
              final long _tmpVersion;
              _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
              _item.setVersion(_tmpVersion);
              final long _tmpMaxPoints;
              _tmpMaxPoints = _cursor.getLong(_cursorIndexOfMaxPoints);
              _item.setMaxPoints(_tmpMaxPoints);
              _item.setRelatedPoints(_tmpRelatedPoints);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<LoyaltyProgram> observeLoyaltyDetails(final int loyaltyId) {
    // Looks up one loyalty by id with its Point data. Unlike the search queries, it has no date
    // window or areThereEngagements filter, so expired loyalties and loyalties without engagements
    // are still returned. The inner join on Point drops a loyalty whose pointId has no Point row.
    final String _sql = "SELECT Loyalty.id, Loyalty.uid, Loyalty.type, Loyalty.collectionCardColor, Loyalty.stampImage, Loyalty.theme, Loyalty.name, Loyalty.cardImage, Loyalty.description, Loyalty.endDate, Loyalty.licenceUrl, Loyalty.pointId, Point.uid as pointUid, Point.name as pointName, Point.currentNumber,Point.totalNumber as pointDetailsTotalNumber, CASE WHEN Loyalty.type = 1 THEN -1 * couponEngagement.priceInPoints ELSE Point.totalNumber END AS totalNumber FROM Loyalty LEFT JOIN Engagement AS couponEngagement ON couponEngagement.loyaltyId = Loyalty.id AND  Loyalty.type = 1 AND couponEngagement.type = 6 JOIN Point ON Loyalty.pointId = Point.Id WHERE Loyalty.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, loyaltyId);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"Level","Loyalty","Engagement","Point"}, true, new Callable<LoyaltyProgram>() {
      @Override
      public LoyaltyProgram call() throws Exception {
        database.beginTransaction();
        try {
          final LoyaltyProgram _result;
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionCardColor");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "stampImage");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "cardImage");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "licenceUrl");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
            final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "pointUid");
            final int _cursorIndexOfTermsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pointName");
            final int _cursorIndexOfPointsPerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNumber");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pointDetailsTotalNumber");
            final int _cursorIndexOfMaxPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNumber");
            final LongSparseArray<ArrayList<PointOffer>> _collectionRelatedPoints = new LongSparseArray<ArrayList<PointOffer>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfCreatedAt);
              if (_collectionRelatedPoints.get(_tmpKey) == null) {
                _collectionRelatedPoints.put(_tmpKey, new ArrayList<PointOffer>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipLevelAscomCarnegieOipDatabaseEntityPointOffer(_collectionRelatedPoints);
            // id is the filter, so at most one Loyalty row matches. The coupon left join can still
            // yield several rows, and only the first is mapped.
            if (_cursor.moveToFirst()) {
              final ArrayList<PointOffer> _tmpRelatedPointsCollection = _collectionRelatedPoints.get(_cursor.getLong(_cursorIndexOfCreatedAt));
              final ArrayList<PointOffer> _tmpRelatedPoints;
              if(_tmpRelatedPointsCollection != null) {
                _tmpRelatedPoints = _tmpRelatedPointsCollection;
              } else {
                _tmpRelatedPoints = new ArrayList<PointOffer>();
              }
              _result = new LoyaltyProgram();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _result.setId(_tmpId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfKey);
              _result.setName(_tmpName);
              final LoyaltyType _tmpType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfType);
              _tmpType = RoomConverters.intToAge(_tmp);
              _result.setType(_tmpType);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _result.setCount(_tmpCount);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _result.setDescription(_tmpDescription);
              final Integer _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
              }
              _result.setStatus(_tmpStatus);
              final String _tmpSubtitle;
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
              _result.setSubtitle(_tmpSubtitle);
              final String _tmpColorHex;
              _tmpColorHex = _cursor.getString(_cursorIndexOfColorHex);
              _result.setColorHex(_tmpColorHex);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _result.setTitle(_tmpTitle);
              final Date _tmpExpiryDate;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfExpiryDate);
              }
              _tmpExpiryDate = RoomConverters.toDate(_tmp_1);
              _result.setExpiryDate(_tmpExpiryDate);
              final String _tmpIconUrl;
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
              _result.setIconUrl(_tmpIconUrl);
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              _result.setCreatedAt(_tmpCreatedAt);
              final String _tmpTerms;
              _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
              _result.setTerms(_tmpTerms);
              final String _tmpTermsUrl;
              _tmpTermsUrl = _cursor.getString(_cursorIndexOfTermsUrl);
              _result.setTermsUrl(_tmpTermsUrl);
              final long _tmpPointsPerUnit;
              _tmpPointsPerUnit = _cursor.getLong(_cursorIndexOfPointsPerUnit);
              _result.setPointsPerUnit(_tmpPointsPerUnit);
              final long _tmpVersion;
              _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
              _result.setVersion(_tmpVersion);
              final long _tmpMaxPoints;
              _tmpMaxPoints = _cursor.getLong(_cursorIndexOfMaxPoints);
              _result.setMaxPoints(_tmpMaxPoints);
              _result.setRelatedPoints(_tmpRelatedPoints);
            } else {
              _result = null;
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LoyaltyProgram getLoyaltyDetails(final int loyaltyId) {
    // Same query as observeLoyaltyDetails, run once and synchronously instead of being observed.
    final String _sql = "SELECT Loyalty.id, Loyalty.uid, Loyalty.type, Loyalty.collectionCardColor, Loyalty.stampImage, Loyalty.theme, Loyalty.name, Loyalty.cardImage, Loyalty.description, Loyalty.endDate, Loyalty.licenceUrl, Loyalty.pointId, Point.uid as pointUid, Point.name as pointName, Point.currentNumber, Point.totalNumber as pointDetailsTotalNumber, CASE WHEN Loyalty.type = 1 THEN -1 * couponEngagement.priceInPoints ELSE Point.totalNumber END AS totalNumber FROM Loyalty LEFT JOIN Engagement AS couponEngagement ON couponEngagement.loyaltyId = Loyalty.id AND  Loyalty.type = 1 AND couponEngagement.type = 6 JOIN Point ON Loyalty.pointId = Point.Id WHERE Loyalty.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, loyaltyId);
    this.database.assertNotSuspendingTransaction();
    // The blocking version opens its own transaction, so the Level lookup sees the same tables as
    // the main row. The query is released inside that transaction, before endTransaction.
    this.database.beginTransaction();
    try {
      final LoyaltyProgram _result;
      final Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionCardColor");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "stampImage");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "cardImage");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
        final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "licenceUrl");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
        final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "pointUid");
        final int _cursorIndexOfTermsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pointName");
        final int _cursorIndexOfPointsPerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNumber");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pointDetailsTotalNumber");
        final int _cursorIndexOfMaxPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNumber");
        final LongSparseArray<ArrayList<PointOffer>> _collectionRelatedPoints = new LongSparseArray<ArrayList<PointOffer>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfCreatedAt);
          if (_collectionRelatedPoints.get(_tmpKey) == null) {
            _collectionRelatedPoints.put(_tmpKey, new ArrayList<PointOffer>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipLevelAscomCarnegieOipDatabaseEntityPointOffer(_collectionRelatedPoints);
        if (_cursor.moveToFirst()) {
          final ArrayList<PointOffer> _tmpRelatedPointsCollection = _collectionRelatedPoints.get(_cursor.getLong(_cursorIndexOfCreatedAt));
          final ArrayList<PointOffer> _tmpRelatedPoints;
          if(_tmpRelatedPointsCollection != null) {
            _tmpRelatedPoints = _tmpRelatedPointsCollection;
          } else {
            _tmpRelatedPoints = new ArrayList<PointOffer>();
          }
          _result = new LoyaltyProgram();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _result.setId(_tmpId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfKey);
          _result.setName(_tmpName);
          final LoyaltyType _tmpType;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfType);
          _tmpType = RoomConverters.intToAge(_tmp);
          _result.setType(_tmpType);
          final int _tmpCount;
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
          _result.setCount(_tmpCount);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          _result.setDescription(_tmpDescription);
          final Integer _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          }
          _result.setStatus(_tmpStatus);
          final String _tmpSubtitle;
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
          _result.setSubtitle(_tmpSubtitle);
          final String _tmpColorHex;
          _tmpColorHex = _cursor.getString(_cursorIndexOfColorHex);
          _result.setColorHex(_tmpColorHex);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          _result.setTitle(_tmpTitle);
          final Date _tmpExpiryDate;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfExpiryDate);
          }
          _tmpExpiryDate = RoomConverters.toDate(_tmp_1);
          _result.setExpiryDate(_tmpExpiryDate);
          final String _tmpIconUrl;
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          _result.setIconUrl(_tmpIconUrl);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          _result.setCreatedAt(_tmpCreatedAt);
          final String _tmpTerms;
          _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
          _result.setTerms(_tmpTerms);
          final String _tmpTermsUrl;
          _tmpTermsUrl = _cursor.getString(_cursorIndexOfTermsUrl);
          _result.setTermsUrl(_tmpTermsUrl);
          final long _tmpPointsPerUnit;
          _tmpPointsPerUnit = _cursor.getLong(_cursorIndexOfPointsPerUnit);
          _result.setPointsPerUnit(_tmpPointsPerUnit);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          _result.setVersion(_tmpVersion);
          final long _tmpMaxPoints;
          _tmpMaxPoints = _cursor.getLong(_cursorIndexOfMaxPoints);
          _result.setMaxPoints(_tmpMaxPoints);
          _result.setRelatedPoints(_tmpRelatedPoints);
        } else {
          _result = null;
        }
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Loyalty getLoyaltyByUid(final String uid) {
    // Returns the first row whose uid matches, or null. A null uid is bound as NULL, and uid =
    // NULL is never true, so it also yields null.
    final String _sql = "SELECT * FROM Loyalty WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfTier = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "stampImage");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "licenceUrl");
      final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "cardImage");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfPointsPerVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
      final int _cursorIndexOfTierName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfExpiryDays = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfMinVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionCardColor");
      final int _cursorIndexOfMaxRedemptions = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLevelId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUid");
      final Loyalty _result;
      // Only the first matching row is mapped. If several rows share a uid, which one comes first
      // is left to SQLite.
      if (_cursor.moveToFirst()) {
        _result = new Loyalty();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setUid(_tmpKey);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _result.setLevel(_tmpLevel);
        final LoyaltyType _tmpTier;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTier);
        _tmpTier = RoomConverters.intToAge(_tmp);
        _result.setTier(_tmpTier);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final String _tmpTerms;
        _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
        _result.setTerms(_tmpTerms);
        final Date _tmpValidFrom;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMaxCount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfMaxCount);
        }
        _tmpValidFrom = RoomConverters.toDate(_tmp_1);
        _result.setValidFrom(_tmpValidFrom);
        final Date _tmpValidUntil;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUid);
        }
        _tmpValidUntil = RoomConverters.toDate(_tmp_2);
        _result.setValidUntil(_tmpValidUntil);
        final Integer _tmpPointsPerVisit;
        if (_cursor.isNull(_cursorIndexOfPointsPerVisit)) {
          _tmpPointsPerVisit = null;
        } else {
          _tmpPointsPerVisit = _cursor.getInt(_cursorIndexOfPointsPerVisit);
        }
        _result.setPointsPerVisit(_tmpPointsPerVisit);
        final String _tmpTierName;
        _tmpTierName = _cursor.getString(_cursorIndexOfTierName);
        _result.setTierName(_tmpTierName);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _result.setRegion(_tmpRegion);
        final Integer _tmpExpiryDays;
        if (_cursor.isNull(_cursorIndexOfExpiryDays)) {
          _tmpExpiryDays = null;
        } else {
          _tmpExpiryDays = _cursor.getInt(_cursorIndexOfExpiryDays);
        }
        _result.setExpiryDays(_tmpExpiryDays);
        final int _tmpMinVisits;
        _tmpMinVisits = _cursor.getInt(_cursorIndexOfMinVisits);
        _result.setMinVisits(_tmpMinVisits);
        final Integer _tmpMaxRedemptions;
        if (_cursor.isNull(_cursorIndexOfMaxRedemptions)) {
          _tmpMaxRedemptions = null;
        } else {
          _tmpMaxRedemptions = _cursor.getInt(_cursorIndexOfMaxRedemptions);
        }
        _result.setMaxRedemptions(_tmpMaxRedemptions);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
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
  public LoyaltyType getLoyaltyTypeByEngagementUid(final String uid) {
    // Goes from an engagement uid to the type of the loyalty that owns it. An engagement whose
    // loyaltyId matches no Loyalty row drops out of the inner join.
    final String _sql = "SELECT Loyalty.type FROM Engagement JOIN Loyalty ON Engagement.loyaltyId = Loyalty.id WHERE Engagement.uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final LoyaltyType _result;
      // No matching row gives null, so a caller cannot tell an unknown uid from an engagement with
      // no loyalty.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = RoomConverters.intToAge(_tmp);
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
  public int getLoyaltyIdByPointUid(final String uid) {
    // The join condition sits in WHERE instead of ON, so only loyalties of type 3 whose Point row
    // has the given uid are kept.
    final String _sql = "SELECT Loyalty.id FROM loyalty LEFT JOIN point WHERE loyalty.pointId = point.id AND  type = 3 AND point.uid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // 0 is returned when nothing matches, so callers treat 0 as "not found". A real row with
        // id 0 would look the same.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Loyalty getFirstLoyaltyWithChannel() {
    // Returns the type 2 loyalty with the earliest startDate, or null. channel.uid is aliased to
    // channelUid, and Loyalty.* already contains a column with that name, so the result has two
    // columns called channelUid.
    final String _sql = "SELECT Loyalty.*, channel.uid as channelUid FROM Loyalty LEFT JOIN Channel ON loyalty.channelId = channel.id WHERE type = 2 ORDER BY loyalty.startDate LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfTier = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "stampImage");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "licenceUrl");
      final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "cardImage");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfPointsPerVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
      final int _cursorIndexOfTierName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfExpiryDays = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfMinVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionCardColor");
      final int _cursorIndexOfMaxRedemptions = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLevelId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUid");
      // This looks up the same name, channelUid, as the line above, so both indices resolve to
      // whichever of the two equally named columns the cursor reports for that name.
      final int _cursorIndexOfCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUid");
      final Loyalty _result;
      if (_cursor.moveToFirst()) {
        _result = new Loyalty();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setUid(_tmpKey);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _result.setLevel(_tmpLevel);
        final LoyaltyType _tmpTier;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTier);
        _tmpTier = RoomConverters.intToAge(_tmp);
        _result.setTier(_tmpTier);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final String _tmpTerms;
        _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
        _result.setTerms(_tmpTerms);
        final Date _tmpValidFrom;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMaxCount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfMaxCount);
        }
        _tmpValidFrom = RoomConverters.toDate(_tmp_1);
        _result.setValidFrom(_tmpValidFrom);
        final Date _tmpValidUntil;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUid);
        }
        _tmpValidUntil = RoomConverters.toDate(_tmp_2);
        _result.setValidUntil(_tmpValidUntil);
        final Integer _tmpPointsPerVisit;
        if (_cursor.isNull(_cursorIndexOfPointsPerVisit)) {
          _tmpPointsPerVisit = null;
        } else {
          _tmpPointsPerVisit = _cursor.getInt(_cursorIndexOfPointsPerVisit);
        }
        _result.setPointsPerVisit(_tmpPointsPerVisit);
        final String _tmpTierName;
        _tmpTierName = _cursor.getString(_cursorIndexOfTierName);
        _result.setTierName(_tmpTierName);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _result.setRegion(_tmpRegion);
        final Integer _tmpExpiryDays;
        if (_cursor.isNull(_cursorIndexOfExpiryDays)) {
          _tmpExpiryDays = null;
        } else {
          _tmpExpiryDays = _cursor.getInt(_cursorIndexOfExpiryDays);
        }
        _result.setExpiryDays(_tmpExpiryDays);
        final int _tmpMinVisits;
        _tmpMinVisits = _cursor.getInt(_cursorIndexOfMinVisits);
        _result.setMinVisits(_tmpMinVisits);
        final Integer _tmpMaxRedemptions;
        if (_cursor.isNull(_cursorIndexOfMaxRedemptions)) {
          _tmpMaxRedemptions = null;
        } else {
          _tmpMaxRedemptions = _cursor.getInt(_cursorIndexOfMaxRedemptions);
        }
        _result.setMaxRedemptions(_tmpMaxRedemptions);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
        // setCode runs a second time with the value at that index, and that is the value the
        // returned Loyalty keeps.
        final String _tmpCode_1;
        _tmpCode_1 = _cursor.getString(_cursorIndexOfCode_1);
        _result.setCode(_tmpCode_1);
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
  public void deleteLoyaltiesByUids(final List<String> uids) {
    this.database.assertNotSuspendingTransaction();
    // The SQL is built per call with one placeholder per uid. For example, three uids give "DELETE
    // FROM Loyalty WHERE uid IN (?,?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Loyalty WHERE uid IN (");
    final int _inputSize = uids.size();
    // An empty list makes an empty IN (), which SQLite accepts as matching no row, so nothing is
    // deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    // Uids are bound in list order from slot 1. A null entry is bound as NULL, which never matches
    // in an IN list, and duplicates only repeat a match.
    for (String _item : uids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled outside the transaction, and only the execution is wrapped.
    // Because this statement is not pooled, it is compiled again on every call.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Fills the lists already held in the map with PointOffer objects built from Level rows,
   * matching each row's pointId to a key in the map. The lists are changed in place, so callers
   * must keep their references to them, and there is no return value. Keys with no Level rows keep
   * their empty lists.
   */
  private void __fetchRelationshipLevelAscomCarnegieOipDatabaseEntityPointOffer(
      final LongSparseArray<ArrayList<PointOffer>> _map) {
    // An empty map would produce IN () and a pointless query, so it returns straight away.
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in chunks so each query stays within SQLite's bind parameter limit.
      LongSparseArray<ArrayList<PointOffer>> _tmpInnerMap = new LongSparseArray<ArrayList<PointOffer>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // With MAX_BIND_PARAMETER_CNT at 999, a map of 2,100 keys is sent as three recursive calls
      // of 999, 999 and 102 keys. Each chunk holds the same list objects as the outer map, so
      // results land in the caller's lists.
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      // Entries are copied in key order, and a full chunk is flushed as soon as _tmpIndex reaches
      // the limit.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipLevelAscomCarnegieOipDatabaseEntityPointOffer(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PointOffer>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk. When the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no extra query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipLevelAscomCarnegieOipDatabaseEntityPointOffer(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects Level rows for every pointId in the map. Their columns are mapped by name into
    // PointOffer below.
    _stringBuilder.append("SELECT `id`,`uid`,`name`,`pointId`,`numberOfPointsNeeded`,`displayType`,`badgeIconImageURL`,`badgeIconID`,`badgeIconName`,`levelAchievedMessage` FROM `Level` WHERE `pointId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key and none besides, so the pooled query is acquired with exactly
    // that many slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      // Uses getColumnIndex, which returns -1 instead of throwing. Without the pointId column, no
      // row could be matched to a list, so the method stops.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pointId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each remaining column is optional. A missing column just leaves the matching PointOffer
      // setter uncalled, so that field keeps its default.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndex(_cursor, "pointId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(_cursor, "numberOfPointsNeeded");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndex(_cursor, "displayType");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndex(_cursor, "badgeIconImageURL");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "badgeIconID");
      final int _cursorIndexOfRewardText = CursorUtil.getColumnIndex(_cursor, "badgeIconName");
      final int _cursorIndexOfTerms = CursorUtil.getColumnIndex(_cursor, "levelAchievedMessage");
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row whose pointId is not in the map is skipped. That happens only if SQLite returns a
        // key that was not bound, so in practice each row finds its list.
        final ArrayList<PointOffer> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PointOffer _item_1;
          _item_1 = new PointOffer();
          if (_cursorIndexOfId != -1) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.setId(_tmpId);
          }
          if (_cursorIndexOfUid != -1) {
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item_1.setUid(_tmpUid);
          }
          if (_cursorIndexOfLabel != -1) {
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item_1.setLabel(_tmpLabel);
          }
          // The pointId column fills setPoints, numberOfPointsNeeded fills setQuantity, and
          // badgeIconName fills setRewardText. The mapping goes by column name, as listed here,
          // not by setter name.
          if (_cursorIndexOfPoints != -1) {
            final int _tmpPoints;
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
            _item_1.setPoints(_tmpPoints);
          }
          // displayType goes into setCost and is nullable, so NULL stays null instead of becoming
          // 0. badgeIconImageURL goes into setKind, and badgeIconID into setDescription.
          if (_cursorIndexOfCost != -1) {
            final Integer _tmpCost;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmpCost = null;
            } else {
              _tmpCost = _cursor.getInt(_cursorIndexOfCost);
            }
            _item_1.setCost(_tmpCost);
          }
          if (_cursorIndexOfKind != -1) {
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            _item_1.setKind(_tmpKind);
          }
          if (_cursorIndexOfDescription != -1) {
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item_1.setDescription(_tmpDescription);
          }
          if (_cursorIndexOfQuantity != -1) {
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            _item_1.setQuantity(_tmpQuantity);
          }
          if (_cursorIndexOfRewardText != -1) {
            final String _tmpRewardText;
            _tmpRewardText = _cursor.getString(_cursorIndexOfRewardText);
            _item_1.setRewardText(_tmpRewardText);
          }
          if (_cursorIndexOfTerms != -1) {
            final String _tmpTerms;
            _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
            _item_1.setTerms(_tmpTerms);
          }
          // Appends in cursor order. No ORDER BY is given, so the order of PointOffers within a
          // list is up to SQLite.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Passes the channel uid to the notification DAO of the same OctopusDatabase. The Loyalty table
   * itself is not touched, and the cast throws ClassCastException if the database is another
   * RoomDatabase.
   */
  @Override
  public void clearForChannel(final String channelUid) {
    ((OctopusDatabase) database).getNotificationDao().markTypeElevenReadForChannel(channelUid);
  }

  /**
   * Also delegates to the notification DAO, its deleteForChannel method, and removes no Loyalty
   * rows. Loyalty rows for a channel are deleted by deleteLoyaltiesForChannel, which takes the
   * numeric channel id.
   */
  @Override
  public void deleteForChannel(final String channelUid) {
    ((OctopusDatabase) database).getNotificationDao().deleteForChannel(channelUid);
  }
}
