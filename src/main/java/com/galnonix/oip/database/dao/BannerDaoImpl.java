/*
 * Maps ChannelMetadata onto the Banner table: metadataId to id, channelId to channelId, and value
 * to image. The constructor builds three statement adapters once, and the insert, delete and
 * update methods reuse them inside a transaction each. getBannersByChannel reads rows through a
 * cursor and turns each one into an entity with the private converter.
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
import com.galnonix.oip.database.entity.ChannelMetadata;

/**
 * Room-style implementation of BannerDao: the Banner rows of a channel, as ChannelMetadata.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BannerDaoImpl implements BannerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChannelMetadata> __insertionAdapterOfChannelMetadata;

  private final EntityDeletionOrUpdateAdapter<ChannelMetadata> __deletionAdapterOfChannelMetadata;

  private final EntityDeletionOrUpdateAdapter<ChannelMetadata> __updateAdapterOfChannelMetadata;


  public BannerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // nullif turns a metadataId of 0 into NULL, so an unsaved entity is not stored with id 0, and
    // OR REPLACE makes a row with an existing id overwrite the old one.
    this.__insertionAdapterOfChannelMetadata = new EntityInsertionAdapter<ChannelMetadata>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Banner` (`id`,`channelId`,`image`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMetadata value) {
        stmt.bindLong(1, value.getMetadataId());
        stmt.bindLong(2, value.getChannelId());
        // A null value becomes SQL NULL because bindString is never given null.
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
    // Deletes by id alone; the other fields of the entity are not used.
    this.__deletionAdapterOfChannelMetadata = new EntityDeletionOrUpdateAdapter<ChannelMetadata>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Banner` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMetadata value) {
        stmt.bindLong(1, value.getMetadataId());
      }
    };
    this.__updateAdapterOfChannelMetadata = new EntityDeletionOrUpdateAdapter<ChannelMetadata>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint violation; an entity whose id has no row
        // changes nothing.
        return "UPDATE OR ABORT `Banner` SET `id` = ?,`channelId` = ?,`image` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMetadata value) {
        stmt.bindLong(1, value.getMetadataId());
        stmt.bindLong(2, value.getChannelId());
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        // The WHERE clause uses the same id that the SET clause writes, so a row's id stays the
        // same.
        stmt.bindLong(4, value.getMetadataId());
      }
    };
  }

  @Override
  public List<ChannelMetadata> getBannersByChannel(final int channelId) {
    final String _sql = "SELECT * FROM Banner WHERE channelId = ?";
    // The query object comes from a pool and is released in the finally block after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex ++;
    // Room forbids this blocking read inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count, so a channel with no banners gives an empty list, not
      // null.
      final List<ChannelMetadata> _result = new ArrayList<ChannelMetadata>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelMetadata _item;
        _item = __entityCursorConverter_ChannelMetadata(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertBanners(final Collection<ChannelMetadata> banners) {
    __db.assertNotSuspendingTransaction();
    // A failure on any element skips setTransactionSuccessful, so endTransaction rolls back the
    // whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelMetadata.insert(banners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBanners(final Collection<ChannelMetadata> banners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once for each entity in the collection.
      __deletionAdapterOfChannelMetadata.handleMultiple(banners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBanners(final Collection<ChannelMetadata> banners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update runs once for each entity, inside the same all-or-nothing transaction.
      __updateAdapterOfChannelMetadata.handleMultiple(banners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private ChannelMetadata __entityCursorConverter_ChannelMetadata(final Cursor _cursor) {
    final ChannelMetadata _entity = new ChannelMetadata();
    // getColumnIndex returns -1 for a missing column, and that field then keeps its default.
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfChannelId = _cursor.getColumnIndex("channelId");
    final int _cursorIndexOfImage = _cursor.getColumnIndex("image");
    if (_cursorIndexOfId != -1) {
      _entity.setMetadataId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.getInt(_cursorIndexOfChannelId));
    }
    if (_cursorIndexOfImage != -1) {
      _entity.setValue(_cursor.getString(_cursorIndexOfImage));
    }
    return _entity;
  }
}
