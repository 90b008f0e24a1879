/*
 * Reads and writes engagement rows through Room, often joined with location, channel, coupon,
 * point, chat, notification and triggered-location rows, and shaped into the custom result
 * classes. Many reads share the same filters. An active-window test compares startDate and
 * endDate, in milliseconds, with SQLite's current time and allows one second of slack. A
 * visibility test lets a row with hideInChannel set through only when a triggered-location row
 * exists for it. An affordability test compares the linked point balance with priceInPoints.
 * LiveData queries run again when Room sees a change in any table they read. The default methods
 * at the end only forward to queries under other names.
 */
package com.galnonix.oip.database.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.CardProgress;
import com.galnonix.oip.database.entity.custom.ContentItem;
import com.galnonix.oip.database.entity.custom.ContentSummary;
import com.galnonix.oip.database.entity.custom.EngagementLocation;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.database.entity.custom.EngagementWithMessages;
import com.galnonix.oip.database.entity.custom.NumberedEngagement;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;

import java.util.Collection;
import java.util.List;
import java.util.Set;

@Dao
public interface EngagementDao {
    /**
     * Returns every row with no filter and no ordering, as a one-off read.
     */
    @Query("SELECT * FROM engagement")
    List<Engagement> getAllEngagements();

    /**
     * Checks neither startDate nor endDate, so expired rows and rows not yet started are returned
     * as long as hideInChannel is 0.
     */
    @Query("SELECT * FROM engagement WHERE type = :type AND channelId = :channelId AND  hideInChannel = 0")
    List<Engagement> getVisibleEngagementsByType(int type, int channelId);

    /**
     * squared_diff is the squared difference in raw degrees, with no scaling for latitude. For
     * example, at (10, 20) a location at (10.3, 20.4) scores 0.09 + 0.16 = 0.25. Rows come from
     * engagementLocation, so an engagement linked to several locations appears once per link, and
     * LIMIT 99 keeps the 99 closest links. Because of the LEFT JOINs, a link whose engagement or
     * location row is missing still appears, with nulls in those columns. There is no date filter.
     */
    @Query("SELECT engagement.id as engagement_id,location.id as location_id,engagement.uid as engagement_uid, location.uid as location_uid,location.title, location.latitude, location.longitude, location.radius,engagement.startDate, engagement.endDate, engagement.channelId, engagement.name, engagement.description, engagement.image, (:latitude - location.latitude)*(:latitude - location.latitude) +(:longitude - location.longitude)*(:longitude - location.longitude) as squared_diff FROM engagementLocation LEFT JOIN engagement ON engagement.id = engagementLocation.engagementId LEFT JOIN location ON engagementLocation.locationId = location.id ORDER BY squared_diff ASC  LIMIT 99")
    List<EngagementLocation> getNearbyLocationEngagements(double latitude, double longitude);

    /**
     * The LEFT JOIN combined with IS NULL keeps only engagements that have no triggered row. That
     * join matches on engagementId alone, so a trigger at any location excludes the engagement
     * here. squared_diff is fixed at 0 so the rows fill the same EngagementLocation shape as the
     * nearby query. Window example: with startDate 5000 and the current time 4000 ms, 5000 - 1000
     * <= 4000 passes.
     */
    @Query("SELECT engagement.id as engagement_id, location.id as location_id,engagement.uid as engagement_uid, location.uid as location_uid,location.title, location.latitude, location.longitude, location.radius,engagement.startDate, engagement.endDate, engagement.name, engagement.description, engagement.image, 0 as squared_diff, engagement.channelId  FROM engagementLocation LEFT JOIN triggeredEngagementOnLocation ON triggeredEngagementOnLocation.engagementId = engagementLocation.engagementId LEFT JOIN engagement ON engagement.id = engagementLocation.engagementId LEFT JOIN location ON engagementLocation.locationId = location.id WHERE triggeredEngagementOnLocation.engagementId IS NULL AND engagementLocation.locationId = :locationId AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 ")
    List<EngagementLocation> getUntriggeredLocationEngagements(long locationId);

