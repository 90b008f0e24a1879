/*
 * Room DAO that inserts, reads and updates Coupon rows, deletes coupons that no engagement
 * references, and loads one engagement joined with its coupon, channel, loyalty program and point
 * buckets into a ScheduledEngagement. That engagement can be read once or observed as LiveData,
 * and two default methods forward to these lookups under other names.
 */
package com.galnonix.oip.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;
import com.galnonix.oip.database.entity.Coupon;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;

@Dao
public interface CouponDao {

    /**
     * With REPLACE, inserting a coupon whose id already exists deletes the old row and inserts
     * this one. The returned long is the new row's rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertCoupon(Coupon coupon);

    /**
     * Returns null when no coupon has this id.
     */
    @Query("SELECT * FROM Coupon WHERE id = :couponId")
    Coupon getCoupon(int couponId);

    /**
     * isRedeemed is a SQLite comparison, so it is 1 or 0, for example 1 for 3 activations out of a
     * maximum of 3, and NULL if either count is NULL. Channel and Coupon use inner joins, so an
     * engagement without both yields no row and the method returns null. The three Point joins and
     * the Loyalty join are outer joins that leave their columns null when nothing matches.
     */
    @Query("SELECT Engagement.*, " +
            "Coupon.redeemType, " +
            "Coupon.timeToDestructInMs, " +
            "Engagement.numberOfActivations = Engagement.maxNumberOfActivations as isRedeemed, " +
            "Point.currentNumber, " +
            "Point.name AS pointsName, " +
            "Point.uid as pointUid, " +
            "Channel.uid AS channelUid, " +
            "Channel.id AS channelId, " +
            "Channel.name AS channelName, " +
            "Channel.isFollowing, " +
            "Channel.minimumAge, " +
            "Channel.termsOfService, " +
            "Channel.partnerName AS partnerName," +
            "Loyalty.name AS loyaltyName, " +
            "Loyalty.type AS loyaltyType, " +
            "point.currentNumber, " +
            "point.name as pointsName, " +
            "p2.name as bonusPointsName, " +
            "p3.name as carrierPointsName " +
            "FROM Engagement " +
            "LEFT JOIN Point point " +
            "ON Engagement.pointId = point.id " +
            "LEFT JOIN Point p2 " +
            "ON Engagement.bonusPointBucketUID = p2.uid " +
            "LEFT JOIN Point p3 " +
            "ON Engagement.carrierPointBucketUID = p3.uid " +
            "JOIN Channel ON Engagement.channelId = Channel.id " +
            "JOIN Coupon ON Engagement.couponId = Coupon.id " +
            "LEFT JOIN Loyalty ON Engagement.loyaltyId = Loyalty.id " +
            "WHERE Engagement.id = :engagementId")
    ScheduledEngagement getEngagementDetails(int engagementId);

    /**
     * Matches the row by primary key, and a coupon whose id is not stored changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateCoupon(Coupon coupon);

    /**
     * The subquery drops NULL couponIds because NOT IN against a list holding a NULL is never
     * true, which would stop every deletion.
     */
    @Query("DELETE FROM Coupon WHERE id NOT IN (SELECT couponId FROM Engagement WHERE couponId NOT NULL)")
    void deleteUnusedCoupons();

    /**
     * Same query as getEngagementDetails, but Room re-runs it when any joined table changes and
     * emits null while no row matches.
     */
    @Query("SELECT Engagement.*, " +
            "Coupon.redeemType, " +
            "Coupon.timeToDestructInMs, " +
            "Engagement.numberOfActivations = Engagement.maxNumberOfActivations as isRedeemed, " +
            "Point.currentNumber, " +
            "Point.name AS pointsName, " +
            "Point.uid as pointUid, " +
            "Channel.uid AS channelUid, " +
            "Channel.id AS channelId, " +
            "Channel.name AS channelName, " +
            "Channel.isFollowing, " +
            "Channel.minimumAge, " +
            "Channel.termsOfService, " +
            "Channel.partnerName AS partnerName," +
            "Loyalty.name AS loyaltyName, " +
            "Loyalty.type AS loyaltyType, " +
            "point.currentNumber, " +
            "point.name as pointsName, " +
            "p2.name as bonusPointsName, " +
            "p3.name as carrierPointsName " +
            "FROM Engagement " +
            "LEFT JOIN Point point " +
            "ON Engagement.pointId = point.id " +
            "LEFT JOIN Point p2 " +
            "ON Engagement.bonusPointBucketUID = p2.uid " +
            "LEFT JOIN Point p3 " +
            "ON Engagement.carrierPointBucketUID = p3.uid " +
            "JOIN Channel ON Engagement.channelId = Channel.id " +
            "JOIN Coupon ON Engagement.couponId = Coupon.id " +
            "LEFT JOIN Loyalty ON Engagement.loyaltyId = Loyalty.id " +
            "WHERE Engagement.id = :engagementId")
    LiveData<ScheduledEngagement> observeEngagementDetails(int engagementId);

    /** The chat's coupon message name for {@link #getEngagementDetails(int)}. */
    default ScheduledEngagement findById(Integer engagementId) {
        // Unboxing a null engagementId throws NullPointerException before any query runs.
        return getEngagementDetails(engagementId);
    }

    /** The coupon details screen's name for {@link #observeEngagementDetails(int)}. */
    default LiveData<ScheduledEngagement> getEngagement(int engagementId) {
        return observeEngagementDetails(engagementId);
    }
}
