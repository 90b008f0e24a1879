/*
 * Stores, updates and prunes Coupon rows in a Room SQLite database, and reads single coupons and a
 * joined engagement record built from Engagement, Point, Channel, Coupon and Loyalty. Each write
 * runs in its own transaction on __db that commits only if setTransactionSuccessful was reached
 * before endTransaction in the finally block. Each one-shot read binds an id into a pooled
 * RoomSQLiteQuery, maps the first cursor row to an object or returns null when there is none, and
 * closes the cursor and releases the query in finally. The constructor compiles the write
 * statements once so later calls can reuse them. The observing read hands the same joined query to
 * the invalidation tracker, which reruns it whenever one of the five listed tables changes.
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
import com.galnonix.oip.database.entity.Coupon;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;

import java.util.concurrent.Callable;

public final class CouponDaoImpl implements CouponDao {
  /**
   * The database that every adapter and shared statement is bound to; all transactions in this
   * class begin and end on it, so the adapters run inside those transactions.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once and reused; it binds a Coupon's fields into the INSERT below on each call.
   */
  private final EntityInsertionAdapter<Coupon> __insertionAdapterOfCoupon;

  /**
   * Compiled once and reused for updates; the same type of adapter can also serve deletes, but
   * here it only runs the UPDATE below.
   */
  private final EntityDeletionOrUpdateAdapter<Coupon> __updateAdapterOfCoupon;

  /**
   * Reusable statement that empties the whole Coupon table with no condition.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCoupons;

  /**
   * Reusable statement that prunes coupons no engagement points at; callers must pair acquire with
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUnusedCoupons;

  public CouponDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoupon = new EntityInsertionAdapter<Coupon>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an unsaved coupon whose id is 0 is not stored
        // under the literal key 0. With OR REPLACE, a nonzero id that already exists replaces that
        // whole row. For example, id 0 is bound as NULL, while id 7 overwrites the stored row 7.
        return "INSERT OR REPLACE INTO `Coupon` (`id`,`redeemType`,`timeToDestructInMs`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coupon value) {
        // Positions follow the column list: 1 is id, 2 is redeemType filled from getAmount, 3 is
        // timeToDestructInMs filled from getExpiry.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAmount());
        stmt.bindLong(3, value.getExpiry());
      }
    };
    this.__updateAdapterOfCoupon = new EntityDeletionOrUpdateAdapter<Coupon>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites id as well, but the WHERE clause is bound to the same id, so the
        // key stays the same. OR REPLACE resolves any uniqueness conflict by removing the
        // conflicting row instead of failing.
        return "UPDATE OR REPLACE `Coupon` SET `id` = ?,`redeemType` = ?,`timeToDestructInMs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coupon value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAmount());
        stmt.bindLong(3, value.getExpiry());
        // The fourth parameter selects the row to change by the coupon's current id. If no row has
        // that id, nothing changes and no error is raised.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllCoupons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Coupon";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUnusedCoupons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only coupons referenced by some Engagement.couponId. The NOT NULL filter matters:
        // if the subquery returned even one NULL, NOT IN would evaluate to NULL for every row and
        // nothing would be deleted.
        final String _query = "DELETE FROM Coupon WHERE id NOT IN (SELECT couponId FROM Engagement WHERE couponId NOT NULL)";
        return _query;
      }
    };
  }

  /**
   * Returns the rowid that SQLite reports for the inserted row, which is the id it assigned when
   * the id was bound as NULL.
   */
  @Override
  public long insertCoupon(final Coupon Coupon) {
    // Refuses to run inside a suspending Room transaction, where this blocking call could not
    // share that transaction's connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCoupon.insertAndReturnId(Coupon);
      // Marking success before returning is what makes endTransaction commit. If insertAndReturnId
      // throws, this line is skipped and the finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every column of the coupon whose id matches. The count of changed rows that handle
   * reports is discarded, so a missing row is silent.
   */
  @Override
  public void updateCoupon(final Coupon Coupon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCoupon.handle(Coupon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes, in one transaction, every coupon that no Engagement row refers to through couponId.
   */
  @Override
  public void deleteUnusedCoupons() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared slot before the transaction starts. It is released
    // after endTransaction in finally, so it goes back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnusedCoupons.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUnusedCoupons.release(_stmt);
    }
  }

  /**
   * Looks up one coupon by primary key and returns null when no row matches. Columns are found by
   * name, so a table without one of the three names throws instead of reading a wrong column.
   */
  @Override
  public Coupon getCoupon(int couponId) {
    final String _sql = "SELECT * FROM Coupon WHERE id = ?";
    // Takes a query object sized for one bind argument from Room's pool; the finally block returns
    // it after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, couponId);
    __db.assertNotSuspendingTransaction();
    // The false argument reads from a live cursor instead of a copied one, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The redeemType column feeds setAmount, mirroring how insert and update bind getAmount into
      // redeemType.
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemType");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToDestructInMs");
      final Coupon _result;
      // An empty result yields null. If more than one row matched, only the first would be read.
      if(_cursor.moveToFirst()) {
        _result = new Coupon();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setAmount(_cursor.getInt(_cursorIndexOfAmount));
        _result.setExpiry(_cursor.getLong(_cursorIndexOfExpiry));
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
   * Builds one engagement with its coupon, channel, loyalty and point details. Because Channel and
   * Coupon use inner joins, an engagement whose channelId or couponId finds no match returns no
   * row, and this method returns null. Point and Loyalty use left joins, so missing matches still
   * give a row, with NULL in those columns.
   */
  @Override
  public ScheduledEngagement getEngagementDetails(int engId) {
    // isRedeemed is the comparison numberOfActivations = maxNumberOfActivations, which yields 1 or
    // 0; for example, 3 and 3 give 1. Point.x and point.x both name the alias point of the first
    // left join, since SQLite compares identifiers without regard to case, so currentNumber and
    // pointsName appear twice with the same values.
    final String _sql = "SELECT Engagement.*, Coupon.redeemType, Coupon.timeToDestructInMs, Engagement.numberOfActivations = Engagement.maxNumberOfActivations as isRedeemed, Point.currentNumber, Point.name AS pointsName, Point.uid as pointUid, Channel.uid AS channelUid, Channel.id AS channelId, Channel.name AS channelName, Channel.isFollowing, Channel.minimumAge, Channel.termsOfService, Channel.partnerName AS partnerName,Loyalty.name AS loyaltyName, Loyalty.type AS loyaltyType, point.currentNumber, point.name as pointsName, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid JOIN Channel ON Engagement.channelId = Channel.id JOIN Coupon ON Engagement.couponId = Coupon.id LEFT JOIN Loyalty ON Engagement.loyaltyId = Loyalty.id WHERE Engagement.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, engId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is resolved once before reading the row. A column name missing from the result
      // set throws right away.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // channelId is both an Engagement column and the alias of Channel.id. The join makes them
      // equal, and the later setChannelId call below writes over this one.
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfPriceInPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "priceInPoints");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfLoyaltyId = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyId");
      final int _cursorIndexOfShortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shortCode");
      final int _cursorIndexOfValidityTime = CursorUtil.getColumnIndexOrThrow(_cursor, "validityTime");
      final int _cursorIndexOfValidityTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "validityTimeStart");
      final int _cursorIndexOfBonusPointValue = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPointValue");
      final int _cursorIndexOfCarrierPointValue = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierPointValue");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
      final int _cursorIndexOfRedeemType = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemType");
      final int _cursorIndexOfTimeToDestructInMs = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToDestructInMs");
      final int _cursorIndexOfIsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "isRedeemed");
      final int _cursorIndexOfCurrentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNumber");
      final int _cursorIndexOfPointsName = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsName");
      final int _cursorIndexOfPointUid = CursorUtil.getColumnIndexOrThrow(_cursor, "pointUid");
      final int _cursorIndexOfChannelUid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUid");
      final int _cursorIndexOfChannelId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
      final int _cursorIndexOfMinimumAge = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAge");
      final int _cursorIndexOfTermsOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfService");
      final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
      final int _cursorIndexOfLoyaltyName = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyName");
      final int _cursorIndexOfLoyaltyType = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyType");
      final int _cursorIndexOfCurrentNumber_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNumber");
      final int _cursorIndexOfPointsName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsName");
      final int _cursorIndexOfBonusPointsName = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPointsName");
      final int _cursorIndexOfCarrierPointsName = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierPointsName");
      final ScheduledEngagement _result;
      if(_cursor.moveToFirst()) {
        _result = new ScheduledEngagement();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setUid(_cursor.getString(_cursorIndexOfUid));
        // The stored integer goes through the project's converter to produce the value for
        // setType; what it maps to is defined in RoomConverters.
        _result.setType(RoomConverters.intToPriority(_cursor.getInt(_cursorIndexOfType)));
        _result.setChannelId(_cursor.getInt(_cursorIndexOfChannelId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setImage(_cursor.getString(_cursorIndexOfImage));
        _result.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _result.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
        final Long _tmpStartDate;
        // Dates are checked with isNull first, so a NULL column becomes a null Long, and the
        // converter receives null instead of 0.
        _tmpStartDate = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
        _result.setStartDate(RoomConverters.toDate(_tmpStartDate));
        final Long _tmpEndDate;
        _tmpEndDate = _cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate);
        _result.setEndDate(RoomConverters.toDate(_tmpEndDate));
        _result.setPriceInPoints(_cursor.getLong(_cursorIndexOfPriceInPoints));
        final boolean _tmpIsNew;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNew);
        // Booleans are stored as integers, and any nonzero value counts as true; for example, 2
        // gives true and 0 gives false.
        _tmpIsNew = _tmp != 0;
        _result.setNew(_tmpIsNew);
        _result.setLoyaltyId(_cursor.getInt(_cursorIndexOfLoyaltyId));
        _result.setShortCode(_cursor.getString(_cursorIndexOfShortCode));
        _result.setValidityTime(_cursor.getInt(_cursorIndexOfValidityTime));
        final Long _tmpValidityTimeStart;
        _tmpValidityTimeStart = _cursor.isNull(_cursorIndexOfValidityTimeStart) ? null : _cursor.getLong(_cursorIndexOfValidityTimeStart);
        _result.setValidityTimeStart(RoomConverters.toDate(_tmpValidityTimeStart));
        _result.setBonusPointValue(_cursor.getInt(_cursorIndexOfBonusPointValue));
        _result.setCarrierPointValue(_cursor.getInt(_cursorIndexOfCarrierPointValue));
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpLocked = _tmp_1 != 0;
        _result.setLocked(_tmpLocked);
        // lockReasons is read as raw text; any structure inside it is left to the caller.
        _result.setLockReasons(_cursor.getString(_cursorIndexOfLockReasons));
        _result.setRedeemType(_cursor.getInt(_cursorIndexOfRedeemType));
        _result.setTimeToDestructInMs(_cursor.getLong(_cursorIndexOfTimeToDestructInMs));
        final boolean _tmpIsRedeemed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRedeemed);
        // The computed comparison reads as true only when the two activation counts were equal.
        _tmpIsRedeemed = _tmp_2 != 0;
        _result.setRedeemed(_tmpIsRedeemed);
        _result.setCurrentNumber(_cursor.getLong(_cursorIndexOfCurrentNumber));
        _result.setPointsName(_cursor.getString(_cursorIndexOfPointsName));
        _result.setPointUid(_cursor.getString(_cursorIndexOfPointUid));
        _result.setChannelUid(_cursor.getString(_cursorIndexOfChannelUid));
        // Written after the Engagement copy of channelId, so this later value from Channel.id is
        // the one left on the object.
        _result.setChannelId(_cursor.getInt(_cursorIndexOfChannelId_1));
        _result.setChannelName(_cursor.getString(_cursorIndexOfChannelName));
        final boolean _tmpIsFollowing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFollowing);
        _tmpIsFollowing = _tmp_3 != 0;
        _result.setFollowing(_tmpIsFollowing);
        _result.setMinimumAge(_cursor.getInt(_cursorIndexOfMinimumAge));
        _result.setTermsOfService(_cursor.getString(_cursorIndexOfTermsOfService));
        _result.setPartnerName(_cursor.getString(_cursorIndexOfPartnerName));
        _result.setLoyaltyName(_cursor.getString(_cursorIndexOfLoyaltyName));
        // Loyalty.type is an integer passed through the intToAge converter. When the left join
        // finds no Loyalty row, the column is NULL but is still read with getInt.
        _result.setLoyaltyType(RoomConverters.intToAge(_cursor.getInt(_cursorIndexOfLoyaltyType)));
        // Written a second time from the duplicate currentNumber and pointsName columns, so these
        // later reads overwrite the earlier ones.
        _result.setCurrentNumber(_cursor.getLong(_cursorIndexOfCurrentNumber_1));
        _result.setPointsName(_cursor.getString(_cursorIndexOfPointsName_1));
        // Names of the bonus and carrier point buckets, matched by uid through the p2 and p3
        // joins. They are null when no bucket matches.
        _result.setBonusPointsName(_cursor.getString(_cursorIndexOfBonusPointsName));
        _result.setCarrierPointsName(_cursor.getString(_cursorIndexOfCarrierPointsName));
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
   * Same joined query as getEngagementDetails, returned as LiveData. The query runs again whenever
   * one of the listed tables is invalidated while an observer is active, and the LiveData emits
   * null when the engagement, its channel or its coupon is missing.
   */
  @Override
  public LiveData<ScheduledEngagement> observeEngagementDetails(int engId) {
    final String _sql = "SELECT Engagement.*, Coupon.redeemType, Coupon.timeToDestructInMs, Engagement.numberOfActivations = Engagement.maxNumberOfActivations as isRedeemed, Point.currentNumber, Point.name AS pointsName, Point.uid as pointUid, Channel.uid AS channelUid, Channel.id AS channelId, Channel.name AS channelName, Channel.isFollowing, Channel.minimumAge, Channel.termsOfService, Channel.partnerName AS partnerName,Loyalty.name AS loyaltyName, Loyalty.type AS loyaltyType, point.currentNumber, point.name as pointsName, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid JOIN Channel ON Engagement.channelId = Channel.id JOIN Coupon ON Engagement.couponId = Coupon.id LEFT JOIN Loyalty ON Engagement.loyaltyId = Loyalty.id WHERE Engagement.id = ?";
    // Bound once here, outside the callable, so every rerun uses the same engagement id and the
    // same statement object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, engId);
    // The table array tells the tracker which writes should trigger a rerun; a table left out here
    // would not refresh observers. The false argument says the query need not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Engagement","Point","Channel","Coupon","Loyalty"}, false, new Callable<ScheduledEngagement>() {
      @Override
      public ScheduledEngagement call() throws Exception {
        // Opens a fresh cursor on each invalidation. Unlike the one-shot read, there is no
        // assertNotSuspendingTransaction call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfPriceInPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "priceInPoints");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfLoyaltyId = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyId");
          final int _cursorIndexOfShortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shortCode");
          final int _cursorIndexOfValidityTime = CursorUtil.getColumnIndexOrThrow(_cursor, "validityTime");
          final int _cursorIndexOfValidityTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "validityTimeStart");
          final int _cursorIndexOfBonusPointValue = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPointValue");
          final int _cursorIndexOfCarrierPointValue = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierPointValue");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
          final int _cursorIndexOfRedeemType = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemType");
          final int _cursorIndexOfTimeToDestructInMs = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToDestructInMs");
          final int _cursorIndexOfIsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "isRedeemed");
          final int _cursorIndexOfCurrentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNumber");
          final int _cursorIndexOfPointsName = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsName");
          final int _cursorIndexOfPointUid = CursorUtil.getColumnIndexOrThrow(_cursor, "pointUid");
          final int _cursorIndexOfChannelUid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUid");
          final int _cursorIndexOfChannelId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
          final int _cursorIndexOfMinimumAge = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAge");
          final int _cursorIndexOfTermsOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfService");
          final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
          final int _cursorIndexOfLoyaltyName = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyName");
          final int _cursorIndexOfLoyaltyType = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyType");
          final int _cursorIndexOfCurrentNumber_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNumber");
          final int _cursorIndexOfPointsName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsName");
          final int _cursorIndexOfBonusPointsName = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPointsName");
          final int _cursorIndexOfCarrierPointsName = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierPointsName");
          final ScheduledEngagement _result;
          // Mapping matches getEngagementDetails column for column, so any change to the query or
          // setters must be made in both places.
          if(_cursor.moveToFirst()) {
            _result = new ScheduledEngagement();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setUid(_cursor.getString(_cursorIndexOfUid));
            _result.setType(RoomConverters.intToPriority(_cursor.getInt(_cursorIndexOfType)));
            _result.setChannelId(_cursor.getInt(_cursorIndexOfChannelId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _result.setImage(_cursor.getString(_cursorIndexOfImage));
            _result.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
            _result.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
            final Long _tmpStartDate;
            _tmpStartDate = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
            _result.setStartDate(RoomConverters.toDate(_tmpStartDate));
            final Long _tmpEndDate;
            _tmpEndDate = _cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate);
            _result.setEndDate(RoomConverters.toDate(_tmpEndDate));
            _result.setPriceInPoints(_cursor.getLong(_cursorIndexOfPriceInPoints));
            final boolean _tmpIsNew;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp != 0;
            _result.setNew(_tmpIsNew);
            _result.setLoyaltyId(_cursor.getInt(_cursorIndexOfLoyaltyId));
            _result.setShortCode(_cursor.getString(_cursorIndexOfShortCode));
            _result.setValidityTime(_cursor.getInt(_cursorIndexOfValidityTime));
            final Long _tmpValidityTimeStart;
            _tmpValidityTimeStart = _cursor.isNull(_cursorIndexOfValidityTimeStart) ? null : _cursor.getLong(_cursorIndexOfValidityTimeStart);
            _result.setValidityTimeStart(RoomConverters.toDate(_tmpValidityTimeStart));
            _result.setBonusPointValue(_cursor.getInt(_cursorIndexOfBonusPointValue));
            _result.setCarrierPointValue(_cursor.getInt(_cursorIndexOfCarrierPointValue));
            final boolean _tmpLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpLocked = _tmp_1 != 0;
            _result.setLocked(_tmpLocked);
            _result.setLockReasons(_cursor.getString(_cursorIndexOfLockReasons));
            _result.setRedeemType(_cursor.getInt(_cursorIndexOfRedeemType));
            _result.setTimeToDestructInMs(_cursor.getLong(_cursorIndexOfTimeToDestructInMs));
            final boolean _tmpIsRedeemed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRedeemed);
            _tmpIsRedeemed = _tmp_2 != 0;
            _result.setRedeemed(_tmpIsRedeemed);
            _result.setCurrentNumber(_cursor.getLong(_cursorIndexOfCurrentNumber));
            _result.setPointsName(_cursor.getString(_cursorIndexOfPointsName));
            _result.setPointUid(_cursor.getString(_cursorIndexOfPointUid));
            _result.setChannelUid(_cursor.getString(_cursorIndexOfChannelUid));
            _result.setChannelId(_cursor.getInt(_cursorIndexOfChannelId_1));
            _result.setChannelName(_cursor.getString(_cursorIndexOfChannelName));
            final boolean _tmpIsFollowing;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFollowing);
            _tmpIsFollowing = _tmp_3 != 0;
            _result.setFollowing(_tmpIsFollowing);
            _result.setMinimumAge(_cursor.getInt(_cursorIndexOfMinimumAge));
            _result.setTermsOfService(_cursor.getString(_cursorIndexOfTermsOfService));
            _result.setPartnerName(_cursor.getString(_cursorIndexOfPartnerName));
            _result.setLoyaltyName(_cursor.getString(_cursorIndexOfLoyaltyName));
            _result.setLoyaltyType(RoomConverters.intToAge(_cursor.getInt(_cursorIndexOfLoyaltyType)));
            _result.setCurrentNumber(_cursor.getLong(_cursorIndexOfCurrentNumber_1));
            _result.setPointsName(_cursor.getString(_cursorIndexOfPointsName_1));
            _result.setBonusPointsName(_cursor.getString(_cursorIndexOfBonusPointsName));
            _result.setCarrierPointsName(_cursor.getString(_cursorIndexOfCarrierPointsName));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay usable for the next rerun.
          _cursor.close();
        }
      }

      // The query is shared by every run of this callable, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