    /**
     * Keeps engagements whose channel uid is in the set, except those flagged isBroadcasted on a
     * channel with isFollowing = 0, which the subquery removes. getBroadcastedEngagements returns
     * those rows without the uid condition. An empty set matches no rows.
     */
    @Query("SELECT Engagement.* FROM Engagement JOIN Channel ON Engagement.channelId = Channel.id WHERE Channel.uid IN (:channelUidCollection) AND Engagement.id NOT IN (SELECT Engagement.id FROM Engagement JOIN Channel ON Engagement.channelId = Channel.id WHERE Engagement.isBroadcasted = 1 AND Channel.isFollowing = 0)")
    List<Engagement> getVisibleEngagementsForChannels(Set<String> channelUidCollection);

    /**
     * With REPLACE, a row that clashes on the primary key or a unique index is deleted and the new
     * one inserted. The returned value is the SQLite rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertEngagement(Engagement engagement);

    /**
     * Returns one rowid per list element, in list order, with the same REPLACE behaviour as the
     * single insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertEngagements(List<Engagement> engagement);

    /**
     * Matches the row by primary key. A row that is not stored changes nothing. REPLACE applies
     * when the new values clash with a unique constraint held by another row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateEngagement(Engagement engagement);

    /**
     * Updates each element by its primary key. Elements with no stored row are skipped.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateEngagements(Collection<Engagement> engagement);

    /**
     * Deletes by primary key. Elements with no stored row are ignored.
     */
    @Delete()
    void deleteEngagements(Collection<Engagement> engagement);

    /**
     * filter is bound to LIKE as given, so callers supply their own wildcards. For example,
     * "%sale%" matches any name containing "sale". SQLite LIKE ignores case for ASCII letters.
     * Results are sorted by orderIndex ascending, then by newest updatedAt within each orderIndex.
     */
    @Query("SELECT engagement.* FROM engagement  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND engagement.name LIKE :filter AND type = :type AND channelId = :channelId ORDER BY orderIndex, updatedAt DESC")
    LiveData<List<ContentSummary>> getFilteredEngagements(int type, int channelId, String filter);


    /**
     * The inner JOINs on Channel and Coupon drop any engagement without a matching channel row or
     * coupon row. isRedeemed is 1 when numberOfActivations equals maxNumberOfActivations. With the
     * affordability test, a row with pointId set and hideIfUnavailable on is hidden when
     * currentNumber + priceInPoints < 0. For example, 50 + (-80) = -30 hides the row. pointId is
     * joined by id, while the bonus and carrier buckets are joined by point uid.
     */
    @Query("SELECT engagement.*, coupon.redeemType, coupon.timeToDestructInMs, engagement.numberOfActivations = engagement.maxNumberOfActivations as isRedeemed, Channel.uid AS channelUid, Channel.id AS channelId, Channel.name AS channelName, Channel.isFollowing, Channel.minimumAge, Channel.termsOfService, Channel.partnerName AS partnerName,point.currentNumber, point.name as pointsName, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid JOIN Channel ON Engagement.channelId = Channel.id JOIN Coupon ON engagement.couponId = coupon.id  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND engagement.name LIKE :filter AND type = :type AND channelId = :channelId AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0) ORDER BY orderIndex, updatedAt DESC")
    LiveData<List<ScheduledEngagement>> getFilteredChannelEngagements(int type, int channelId, String filter);

    /**
     * Compares the given value with Engagement.uid, not Channel.uid, and checks neither the date
     * window nor visibility.
     */
    @Query("SELECT Engagement.*, Channel.name as channelName, Channel.uid as channelUid FROM engagement LEFT JOIN Channel ON engagement.channelId = Channel.id WHERE type = 13 AND Engagement.uid = :chatBotChannelUid")
    LiveData<List<ContentItem>> getChatBotEngagements(String chatBotChannelUid);

    @Query("SELECT Engagement.*, point.currentNumber, point.name as pointsName, point.uid as pointUid, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000  AND Engagement.id = :engagementId  AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0)")
    @Transaction
    CardProgress getEngagementDetailsById(int engagementId);

    /**
     * Same as getEngagementDetailsById but without the visibility test, so a row with
     * hideInChannel set and no trigger is still returned while active and affordable.
     */
    @Query("SELECT Engagement.*, point.currentNumber, point.name as pointsName, point.uid as pointUid, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid WHERE Engagement.id = :engagementId AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000  AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0)")
    @Transaction
    CardProgress getAvailableEngagementDetails(int engagementId);

