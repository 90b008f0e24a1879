package com.galnonix.oip.database.dao;

import androidx.room.RoomDatabase;

/**
 * Room-style implementation of TriggeredEngagementDao, which declares no methods.
 */
public final class TriggeredEngagementDaoImpl implements TriggeredEngagementDao {
  private final RoomDatabase __db;

  public TriggeredEngagementDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
