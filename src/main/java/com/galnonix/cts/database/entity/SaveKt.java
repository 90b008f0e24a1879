/*
 * Static shortcuts that upsert a message or a participant through the DAOs of the singleton
 * database and return the long value that the DAO's upsert yields.
 */
package com.galnonix.cts.database.entity;

import com.galnonix.cts.database.provider.DataProvider;

/**
 * Both helpers throw IllegalStateException until DataProvider.initialize has run.
 */
public final class SaveKt {
  public static final long save(Message2 message) {
    return DataProvider.getInstance().getDatabase().messageDao().upsert(message);
  }

  public static final long save(Participant participant) {
    return DataProvider.getInstance().getDatabase().cannedResponseDao().upsert(participant);
  }
}