    /**
     * Covers all channels and types with isNew = 1. It has no name filter and no ORDER BY, so row
     * order is not defined.
     */
    @Query("SELECT engagement.*, coupon.redeemType, coupon.timeToDestructInMs, engagement.numberOfActivations = engagement.maxNumberOfActivations as isRedeemed, Channel.uid AS channelUid, Channel.id AS channelId, Channel.name AS channelName, Channel.isFollowing, Channel.minimumAge, Channel.termsOfService, Channel.partnerName AS partnerName,point.currentNumber, point.name as pointsName, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid JOIN Channel ON Engagement.channelId = Channel.id JOIN Coupon ON engagement.couponId = coupon.id  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND engagement.isNew = 1  AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0)")
    LiveData<List<ScheduledEngagement>> getNewEngagementsWithDetails();

    /**
     * Returns null when nothing matches. When several rows match, Room uses the first row SQLite
     * returns.
     */
    @Query("SELECT id FROM Engagement WHERE loyaltyId = :loyaltyId AND type = :engagementTypeId")
    Integer getEngagementIdByLoyaltyAndType(int loyaltyId, int engagementTypeId);

    /**
     * Sorted by priceInPoints ascending, with no date window and no visibility test.
     */
    @Query("SELECT * FROM engagement WHERE type = 15 ORDER BY priceInPoints")
    List<Engagement> getPointRewardEngagements();
    /**
     * GROUP BY Engagement.id collapses the rows multiplied by the location and trigger joins into
     * one per engagement. locationCount counts the joined EngagementLocation rows.
     * isLocationTriggered is 1 when a trigger id was joined. currentNumber is null when the
     * engagement has no point. An empty type list matches nothing. No date window applies.
     */
    @Query("SELECT Engagement.*, Point.currentNumber, count(EngagementLocation.engagementId) as locationCount, CASE WHEN TriggeredEngagementOnLocation.Id IS NULL THEN 0 ELSE 1 END AS isLocationTriggered FROM Engagement LEFT JOIN Point ON engagement.pointId = Point.id LEFT JOIN EngagementLocation ON Engagement.id = EngagementLocation.engagementId LEFT JOIN TriggeredEngagementOnLocation ON Engagement.id = TriggeredEngagementOnLocation.engagementId WHERE channelId  = :channelId AND showInChat = 1 AND type IN (:engagementsTypes) GROUP BY Engagement.id")
    List<NumberedEngagement> getChatEngagementsByTypes(Integer channelId, List<Integer> engagementsTypes);


    /**
     * Results follow SQLite's grouping order, not the order of engagementIds. Ids that are missing
     * or have showInChat = 0 are silently left out.
     */
    @Query("SELECT Engagement.*, Point.currentNumber, count(EngagementLocation.engagementId) as locationCount, CASE WHEN TriggeredEngagementOnLocation.Id IS NULL THEN 0 ELSE 1 END AS isLocationTriggered FROM Engagement LEFT JOIN Point ON engagement.pointId = Point.id LEFT JOIN EngagementLocation ON Engagement.id = EngagementLocation.engagementId LEFT JOIN TriggeredEngagementOnLocation ON Engagement.id = TriggeredEngagementOnLocation.engagementId WHERE showInChat = 1 AND Engagement.id IN (:engagementIds) GROUP BY Engagement.id")
    List<NumberedEngagement> getChatEngagementsByIds(List<Integer> engagementIds);

    /**
     * Same shape as getChatEngagementsByTypes but across every channel.
     */
    @Query("SELECT Engagement.*, Point.currentNumber, count(EngagementLocation.engagementId) as locationCount, CASE WHEN TriggeredEngagementOnLocation.Id IS NULL THEN 0 ELSE 1 END AS isLocationTriggered FROM Engagement LEFT JOIN Point ON engagement.pointId = Point.id LEFT JOIN EngagementLocation ON Engagement.id = EngagementLocation.engagementId LEFT JOIN TriggeredEngagementOnLocation ON Engagement.id = TriggeredEngagementOnLocation.engagementId WHERE showInChat = 1 AND type IN (:engagementsTypes) GROUP BY Engagement.id")
    List<NumberedEngagement> getEngagementsWithLocationCountByTypes(List<Integer> engagementsTypes);

