/*
 * Persists EngagementDetail objects as rows of the Content table through Room and reads them back.
 * One extra lookup, getContent, is passed on to the point DAO. Fields are mapped to columns by
 * position, not by matching name: rank goes to engagementId, name to description, label to
 * fileLocation, code to link and notes to thumbnail, while title and type keep their own names.
 * The readers reverse exactly this mapping. Every write runs in its own transaction, so a batch
 * commits whole or not at all. Reads by engagement return a possibly empty list, and the by-type
 * query is wrapped in LiveData that reruns whenever Content changes.
 */
package com.galnonix.oip.database.dao;

import com.galnonix.oip.database.entity.Content;
import com.galnonix.oip.database.OctopusDatabase;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnonix.oip.database.entity.EngagementDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ContentDaoImpl implements ContentDao {
  /**
   * Room handle shared by every adapter, statement and query here; getContent also casts it to
   * reach another DAO.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<EngagementDetail> insertAdapter;

  /**
   * Deletes by id alone; the other fields of the passed entities play no part.
   */
  private final EntityDeletionOrUpdateAdapter<EngagementDetail> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<EngagementDetail> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByEngagementStatement;

  private final SharedSQLiteStatement updateFileLocationStatement;

  public ContentDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<EngagementDetail>(database) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL so SQLite can pick a key. OR REPLACE means inserting a
        // detail whose id already exists overwrites every column of that row.
        return "INSERT OR REPLACE INTO `Content` (`id`,`engagementId`,`title`,`description`,`fileLocation`,`link`,`thumbnail`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EngagementDetail entity) {
        // Bind order: 1 id, 2 rank, 3 title, 4 name, 5 label, 6 code, 7 notes, 8 type, matching
        // the column list of the query.
        statement.bindLong(1, entity.getId());
        // rank is a boxed Integer; a null rank is bound as SQL NULL, leaving the engagementId
        // column empty.
        if (entity.getRank() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getRank());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLabel());
        }
        if (entity.getCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCode());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNotes());
        }
        // type is a primitive int, so this column is never written as NULL.
        statement.bindLong(8, entity.getType());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<EngagementDetail>(database) {
      @Override
      public String createQuery() {
        // An id that matches no row deletes nothing, and handleMultiple does not report it.
        return "DELETE FROM `Content` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EngagementDetail entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<EngagementDetail>(database) {
      @Override
      public String createQuery() {
        // All eight columns are rewritten from the entity, so a field left null in the object
        // clears the stored value.
        return "UPDATE OR ABORT `Content` SET `id` = ?,`engagementId` = ?,`title` = ?,`description` = ?,`fileLocation` = ?,`link` = ?,`thumbnail` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EngagementDetail entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRank() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getRank());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLabel());
        }
        if (entity.getCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCode());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNotes());
        }
        statement.bindLong(8, entity.getType());
        // The ninth parameter is the WHERE key, the same id bound first as the new value.
        statement.bindLong(9, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Content";
        return _query;
      }
    };
    this.deleteByEngagementStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Content WHERE engagementId = ?";
        return _query;
      }
    };
    this.updateFileLocationStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Sets one path on every Content row of the engagement; rows of other engagements keep
        // theirs.
        final String _query = "UPDATE Content SET fileLocation = ? WHERE engagementId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EngagementDetail social) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The row id SQLite assigns is not returned to the caller.
      this.insertAdapter.insert(social);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<EngagementDetail> social) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // All items share one transaction, so if the third of five inserts throws, the first two are
      // rolled back too. An empty collection writes nothing.
      this.insertAdapter.insert(social);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final Collection<EngagementDetail> social) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // One DELETE runs per element, all inside this transaction.
      this.deleteAdapter.handleMultiple(social);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final Collection<EngagementDetail> social) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Each element is matched by its own id; a constraint error on any one aborts and rolls back
      // the whole batch.
      this.updateAdapter.handleMultiple(social);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteByEngagementId(final int engagementId) {
    this.database.assertNotSuspendingTransaction();
    // release in finally returns the shared statement even when the delete throws.
    final SupportSQLiteStatement _stmt = this.deleteByEngagementStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, engagementId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByEngagementStatement.release(_stmt);
    }
  }

  @Override
  public void updateFileLocation(final String fileLocation, final int engagementId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateFileLocationStatement.acquire();
    int _argIndex = 1;
    // A null path is stored as NULL. Because NULL <> '' is not true, such rows drop out of
    // observeContentByType just as rows with an empty path do.
    if (fileLocation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileLocation);
    }
    // Index 2 is the engagement key in the WHERE clause, after the new path at index 1.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, engagementId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.updateFileLocationStatement.release(_stmt);
    }
  }

  @Override
  public List<EngagementDetail> getContentByEngagementId(final int engagementId) {
    // An engagement with no content yields an empty list, never null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Content WHERE engagementId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, engagementId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The index variables carry field names that differ from the fields their columns fill;
      // trust the setter calls instead. For example, the engagementId column fills rank and the
      // description column fills name.
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLocation");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Sized to the row count so the list does not grow while filling.
      final List<EngagementDetail> _result = new ArrayList<EngagementDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EngagementDetail _item;
        _item = new EngagementDetail();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpRank;
        // getInt cannot tell NULL apart from 0, so this check keeps a missing engagementId
        // distinct from engagement 0.
        if (_cursor.isNull(_cursorIndexOfRank)) {
          _tmpRank = null;
        } else {
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        }
        _item.setRank(_tmpRank);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setTitle(_tmpName);
        final String _tmpLabel;
        // description fills name, fileLocation fills label, link fills code and thumbnail fills
        // notes. This is the reverse of the insert binding, so a stored detail reads back into the
        // same fields.
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setName(_tmpLabel);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setLabel(_tmpCode);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setCode(_tmpNotes);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setNotes(_tmpType);
        final int _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
        _item.setType(_tmpFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<EngagementDetail>> observeContentByType(final int contentTypeId) {
    // Rows whose path is empty or NULL are both left out, since neither passes <> ''.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Content WHERE type = ? AND fileLocation <> ''", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentTypeId);
    // The callable runs on Room's query executor each time the Content table is reported changed,
    // and the LiveData emits the new list.
    return database.getInvalidationTracker().createLiveData(new String[]{"Content"}, false, new Callable<List<EngagementDetail>>() {
      @Override
      public List<EngagementDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(ContentDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLocation");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<EngagementDetail> _result = new ArrayList<EngagementDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EngagementDetail _item;
            _item = new EngagementDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Integer _tmpRank;
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpRank = null;
            } else {
              _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            }
            _item.setRank(_tmpRank);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setTitle(_tmpName);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setName(_tmpLabel);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setLabel(_tmpCode);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item.setCode(_tmpNotes);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setNotes(_tmpType);
            final int _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
            _item.setType(_tmpFavorite);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed, because the bound query is reused on every rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the pool only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Content getContent(final String pointUid) {
    // Requires the database to be an OctopusDatabase, or the cast throws ClassCastException. The
    // lookup and its result come entirely from the point DAO's getPointByUid.
    return ((OctopusDatabase) database).getPointDao().getPointByUid(pointUid);
  }
}
