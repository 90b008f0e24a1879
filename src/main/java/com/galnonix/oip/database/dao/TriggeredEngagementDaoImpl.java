/*
 * Writes batches of triggered-engagement rows into TriggeredEngagementOnLocation. insert opens a
 * transaction, and the insertion adapter binds each entity's id, engagementId and triggerDate to
 * the prepared INSERT OR REPLACE statement. The transaction is marked successful only after every
 * row is written.
 */
package com.galnonix.oip.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galnonix.oip.database.entity.TriggeredEngagement;
import java.util.List;

/**
 * Room-style implementation of TriggeredEngagementDao.
 */
public final class TriggeredEngagementDaoImpl implements TriggeredEngagementDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TriggeredEngagement> __insertionAdapterOfTriggeredEngagement;

  public TriggeredEngagementDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTriggeredEngagement = new EntityInsertionAdapter<TriggeredEngagement>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TriggeredEngagementOnLocation` (`id`,`engagementId`,`triggerDate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TriggeredEngagement value) {
        // Columns bind by position in the query's column list. A null id or trigger date is stored
        // as SQL NULL; otherwise the date is stored as milliseconds since the epoch.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getEngagementId());
        if (value.getTriggerDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTriggerDate().getTime());
        }
      }
    };
  }

  @Override
  public void insert(final List<TriggeredEngagement> triggeredEngagements) {
    // The whole list goes through one transaction, so the batch is stored all together or not at
    // all.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTriggeredEngagement.insert(triggeredEngagements);
      __db.setTransactionSuccessful();
    } finally {
      // Ending in finally rolls back every row of the batch if any insert threw before
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }
}