    /**
     * Only the active-window test applies. Visibility and affordability are not checked.
     */
    @Query("SELECT * FROM engagement WHERE type = 17 AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 ")
    LiveData<List<Engagement>> getActiveTimedEngagements();


    /**
     * Same filters as getEngagementDetailsById, keyed by uid. Returns null when nothing passes.
     */
    @Query("SELECT Engagement.*, point.currentNumber, point.name as pointsName, point.uid as pointUid, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000  AND Engagement.uid = :engagementUid  AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0)")
    @Transaction
    CardProgress getEngagementDetailsByUid(String engagementUid);

    @Query("SELECT Engagement.*, point.currentNumber, point.name as pointsName, point.uid as pointUid, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND engagement.name LIKE :filter AND type = :type AND channelId = :channelId AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0) ORDER BY orderIndex, updatedAt DESC")
    @Transaction
    LiveData<List<EngagementWithMessages>> getChannelEngagementsWithPoints(int type, int channelId, String filter);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM engagement WHERE id = :id")
    Engagement getEngagementById(int id);

    /**
     * Room binds one parameter per uid, so the list size counts toward SQLite's limit on bound
     * variables. Unknown uids are skipped.
     */
    @Query("SELECT * FROM Engagement WHERE uid in (:engUids) ")
    List<Engagement> getEngagementsByUids(List<String> engUids);

    /**
     * Type 18 rows across all channels, with no window, visibility or ordering.
     */
    @Query("SELECT * FROM engagement WHERE type = 18")
    LiveData<List<Engagement>> getCouponEngagements();

    /**
     * Same as getCouponEngagements, limited to one channel.
     */
    @Query("SELECT * FROM engagement WHERE type = 18 AND engagement.channelId = :channelId")
    LiveData<List<Engagement>> getChannelCouponEngagements(int channelId);

    /**
     * Same as getEngagementDetailsByUid without the visibility test.
     */
    @Query("SELECT Engagement.*, point.currentNumber, point.name as pointsName, point.uid as pointUid, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid WHERE Engagement.uid = :engagementUid AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000  AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0)")
    @Transaction
    CardProgress getAvailableEngagementDetailsByUid(String engagementUid);

    /**
     * Notification is joined without an ON clause, so every engagement is paired with every
     * notification row. If the Notification table is empty, the LEFT JOIN still yields one row of
     * nulls per engagement, so the first branch still matches. A uid can repeat, once per pairing
     * that passes.
     */
    @Query("SELECT engagement.uid FROM engagement LEFT JOIN Notification WHERE (engagement.type = 18 AND numberOfActivations <= 0) OR (notification.type = 16 AND engagement.uid = notification.uid AND notification.isActivated = 0)")
    LiveData<List<String>> getExpiredEngagementUids();

    /**
     * Searches across all channels by name, with the same joins and tests as
     * getFilteredChannelEngagements. Results are sorted by updatedAt only.
     */
    @Query("SELECT engagement.*, coupon.redeemType, coupon.timeToDestructInMs, engagement.numberOfActivations = engagement.maxNumberOfActivations as isRedeemed, Channel.uid AS channelUid, Channel.id AS channelId, Channel.name AS channelName, Channel.isFollowing, Channel.minimumAge, Channel.termsOfService, Channel.partnerName AS partnerName,point.currentNumber, point.name as pointsName, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid JOIN Channel ON Engagement.channelId = Channel.id JOIN Coupon ON engagement.couponId = coupon.id  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND engagement.name LIKE :filter  AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0) ORDER BY updatedAt DESC")
    LiveData<List<ScheduledEngagement>> getEngagementsWithCouponByName(String filter);

    /**
     * The isNew <> 0 test leaves rows already at 0 untouched, so when nothing in the channel is
     * new, no row changes.
     */
    @Query("UPDATE Engagement SET isNew = 0 WHERE channelId = :channelId AND isNew <> 0")
    void markChannelEngagementsRead(int channelId);

    /**
     * Emits null when no type 15 row has this uid.
     */
    @Query("SELECT id FROM engagement WHERE uid = :uid AND type = 15")
    LiveData<Integer> getPointEngagementIdByUid(String uid);


