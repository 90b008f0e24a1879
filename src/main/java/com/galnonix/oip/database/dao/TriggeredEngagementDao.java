package com.galnonix.oip.database.dao;

import androidx.room.Dao;

/**
 * The TriggeredEngagementOnLocation table: location engagements already triggered. The engagement
 * queries join it directly; nothing reads or writes it through this DAO.
 */
@Dao
public interface TriggeredEngagementDao {
}
