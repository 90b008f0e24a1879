package com.galnonix.oip.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import com.galnonix.oip.database.entity.TriggeredEngagement;
import java.util.List;

/**
 * The TriggeredEngagementOnLocation table: location engagements already triggered. The engagement
 * queries join it directly; the geofence service writes the engagements a fence triggered.
 */
@Dao
public interface TriggeredEngagementDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<TriggeredEngagement> triggeredEngagements);
}