    /**
     * Rows whose uid equals their channel's uid are left out, as getUndeliveredUids also does.
     */
    @Query("SELECT Engagement.* FROM Engagement JOIN Channel ON Engagement.channelId = Channel.id WHERE Engagement.isBroadcasted = 1 AND Channel.isFollowing = 0 AND Engagement.uid != Channel.uid")
    List<Engagement> getBroadcastedEngagements();

    /**
     * Clears isNew for one id. A missing id changes nothing.
     */
    @Query("UPDATE Engagement SET isNew = 0 WHERE id = :id")
    void markEngagementRead(int id);


    /**
     * Engagement, Notification and Channel are joined with no ON clauses, so each engagement is
     * paired with every notification and channel row. GROUP BY engagement.uid returns each
     * matching uid once. The first branch checks the channel uid through the join. The second
     * branch checks Notification.channelUid instead.
     */
    @Query("SELECT engagement.uid FROM engagement LEFT JOIN Notification LEFT JOIN Channel WHERE (engagement.type = 18 AND numberOfActivations <= 0 AND engagement.channelId = channel.id AND channel.uid = :uid) OR (notification.type = 16 AND engagement.type = 18 AND engagement.uid = notification.uid AND notification.isActivated = 0 AND notification.channelUid = :uid) GROUP BY engagement.uid")
    LiveData<List<String>> getRedeemableUidsForChannel(String uid);

    /**
     * The inner join drops engagements without a channel row. Empty uids and uids equal to the
     * channel uid are skipped. markAllDelivered sets isDelivered on every undelivered row, not
     * just the uids returned here.
     */
    @Query("SELECT Engagement.uid FROM Engagement JOIN Channel ON Engagement.channelId = Channel.id WHERE isDelivered = 0 AND Engagement.uid<>'' AND Engagement.uid<> Channel.uid")
    List<String> getUndeliveredUids();

    /**
     * Rows with isBroadcasted set survive, so getBroadcastedEngagements can still find them after
     * the channel is cleared.
     */
    @Query("DELETE FROM Engagement WHERE channelId = :channelId AND isBroadcasted = 0")
    void deleteUnbroadcastedEngagements(int channelId);

    /**
     * Returns null when the engagement id is unknown or its channel row is missing.
     */
    @Query("SELECT Channel.* FROM Channel JOIN Engagement ON Channel.id = Engagement.channelId WHERE Engagement.id = :engagementId")
    Channel getChannelOfEngagement(int engagementId);

    /**
     * Returns null when no row matches. When several rows share the uid, Room uses the first row
     * returned.
     */
    @Query("SELECT * FROM engagement WHERE uid = :uid")
    Engagement getEngagementByUid(String uid);

    @Query("UPDATE Engagement SET isDelivered = 1 WHERE isDelivered = 0")
    void markAllDelivered();

    /**
     * A maximum of -1 yields true whatever the count. Otherwise the count must be below the
     * maximum: with a maximum of 3, a count of 2 gives true and a count of 3 gives false. Emits
     * null when the loyalty has no type 6 row.
     */
    @Query("SELECT (Engagement.maxNumberOfActivations = -1 OR Engagement.numberOfActivations < Engagement.maxNumberOfActivations) FROM Engagement WHERE Engagement.loyaltyId = :loyaltyId AND Engagement.type = 6")
    LiveData<Boolean> hasRemainingActivations(int loyaltyId);

    /**
     * Same joins and tests as getFilteredChannelEngagements, keyed by loyaltyId. Results are
     * sorted by cheapest priceInPoints first, then newest updatedAt.
     */
    @Query("SELECT engagement.*, coupon.redeemType, coupon.timeToDestructInMs, engagement.numberOfActivations = engagement.maxNumberOfActivations as isRedeemed, Channel.uid AS channelUid, Channel.id AS channelId, Channel.name AS channelName, Channel.isFollowing, Channel.minimumAge, Channel.termsOfService, Channel.partnerName AS partnerName,point.currentNumber, point.name as pointsName, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid JOIN Channel ON Engagement.channelId = Channel.id JOIN Coupon ON engagement.couponId = coupon.id  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND engagement.name LIKE :filter AND loyaltyId = :loyaltyId AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0) ORDER BY engagement.priceInPoints ASC, updatedAt DESC")
    LiveData<List<ScheduledEngagement>> getLoyaltyEngagements(int loyaltyId, String filter);

