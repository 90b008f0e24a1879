/*
 * Stores and queries the SocialNetwork table through Room, where rows belong to a channel through
 * an integer channelId. Writes go through three entity adapters built in the constructor
 * (insert-or-replace, delete by id and update by id), and each call runs in its own transaction.
 * One shared converter maps the columns back onto the same accessors the adapters bind: type to
 * title, link to subtitle and channelId to count. observeSocialNetworksForChannel returns LiveData
 * that re-runs when the SocialNetwork table changes, while the other reads run once on the calling
 * thread.
 */
package com.galnonix.oip.database.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galnonix.oip.database.converter.RoomConverters;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import com.galnonix.oip.database.entity.SocialNetwork;

/**
 * Room-style implementation of SocialNetworkDao: the links of a channel (SocialNetwork rows), as
 * SocialNetwork.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SocialNetworkDaoImpl implements SocialNetworkDao {
  private final RoomDatabase __db;

  // Builds and binds the insert. The single insert and the batch insert both use it.
  private final EntityInsertionAdapter<SocialNetwork> __insertionAdapterOfChannelTag2;

  private final EntityDeletionOrUpdateAdapter<SocialNetwork> __deletionAdapterOfChannelTag2;

  private final EntityDeletionOrUpdateAdapter<SocialNetwork> __updateAdapterOfChannelTag2;


  public SocialNetworkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelTag2 = new EntityInsertionAdapter<SocialNetwork>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row that has the same id and then inserts this one. nullif(?, 0)
        // lets an id of 0 get a new rowid.
        return "INSERT OR REPLACE INTO `SocialNetwork` (`id`,`type`,`link`,`channelId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SocialNetwork value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubtitle());
        }
        // The entity's count is stored in the channelId column, so count is what ties a row to its
        // channel.
        stmt.bindLong(4, value.getCount());
      }
    };
    this.__deletionAdapterOfChannelTag2 = new EntityDeletionOrUpdateAdapter<SocialNetwork>(__db) {
      @Override
      public String createQuery() {
        // Rows are deleted by id alone, so every other field of the entity is ignored.
        return "DELETE FROM `SocialNetwork` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SocialNetwork value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChannelTag2 = new EntityDeletionOrUpdateAdapter<SocialNetwork>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and in the WHERE clause, so an update never
        // changes a row's key. An entity whose id matches no row changes nothing.
        return "UPDATE OR ABORT `SocialNetwork` SET `id` = ?,`type` = ?,`link` = ?,`channelId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SocialNetwork value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubtitle());
        }
        stmt.bindLong(4, value.getCount());
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public SocialNetwork getByChannelAndType(final int channelId, final String type) {
    // If several rows share the channel and type, only the first row the cursor returns is used.
    // If none match, the result is null.
    final String _sql = "SELECT * FROM SocialNetwork WHERE channelId = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex ++;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final SocialNetwork _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ChannelTag2(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SocialNetwork> getSocialNetworksForChannel(final int channelId) {
    final String _sql = "SELECT * FROM SocialNetwork WHERE channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count, and an empty result gives an empty list, not null.
      final List<SocialNetwork> _result = new ArrayList<SocialNetwork>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SocialNetwork _item;
        _item = __entityCursorConverter_ChannelTag2(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteSocialNetworks(final Collection<SocialNetwork> socialNetworks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity inside this one transaction, so an
      // exception rolls all of them back.
      __deletionAdapterOfChannelTag2.handleMultiple(socialNetworks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSocialNetworks(final List<SocialNetwork> socialNetworks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelTag2.insert(socialNetworks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<SocialNetwork>> observeSocialNetworksForChannel(final int channelId) {
    final String _sql = "SELECT * FROM SocialNetwork WHERE channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex ++;
    // Re-queries whenever the SocialNetwork table is invalidated, whichever channel the change
    // touched.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SocialNetwork"}, false, new Callable<List<SocialNetwork>>() {
      @Override
      public List<SocialNetwork> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SocialNetwork> _result = new ArrayList<SocialNetwork>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SocialNetwork _item;
            _item = __entityCursorConverter_ChannelTag2(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is reused on every re-run, so it is released only when the Callable is
        // finalized.
        _statement.release();
      }
    });
  }

  @Override
  public void updateSocialNetworks(final List<SocialNetwork> socialNetworks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChannelTag2.handleMultiple(socialNetworks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertSocialNetwork(final SocialNetwork socialNetwork) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row. Under OR REPLACE, this is the new row that took the
      // place of any conflicting one.
      long _result = __insertionAdapterOfChannelTag2.insertAndReturnId(socialNetwork);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Reads columns by name. A column missing from the result gives index -1, and its setter is then
  // skipped, so the field keeps its default value.
  private SocialNetwork __entityCursorConverter_ChannelTag2(final Cursor _cursor) {
    final SocialNetwork _entity = new SocialNetwork();
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfLink = _cursor.getColumnIndex("link");
    final int _cursorIndexOfChannelId = _cursor.getColumnIndex("channelId");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setTitle(_cursor.getString(_cursorIndexOfType));
    }
    if (_cursorIndexOfLink != -1) {
      _entity.setSubtitle(_cursor.getString(_cursorIndexOfLink));
    }
    if (_cursorIndexOfChannelId != -1) {
      // The channelId column is read back into count, the reverse of how the adapters bind it.
      _entity.setCount(_cursor.getInt(_cursorIndexOfChannelId));
    }
    return _entity;
  }
}
