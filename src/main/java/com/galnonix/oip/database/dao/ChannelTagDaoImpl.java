/*
 * Stores and reads channel tags in the ChannelTag table through a Room database. Writes go through
 * a shared INSERT OR REPLACE adapter, an update adapter keyed on id, and a shared delete-all
 * statement, each run inside its own transaction. Reads return tags sorted by group order and then
 * by tag order. Blocking reads close their cursor and release their query before returning, while
 * LiveData reads rerun on every invalidation of the table. One cursor converter builds every
 * entity, and replaceAllTags wraps the superclass body in a transaction so that its writes commit
 * or roll back together.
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
import com.galnonix.oip.database.entity.ChannelTag;

/**
 * Room-style implementation of ChannelTagDao: the channel tags (ChannelTag rows).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelTagDaoImpl extends ChannelTagDao {
  // Every method runs its queries on this database, and each write begins and ends its own
  // transaction here.
  private final RoomDatabase __db;

  // insertTags and insertTag share this adapter. Because of OR REPLACE, a tag whose id already
  // exists overwrites that row, and a clash on any other unique constraint removes the clashing
  // row.
  private final EntityInsertionAdapter<ChannelTag> __insertionAdapterOfChannelTag;

  // Only updateTags uses this adapter.
  private final EntityDeletionOrUpdateAdapter<ChannelTag> __updateAdapterOfChannelTag;

  // deleteAllTags acquires and releases this statement. It takes no arguments, so nothing needs
  // binding between uses.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTags;


  public ChannelTagDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelTag = new EntityInsertionAdapter<ChannelTag>(__db) {
      @Override
      public String createQuery() {
        // The id is bound exactly as the entity holds it, so the tag's id alone decides which row
        // is written or replaced.
        return "INSERT OR REPLACE INTO `ChannelTag` (`id`,`tagCode`,`tagName`,`tagOrderIndex`,`tagGroupCode`,`tagGroupName`,`tagGroupOrderIndex`,`isSelected`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelTag value) {
        // The binding order must follow the column list above. Each nullable string is bound as
        // NULL when it is missing.
        stmt.bindLong(1, value.getId());
        if (value.getTagCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagCode());
        }
        if (value.getTagName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTagName());
        }
        stmt.bindLong(4, value.getTagOrderIndex());
        if (value.getTagGroupCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTagGroupCode());
        }
        if (value.getTagGroupName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTagGroupName());
        }
        stmt.bindLong(7, value.getTagGroupOrderIndex());
        // The selected flag is stored as 1 or 0. The reads filter on isSelected = 1, and the
        // converter treats any nonzero value as selected.
        final int _tmp_8 = value.getSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp_8);
      }
    };
    this.__updateAdapterOfChannelTag = new EntityDeletionOrUpdateAdapter<ChannelTag>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and as the WHERE key, so a row keeps its id. An
        // entity whose id matches no row changes nothing, and a constraint violation aborts the
        // statement.
        return "UPDATE OR ABORT `ChannelTag` SET `id` = ?,`tagCode` = ?,`tagName` = ?,`tagOrderIndex` = ?,`tagGroupCode` = ?,`tagGroupName` = ?,`tagGroupOrderIndex` = ?,`isSelected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelTag value) {
        stmt.bindLong(1, value.getId());
        if (value.getTagCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagCode());
        }
        if (value.getTagName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTagName());
        }
        stmt.bindLong(4, value.getTagOrderIndex());
        if (value.getTagGroupCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTagGroupCode());
        }
        if (value.getTagGroupName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTagGroupName());
        }
        stmt.bindLong(7, value.getTagGroupOrderIndex());
        final int _tmp_8 = value.getSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp_8);
        // Slot 9 is the WHERE id and must stay the last binding to match the query.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ChannelTag";
      }
    };
  }

  @Override
  List<ChannelTag> getSelectedTags() {
    // The query keeps only selected rows and sorts them by group order, then by tag order within
    // each group. For example, rows with (group, tag) values (1,0), (0,2) and (0,1) come back as
    // (0,1), (0,2), (1,0).
    final String _sql = "SELECT * FROM channelTag WHERE isSelected = 1 ORDER BY tagGroupOrderIndex, tagOrderIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This throws if it is called inside a suspending transaction, so it must come before the
    // query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's count sizes the list in advance. An empty result gives an empty list, never
      // null.
      final List<ChannelTag> _result = new ArrayList<ChannelTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelTag _item;
        _item = __entityCursorConverter_ChannelTag(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so the pooled statement comes back
      // even when converting a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ChannelTag>> observeAllTags() {
    final String _sql = "SELECT * FROM channelTag ORDER BY tagGroupOrderIndex, tagOrderIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns call() whenever the channelTag table is invalidated. Passing false means
    // the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"channelTag"}, false, new Callable<List<ChannelTag>>() {
      @Override
      public List<ChannelTag> call() throws Exception {
        // Every rerun reuses the same statement, so it must not be released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChannelTag> _result = new ArrayList<ChannelTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelTag _item;
            _item = __entityCursorConverter_ChannelTag(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Since the statement is shared by every rerun, it returns to the pool only once the
      // callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ChannelTag>> observeSelectedTags() {
    final String _sql = "SELECT * FROM channelTag WHERE isSelected = 1 ORDER BY tagGroupOrderIndex, tagOrderIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"channelTag"}, false, new Callable<List<ChannelTag>>() {
      @Override
      public List<ChannelTag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChannelTag> _result = new ArrayList<ChannelTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelTag _item;
            _item = __entityCursorConverter_ChannelTag(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ChannelTag>> observeFirstGroupTags() {
    // Only tags whose group order is 0 are returned, sorted by tag order.
    final String _sql = "SELECT * FROM channelTag WHERE tagGroupOrderIndex = 0 ORDER BY tagOrderIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"channelTag"}, false, new Callable<List<ChannelTag>>() {
      @Override
      public List<ChannelTag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChannelTag> _result = new ArrayList<ChannelTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelTag _item;
            _item = __entityCursorConverter_ChannelTag(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ChannelTag>> observeSecondGroupTags() {
    // Only tags whose group order is 1 are returned, sorted by tag order. getSecondGroupTags is
    // the blocking form of the same query.
    final String _sql = "SELECT * FROM channelTag WHERE tagGroupOrderIndex = 1 ORDER BY tagOrderIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"channelTag"}, false, new Callable<List<ChannelTag>>() {
      @Override
      public List<ChannelTag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChannelTag> _result = new ArrayList<ChannelTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelTag _item;
            _item = __entityCursorConverter_ChannelTag(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ChannelTag> getAllTags() {
    // This uses the same ordering as observeAllTags but returns one snapshot on the calling
    // thread.
    final String _sql = "SELECT * FROM channelTag ORDER BY tagGroupOrderIndex, tagOrderIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ChannelTag> _result = new ArrayList<ChannelTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ChannelTag(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelTag> getSecondGroupTags() {
    final String _sql = "SELECT * FROM channelTag WHERE tagGroupOrderIndex = 1 ORDER BY tagOrderIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ChannelTag> _result = new ArrayList<ChannelTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelTag _item;
        _item = __entityCursorConverter_ChannelTag(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelTag> getSelectedAdvancedTags() {
    // Selected tags from every group after the second are returned, sorted by tag order alone, so
    // groups can interleave. For example, (group 2, tag 0) and (group 3, tag 0) both come before
    // (group 2, tag 1).
    final String _sql = "SELECT * FROM channelTag WHERE tagGroupOrderIndex > 1 AND isSelected = 1 ORDER BY tagOrderIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ChannelTag> _result = new ArrayList<ChannelTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelTag _item;
        _item = __entityCursorConverter_ChannelTag(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  void insertTags(final List<ChannelTag> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelTag.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertTag(final ChannelTag item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This gives the row id of the inserted or replacing row, or -1 if the insert fails without
      // throwing.
      long _result = __insertionAdapterOfChannelTag.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceAllTags(final List<ChannelTag> newTags) {
    // Any writes the superclass body makes through this database join this transaction. They
    // commit together, or all roll back if the body throws before setTransactionSuccessful.
    __db.beginTransaction();
    try {
      super.replaceAllTags(newTags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTags(final List<? extends ChannelTag> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated by its id, and the count of changed rows is not reported, so
      // entities whose id matches no row are silently ignored.
      __updateAdapterOfChannelTag.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteAllTags() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally only after the
    // transaction ends, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTags.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTags.release(_stmt);
    }
  }

  // Answers whether at least one row has a tagCode in the given set.
  @Override
  public Boolean hasTagsWithCodes(final Set<String> tagCodes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // COUNT(*) without GROUP BY always yields exactly one row, so the answer comes from that row's
    // 0 or 1, not from whether a row exists.
    _stringBuilder.append("SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM ChannelTag WHERE tagCode IN (");
    final int _inputSizetagCodes = tagCodes.size();
    // One placeholder is written per set element. For example, the set {"a","b"} builds IN (?,?),
    // and the loop binds the elements to slots 1 and 2 in the set's iteration order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizetagCodes);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSizetagCodes;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : tagCodes) {
      if (_item == null) {
        // A null element is bound as NULL, which the IN test never matches.
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.isNull(0) ? null : _cursor.getInt(0) != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Columns are looked up by name for each row, so SELECT * works whatever its column order. A
  // column the cursor lacks gives -1 and leaves that field at the entity's own default.
  private ChannelTag __entityCursorConverter_ChannelTag(final Cursor _cursor) {
    final ChannelTag _entity = new ChannelTag();
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfTagCode = _cursor.getColumnIndex("tagCode");
    final int _cursorIndexOfTagName = _cursor.getColumnIndex("tagName");
    final int _cursorIndexOfTagOrderIndex = _cursor.getColumnIndex("tagOrderIndex");
    final int _cursorIndexOfTagGroupCode = _cursor.getColumnIndex("tagGroupCode");
    final int _cursorIndexOfTagGroupName = _cursor.getColumnIndex("tagGroupName");
    final int _cursorIndexOfTagGroupOrderIndex = _cursor.getColumnIndex("tagGroupOrderIndex");
    final int _cursorIndexOfIsSelected = _cursor.getColumnIndex("isSelected");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfTagCode != -1) {
      _entity.setTagCode(_cursor.getString(_cursorIndexOfTagCode));
    }
    if (_cursorIndexOfTagName != -1) {
      _entity.setTagName(_cursor.getString(_cursorIndexOfTagName));
    }
    if (_cursorIndexOfTagOrderIndex != -1) {
      _entity.setTagOrderIndex(_cursor.getInt(_cursorIndexOfTagOrderIndex));
    }
    if (_cursorIndexOfTagGroupCode != -1) {
      _entity.setTagGroupCode(_cursor.getString(_cursorIndexOfTagGroupCode));
    }
    if (_cursorIndexOfTagGroupName != -1) {
      _entity.setTagGroupName(_cursor.getString(_cursorIndexOfTagGroupName));
    }
    if (_cursorIndexOfTagGroupOrderIndex != -1) {
      _entity.setTagGroupOrderIndex(_cursor.getInt(_cursorIndexOfTagGroupOrderIndex));
    }
    if (_cursorIndexOfIsSelected != -1) {
      // Any nonzero value counts as selected, matching the 1 or 0 the adapters write.
      _entity.setSelected(_cursor.getInt(_cursorIndexOfIsSelected) != 0);
    }
    return _entity;
  }
}