    /**
     * Type 15 rows for one loyalty, with no window and no ordering.
     */
    @Query("SELECT * FROM engagement WHERE type = 15 AND Engagement.loyaltyId = :loyaltyId")
    List<Engagement> getPointEngagementsByLoyalty(int loyaltyId);

    /**
     * Emits an empty list, not null, when no row has this uid.
     */
    @Query("SELECT * FROM engagement WHERE uid = :uid")
    LiveData<List<Engagement>> observeEngagementsByUid(String uid);

    /**
     * Removes every row with this uid. A uid with no rows deletes nothing.
     */
    @Query("DELETE FROM Engagement WHERE uid = :engagementUid")
    void deleteEngagementByUid(@NonNull String engagementUid);

    /**
     * Takes the smallest uid among type 11 rows with disableChat, showVideoCall and showBots all
     * 0. Returns null when none qualify.
     */
    @Query("SELECT uid FROM Engagement WHERE type = 11 AND Engagement.disableChat = 0 AND Engagement.showVideoCall = 0 AND Engagement.showBots = 0 ORDER BY engagement.uid")
    String getDefaultChatUid();

    /**
     * The inner join on Chat by uid keeps only chats with a stored Chat row that has isTwoWayChat
     * set.
     */
    @Query("SELECT * FROM Engagement JOIN Chat ON Engagement.uid = Chat.uid WHERE type = 11 AND chat.isTwoWayChat = 1 ORDER BY orderIndex, startDate DESC")
    LiveData<List<Engagement>> getTwoWayChats();


    /**
     * With no ORDER BY, it is not defined which uid is returned when a channel has several type 11
     * rows. Returns null when there are none.
     */
    @Query("SELECT uid FROM Engagement WHERE channelId = :channelId AND type = 11")
    String getChatUidByChannel(int channelId);

    /**
     * Clears isNew on every row with this uid.
     */
    @Query("UPDATE Engagement SET isNew = 0 WHERE uid = :uid")
    void markEngagementReadByUid(String uid);

    /**
     * Selects exactly the combination disableChat = 1, showBots = 1, showVideoCall = 0.
     */
    @Query("SELECT * FROM Engagement JOIN Chat ON Engagement.uid = Chat.uid WHERE type = 11 AND chat.isTwoWayChat = 1 AND engagement.disableChat = 1 AND engagement.showVideoCall = 0 AND engagement.showBots = 1 ORDER BY orderIndex, startDate DESC")
    LiveData<List<Engagement>> getBotEnabledChats();

    /**
     * Checked case by case, the branches let every combination through except disableChat = 1 with
     * showBots = 1 and showVideoCall not 1. Those are the rows getBotEnabledChats returns. Sorting
     * by showVideoCall first puts rows with 0 ahead of rows with 1.
     */
    @Query("SELECT * FROM Engagement JOIN Chat ON Engagement.uid = Chat.uid WHERE type = 11 AND chat.isTwoWayChat = 1 AND ((engagement.disableChat = 0 AND engagement.showBots = 0) OR (engagement.disableChat = 1 AND engagement.showBots = 0) OR (engagement.disableChat = 0 AND engagement.showBots = 1) OR (engagement.disableChat = 1 AND engagement.showBots = 1 AND engagement.showVideoCall = 1)) ORDER BY showVideoCall, orderIndex, startDate DESC")
    LiveData<List<Engagement>> getOrderedTwoWayChats();

    /**
     * Notification.type = 1 in the WHERE clause makes the LEFT JOIN act as an inner join: an
     * engagement without a matching type 1 notification is not returned. Returns null when nothing
     * passes the visibility and window tests.
     */
    @Query("SELECT Engagement.* FROM Engagement LEFT JOIN Notification ON Engagement.uid = Notification.uid  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND Engagement.type = 12 AND Notification.type = 1 AND Engagement.uid = :notificationUid ")
    @Transaction
    Engagement getNotificationEngagement(String notificationUid);

    /**
     * Chat is joined on channelId, not uid, so it is enough for the engagement's channel to have a
     * two-way chat row.
     */
    @Query("SELECT Engagement.*, Channel.name as channelName, Channel.uid as channelUid FROM Engagement JOIN Channel ON Engagement.channelId = Channel.id JOIN Chat ON Engagement.channelId = Chat.channelId WHERE type = 11 AND Chat.isTwoWayChat = 1 AND engagement.uid = :uid")
    ContentItem getChatEngagementByUid(String uid);

