package com.galnonix.oip.database.dao;

import com.galnonix.oip.database.entity.Content;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galnonix.oip.database.entity.EngagementDetail;

import java.util.Collection;
import java.util.List;

/**
 * Data access for the Content table, whose rows map to EngagementDetail.
 */
@Dao
public abstract interface ContentDao
{

  /**
   * Rows with a NULL fileLocation are excluded too, because NULL <> '' is not true. Only rows with
   * a non-empty path are observed.
   */
  @Query("SELECT * FROM Content WHERE type = :contentTypeId AND fileLocation <> ''")
  public abstract LiveData<List<EngagementDetail>> observeContentByType(int contentTypeId);

  /**
   * REPLACE overwrites any existing row that clashes on a key.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertAll(Collection<EngagementDetail> details);

  @Update
  public abstract void update(Collection<EngagementDetail> details);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insert(EngagementDetail detail);

  @Delete
  public abstract void delete(Collection<EngagementDetail> details);

  @Query("SELECT * FROM Content WHERE engagementId = :engagementId")
  public abstract List<EngagementDetail> getContentByEngagementId(int engagementId);

  @Query("DELETE FROM Content WHERE engagementId = :engagementId")
  public abstract void deleteByEngagementId(int engagementId);

  /**
   * Sets the same path on every content row of the engagement. No match changes nothing.
   */
  @Query("UPDATE Content SET fileLocation = :fileLocation WHERE engagementId = :engagementId")
  public abstract void updateFileLocation(String fileLocation, int engagementId);

  /** The stickers' name for {@link #observeContentByType(int)}. */
  default LiveData<List<EngagementDetail>> observeByType(int contentTypeId) {
    return observeContentByType(contentTypeId);
  }

  /** The download screen's name for {@link #updateFileLocation(String, int)}. */
  default void updateDownloadPath(String fileLocation, int engagementId) {
    updateFileLocation(fileLocation, engagementId);
  }

  /**
   * The point bucket (a Content row of the Point table) of a lock reason's key, PointDao's
   * getPointByUid: the first commit's locked screen reached the point DAO through this getter.
   */
  Content getContent(String pointUid);
}
