/*
 * Declares Room queries over Loyalty joined with Point and Engagement, from which Room generates
 * the code. The queries observe or fetch loyalty programs, insert, update and delete Loyalty rows,
 * and look them up by channel, uid, engagement or point. Active-window checks compare the
 * millisecond startDate and endDate columns with strftime('%s','now') * 1000, which turns the
 * current seconds into milliseconds. The default methods only forward to these queries under the
 * names their callers use.
 */
package com.galnonix.oip.database.dao;

import com.galnonix.oip.database.entity.custom.LoyaltyHeaderModel;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.database.entity.custom.LoyaltyType;
import com.galnonix.oip.database.entity.custom.PointsWallet;

import java.util.Collection;
import java.util.List;

@Dao
public interface LoyaltyDao {

    /**
     * Matches programs of type 3 or 4 that are active now. LIMIT 1 without ORDER BY keeps
     * whichever matching row SQLite returns first, and the inner join drops any loyalty with no
     * Point row.
     */
    @Transaction
    @Query("SELECT " +
            "Loyalty.id, " +
            "Loyalty.uid, " +
            "Loyalty.collectionCardColor, " +
            "Loyalty.theme, " +
            "Loyalty.pointId, " +
            "Point.name as pointName, " +
            "Point.currentNumber AS currentPoints, " +
            "Point.totalNumber AS totalPoints, " +
            "Point.uid AS pointUid " +
            "FROM Loyalty " +
            "JOIN Point ON Loyalty.pointId = Point.Id " +
            "WHERE (type = 4 OR type = 3)  " +
            "AND Loyalty.startDate <= strftime('%s','now') * 1000  " +
            "AND strftime('%s','now') * 1000 <= Loyalty.endDate " +
            "LIMIT 1")
    LiveData<PointsWallet> getActiveLoyalty();

    /**
     * filter goes straight into LIKE, so callers add their own wildcards, such as "%cafe%". A type
     * 1 program with no type 6 or 15 engagement gets NULL from both LEFT JOINs, so
     * areThereEngagements is NULL and the row is dropped; every other type gets 1 and is kept. For
     * type 1, totalNumber is the coupon price negated, so a price of -50 gives 50. GROUP BY folds
     * multiple engagements into one row per loyalty, and carrier points sort first.
     */
    @Transaction
    @Query("SELECT Loyalty.id, " +
            "Loyalty.uid, " +
            "Loyalty.type, " +
            "Loyalty.collectionCardColor, " +
            "Loyalty.stampImage, " +
            "Loyalty.theme, " +
            "Loyalty.name, " +
            "Loyalty.cardImage, " +
            "Loyalty.description, " +
            "Loyalty.endDate, " +
            "Loyalty.licenceUrl, " +
            "Loyalty.pointId, " +
            "Point.uid as pointUid, " +
            "Point.name as pointName, " +
            "Point.currentNumber, " +
            "Point.totalNumber as pointDetailsTotalNumber, " +
            "CASE WHEN Loyalty.type = 1 " +
            "THEN pointEngagement.priceInPoints <> 0 OR couponEngagement.priceInPoints <> 0 " +
            "ELSE 1 " +
            "END AS areThereEngagements, " +
            "CASE WHEN Loyalty.type = 1 " +
            "THEN -1 * couponEngagement.priceInPoints " +
            "ELSE Point.totalNumber " +
            "END AS totalNumber " +
            "FROM Loyalty " +
            "LEFT JOIN Engagement AS couponEngagement ON couponEngagement.loyaltyId = Loyalty.id " +
            "AND  Loyalty.type = 1 AND couponEngagement.type = 6 " +
            "LEFT JOIN Engagement AS pointEngagement ON pointEngagement.loyaltyId = Loyalty.id " +
            "AND  Loyalty.type = 1 AND pointEngagement.type = 15 " +
            "JOIN Point ON Loyalty.pointId = Point.Id " +
            "WHERE loyalty.name LIKE :filter  " +
            "AND Loyalty.startDate <= strftime('%s','now') * 1000  " +
            "AND strftime('%s','now') * 1000 <= Loyalty.endDate " +
            "AND Loyalty.type > 0 " +
            "AND areThereEngagements != 0 " +
            "GROUP BY Loyalty.id " +
            "ORDER BY Point.isCarrier DESC, Point.pointsUpdatedAt DESC, loyalty.startDate DESC")
    LiveData<List<LoyaltyProgram>> searchLoyalties(String filter);