    /**
     * Only types below 10 are listed, each once per channel.
     */
    @Query("SELECT DISTINCT type FROM engagement WHERE channelId = :channelId AND type < 10")
    LiveData<List<EngagementType>> getEngagementTypes(int channelId);


    /**
     * The Chat.uid condition makes the Chat join required. The engagement is found through its
     * channel's chat, not through its own uid. channelName is null when the channel row is
     * missing.
     */
    @Query("SELECT Engagement.*, Channel.name as channelName, Channel.uid as channelUid FROM engagement LEFT JOIN Chat ON engagement.channelId = Chat.channelId LEFT JOIN Channel ON engagement.channelId = Channel.id WHERE type = 13 AND Chat.uid = :chatUid AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000  ORDER by orderIndex, updatedAt DESC")
    LiveData<List<ContentItem>> getChatEngagements(String chatUid);

    /**
     * Rows with isLocked set are left out. The Channel.uid condition drops engagements whose
     * channel row is missing.
     */
    @Query("SELECT Engagement.*, Channel.name as channelName, Channel.uid as channelUid FROM engagement LEFT JOIN Channel ON engagement.channelId = Channel.id WHERE type = 13 AND Engagement.isLocked = 0 AND Channel.uid = :channelUid AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 ORDER by orderIndex, updatedAt DESC")
    LiveData<List<ContentItem>> getUnlockedChannelChatEngagements(String channelUid);

    /** Marks a live stream engagement as live: it shows as new again (FutureLiveStreamWorker). */
    @Query("UPDATE Engagement SET isNew = 1 WHERE uid = :uid")
    void setLive(String uid);

    /** Forgets the stored live stream date of an engagement once it has passed. */
    @Query("UPDATE Engagement SET validityTimeStart = NULL WHERE uid = :uid")
    void clearLiveStreamDate(String uid);

    /** The coupon details screen's name for {@link #getAvailableEngagementDetailsByUid(String)}. */
    default CardProgress getCardProgress(String engagementUid) {
        // Because no visibility test applies, a hidden engagement with no trigger is still
        // returned while active and affordable.
        return getAvailableEngagementDetailsByUid(engagementUid);
    }

    /** The download screen's name for {@link #getAvailableEngagementDetails(int)}. */
    default CardProgress getCardProgress(int engagementId) {
        // Returns null when the row is outside its window or fails the affordability test.
        return getAvailableEngagementDetails(engagementId);
    }

    /** The channel engagement card's name for {@link #getPointEngagementIdByUid(String)}. */
    default LiveData<Integer> getEngagementId(String uid) {
        return getPointEngagementIdByUid(uid);
    }

    /** The channel engagement card's name for {@link #getChannelCouponEngagements(int)}. */
    default LiveData<List<Engagement>> getEngagementsForChannel(int channelId) {
        return getChannelCouponEngagements(channelId);
    }

    /** The notification list's name for {@link #getNotificationEngagement(String)}. */
    default Engagement getRecurringByKey(String notificationUid) {
        // Returns null unless the uid belongs to a type 12 engagement that has a type 1
        // notification and passes the visibility and window tests.
        return getNotificationEngagement(notificationUid);
    }

    /** The engagement launcher's name for {@link #markEngagementRead(int)}. */
    default void markConsumed(int id) {
        markEngagementRead(id);
    }

    /** The coupon search's name for {@link #getEngagementsWithCouponByName(String)}. */
    default LiveData<List<ScheduledEngagement>> searchEngagements(String filter) {
        return getEngagementsWithCouponByName(filter);
    }

    /** The rewards card's name for {@link #getLoyaltyEngagements(int, String)}. */
    default LiveData<List<ScheduledEngagement>> getScheduledEngagements(int loyaltyId, String filter) {
        return getLoyaltyEngagements(loyaltyId, filter);
    }

    /** The chat screen's name for {@link #getDefaultChatUid()}: the chat whose session status it asks. */
    default String getActiveSessionUid() {
        // Returns null when no type 11 row has all three chat flags cleared.
        return getDefaultChatUid();
    }
}
