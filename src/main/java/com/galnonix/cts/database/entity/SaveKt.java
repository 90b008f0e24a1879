package com.galnonix.cts.database.entity;

import com.galnonix.cts.database.provider.DataProvider2;

/**
 * Both helpers throw IllegalStateException until DataProvider2.initialize has run.
 */
public final class SaveKt {
  public static final long save(Message2 message) {
    DataProvider2 provider = DataProvider2.getInstance();
    return provider.getDatabase().messageDao().upsert(message);
  }

  public static final long save(Participant participant) {
    DataProvider2 provider = DataProvider2.getInstance();
    return provider.getDatabase().cannedResponseDao().upsert(participant);
  }
}