    /**
     * Applies the same filters and derived columns as searchLoyalties, limited to one channel and
     * ordered without the isCarrier key.
     */
    @Transaction
    @Query("SELECT Loyalty.id, " +
            "Loyalty.uid, " +
            "Loyalty.type, " +
            "Loyalty.collectionCardColor, " +
            "Loyalty.stampImage, " +
            "Loyalty.theme, " +
            "Loyalty.name, " +
            "Loyalty.cardImage, " +
            "Loyalty.description, " +
            "Loyalty.endDate, " +
            "Loyalty.licenceUrl, " +
            "Loyalty.pointId, " +
            "Point.uid as pointUid, " +
            "Point.name as pointName, " +
            "Point.currentNumber, " +
            "Point.totalNumber as pointDetailsTotalNumber, " +
            "CASE WHEN Loyalty.type = 1 " +
            "THEN pointEngagement.priceInPoints <> 0 OR couponEngagement.priceInPoints <> 0 " +
            "ELSE 1 " +
            "END AS areThereEngagements, " +
            "CASE WHEN Loyalty.type = 1 " +
            "THEN -1 * couponEngagement.priceInPoints " +
            "ELSE Point.totalNumber " +
            "END AS totalNumber " +
            "FROM Loyalty " +
            "LEFT JOIN Engagement AS couponEngagement ON couponEngagement.loyaltyId = Loyalty.id " +
            "AND  Loyalty.type = 1 AND couponEngagement.type = 6 " +
            "LEFT JOIN Engagement AS pointEngagement ON pointEngagement.loyaltyId = Loyalty.id " +
            "AND  Loyalty.type = 1 AND pointEngagement.type = 15 " +
            "JOIN Point ON Loyalty.pointId = Point.Id " +
            "WHERE Loyalty.channelId = :channelId " +
            "AND loyalty.name LIKE :filter  " +
            "AND Loyalty.startDate <= strftime('%s','now') * 1000  " +
            "AND strftime('%s','now') * 1000 <= Loyalty.endDate " +
            "AND Loyalty.type > 0 " +
            "AND areThereEngagements != 0 " +
            "GROUP BY Loyalty.id " +
            "ORDER BY Point.pointsUpdatedAt DESC, loyalty.startDate DESC")
    LiveData<List<LoyaltyProgram>> searchLoyaltiesInChannel(String filter, int channelId);

    /**
     * On a key conflict the old row is deleted and this one inserted; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertLoyalty(Loyalty loyalty);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLoyalties(Collection<Loyalty> loyalties);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateLoyalty(Loyalty loyalty);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateLoyalties(Collection<Loyalty> loyalties);

    @Delete
    void deleteLoyalties(Collection<Loyalty> loyalties);

    /**
     * Removes every Loyalty of the channel in one statement; no row matching is not an error.
     */
    @Query("DELETE FROM Loyalty WHERE channelId = :channelId")
    @Transaction
    void deleteLoyaltiesForChannel(int channelId);

    /**
     * Room expands the list into one placeholder per uid.
     */
    @Query("DELETE FROM Loyalty WHERE uid IN (:listUid)")
    void deleteLoyaltiesByUids(List<String> listUid);

    @Query("SELECT * FROM Loyalty WHERE channelId = :channelId")
    List<Loyalty> getLoyaltiesForChannel(int channelId);

    @Query("SELECT * FROM Loyalty WHERE channelId = :channelId")
    List<Loyalty> getLoyaltiesByChannel(int channelId);

    /**
     * Emits true when the channel has at least one Loyalty row, and re-emits when the Loyalty
     * table changes.
     */
    @Query("SELECT CASE WHEN count(*) > 0 THEN 1 ELSE 0 END FROM Loyalty WHERE channelId = :channelId")
    LiveData<Boolean> hasLoyaltiesInChannel(int channelId);


    /**
     * Follows Engagement.loyaltyId to the owning Loyalty and returns its type column as a
     * LoyaltyType.
     */
    @Query("SELECT Loyalty.type FROM Engagement JOIN Loyalty ON Engagement.loyaltyId = Loyalty.id WHERE Engagement.uid = :engagementUid")
    LoyaltyType getLoyaltyTypeByEngagementUid(String engagementUid);

    @Query("SELECT * FROM Loyalty WHERE uid = :loyaltyUid")
    Loyalty getLoyaltyByUid(String loyaltyUid);

    /**
     * The earliest-starting type 2 program. The LEFT JOIN keeps a program that has no channel,
     * with channelUid then NULL.
     */
    @Query("SELECT Loyalty.*, channel.uid as channelUid FROM Loyalty LEFT JOIN Channel ON loyalty.channelId = channel.id WHERE type = 2 ORDER BY loyalty.startDate LIMIT 1")
    Loyalty getFirstLoyaltyWithChannel();

