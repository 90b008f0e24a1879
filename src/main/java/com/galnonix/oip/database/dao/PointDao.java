/*
 * Room queries over point buckets and the channels that use them. A point is tied to a channel
 * through engagement rows, by pointId or, in getChannelsForPoint, also by bonusPointBucketUID, or
 * through a loyalty row. The lookups follow those links from either the numeric id or the uid. The
 * name lookups return LiveData that re-query after writes to their tables, while the other queries
 * run once, synchronously.
 */
package com.galnonix.oip.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Content;

import java.util.Collection;
import java.util.List;

@Dao
public interface PointDao {
    @Query("SELECT point.name FROM point LEFT JOIN loyalty WHERE point.id = loyalty.pointId AND loyalty.id = :loyaltyId")
    LiveData<String> getPointNameByLoyalty(int loyaltyId);

    @Query("SELECT point.name FROM point WHERE point.uid = :uid")
    LiveData<String> getPointNameByUid(String uid);

    @Query("SELECT * FROM point WHERE uid = :uid")
    Content getPointByUid(String uid);

    @Query("SELECT * FROM point")
    List<Content> getAllPoints();

    @Query("SELECT * FROM point WHERE point.maxPointAge > 0 AND point.remindInterval > 0")
    List<Content> getRemindablePoints();

    /**
     * DISTINCT keeps a channel that matches through both an engagement and a loyalty row from
     * appearing twice. pointId and pointUid are matched independently, so passing values of two
     * different points returns the channels of both.
     */
    @Query("SELECT DISTINCT * FROM channel WHERE Channel.id IN (SELECT engagement.channelId FROM engagement WHERE (pointId = :pointId OR engagement.bonusPointBucketUID = :pointUid)) OR Channel.id IN (SELECT Loyalty.channelId FROM Loyalty WHERE pointId = :pointId)")
    List<Channel> getChannelsForPoint(int pointId, String pointUid);

    /**
     * Follows engagement links only and returns a single uid even when several channels match;
     * getChannelUid below also follows loyalty links.
     */
    @Query("SELECT Channel.uid FROM Point JOIN Engagement ON Point.id = Engagement.pointId JOIN Channel ON Engagement.channelId = Channel.id WHERE Point.uid = :pointBucketUid")
    String getChannelUidForPoint(String pointBucketUid);

    @Delete
    void deletePoints(Collection<Content> points);

    @Insert(onConflict = 1)
    long insertPoint(Content point);

    @Insert(onConflict = 1)
    long[] insertPoints(Collection<Content> points);

    @Update(onConflict = 1)
    void updatePoints(Collection<Content> points);

    /** The uid of a channel whose engagements or loyalty campaign use the point bucket. */
    @Query("SELECT Channel.uid FROM Channel WHERE Channel.id IN (SELECT Engagement.channelId FROM Engagement JOIN Point ON Engagement.pointId = Point.id WHERE Point.uid = :pointUid) OR Channel.id IN (SELECT Loyalty.channelId FROM Loyalty JOIN Point ON Loyalty.pointId = Point.id WHERE Point.uid = :pointUid) LIMIT 1")
    String getChannelUid(String pointUid);
}