    /**
     * Unlike the searches, it applies no time window and no engagement filter, so expired programs
     * can still be observed by id.
     */
    @Transaction
    @Query("SELECT Loyalty.id, " +
            "Loyalty.uid, " +
            "Loyalty.type, " +
            "Loyalty.collectionCardColor, " +
            "Loyalty.stampImage, " +
            "Loyalty.theme, " +
            "Loyalty.name, " +
            "Loyalty.cardImage, " +
            "Loyalty.description, " +
            "Loyalty.endDate, " +
            "Loyalty.licenceUrl, " +
            "Loyalty.pointId, " +
            "Point.uid as pointUid, " +
            "Point.name as pointName, " +
            "Point.currentNumber," +
            "Point.totalNumber as pointDetailsTotalNumber, " +
            "CASE WHEN Loyalty.type = 1 " +
            "THEN -1 * couponEngagement.priceInPoints " +
            "ELSE Point.totalNumber " +
            "END AS totalNumber " +
            "FROM Loyalty " +
            "LEFT JOIN Engagement AS couponEngagement ON couponEngagement.loyaltyId = Loyalty.id " +
            "AND  Loyalty.type = 1 AND couponEngagement.type = 6 " +
            "JOIN Point ON Loyalty.pointId = Point.Id " +
            "WHERE Loyalty.id = :loyaltyId")
    LiveData<LoyaltyProgram> observeLoyaltyDetails(int loyaltyId);

    @Query("SELECT * FROM Loyalty")
    List<Loyalty> getAllLoyalties();

    /**
     * One-shot form of observeLoyaltyDetails with the same columns; the inner join on Point drops
     * a loyalty that has no Point row.
     */
    @Transaction
    @Query("SELECT Loyalty.id, " +
            "Loyalty.uid, " +
            "Loyalty.type, " +
            "Loyalty.collectionCardColor, " +
            "Loyalty.stampImage, " +
            "Loyalty.theme, " +
            "Loyalty.name, " +
            "Loyalty.cardImage, " +
            "Loyalty.description, " +
            "Loyalty.endDate, " +
            "Loyalty.licenceUrl, " +
            "Loyalty.pointId, " +
            "Point.uid as pointUid, " +
            "Point.name as pointName, " +
            "Point.currentNumber, " +
            "Point.totalNumber as pointDetailsTotalNumber, " +
            "CASE WHEN Loyalty.type = 1 " +
            "THEN -1 * couponEngagement.priceInPoints " +
            "ELSE Point.totalNumber " +
            "END AS totalNumber " +
            "FROM Loyalty " +
            "LEFT JOIN Engagement AS couponEngagement ON couponEngagement.loyaltyId = Loyalty.id " +
            "AND  Loyalty.type = 1 AND couponEngagement.type = 6 " +
            "JOIN Point ON Loyalty.pointId = Point.Id " +
            "WHERE Loyalty.id = :loyaltyId")
    LoyaltyProgram getLoyaltyDetails(int loyaltyId);

    /**
     * The WHERE equality on pointId makes this LEFT JOIN keep only paired rows; returns the first
     * type 3 loyalty whose Point has the given uid.
     */
    @Query("SELECT Loyalty.id " +
            "FROM loyalty " +
            "LEFT JOIN point " +
            "WHERE loyalty.pointId = point.id " +
            "AND  type = 3 AND point.uid = :pointUid " +
            "LIMIT 1")
    int getLoyaltyIdByPointUid(String pointUid);

    /** The channel details' name for {@link #hasLoyaltiesInChannel(int)}. */
    default LiveData<Boolean> hasMembers(int channelId) {
        return hasLoyaltiesInChannel(channelId);
    }

    /** The home header's name for {@link #getActiveLoyalty()}, whose rows are LoyaltyHeaderModels. */
    @SuppressWarnings("unchecked")
    default LiveData<LoyaltyHeaderModel> getLoyaltyHeader() {
        // The cast changes only the LiveData type parameter; the emitted objects are whatever
        // getActiveLoyalty produces.
        return (LiveData<LoyaltyHeaderModel>) (LiveData<?>) getActiveLoyalty();
    }

    /** The channel engagement card's and the buy-points screen's name for {@link #getActiveLoyalty()}. */
    default LiveData<PointsWallet> getAdvancedLoyaltyLiveData() {
        return getActiveLoyalty();
    }

    /** The locked engagement screen's name for {@link #getLoyaltyDetails(int)}. */
    default LoyaltyProgram getProgram(Integer loyaltyId) {
        // loyaltyId is unboxed here, so a null argument throws NullPointerException before any
        // query runs.
        return getLoyaltyDetails(loyaltyId);
    }

    /** The locked engagement screen's name for {@link #getLoyaltyIdByPointUid(String)}. */
    default int getProgramId(String pointUid) {
        return getLoyaltyIdByPointUid(pointUid);
    }

    /**
     * Opening a channel's chat reads its chat notifications (NotificationDao's
     * markTypeElevenReadForChannel): the first commit's chat screen reached the notification DAO
     * through this getter.
     */
    void clearForChannel(String channelUid);

    /** Opening a chat bot's preview deletes its channel's notifications (NotificationDao.deleteForChannel). */
    void deleteForChannel(String channelUid);
}
