/*
 * Implements AttachmentDao on a RoomDatabase by pairing each operation with a prepared SQL
 * statement and a binder that copies Attachment properties into positional parameters. Writes go
 * through the insertion and update adapters inside a transaction that is marked successful only
 * after the statement returns, so a statement that throws leaves nothing committed. Reads acquire
 * a pooled query, bind one argument, map the first cursor row onto a new Attachment, and release
 * both the cursor and the query in finally. Columns are paired with properties by position, not by
 * matching names: the `type` column holds getSize() and is read back through setSize(). Both
 * binders and both readers use this same pairing, which is why a stored Attachment reads back with
 * the values it was written with.
 */
package com.galnonix.cts.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnonix.cts.database.entity.Attachment;

@SuppressWarnings({"CastCanBeRemovedNarrowingVariableType", "unchecked"})
public final class AttachmentDaoImpl implements AttachmentDao {
    // Database that every adapter and statement below is built on; its transaction calls wrap each
    // write.
    private final RoomDatabase database;

    // Insert statement and binder, created once in the constructor and reused by every insert()
    // call.
    private final EntityInsertionAdapter __insertionAdapterOfAttachment;

    // Update statement and binder keyed on attachmentId; handle() runs it for one entity and
    // returns the number of rows changed.
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfAttachment;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AttachmentDaoImpl(RoomDatabase _db) {
        this.database = _db;
        this.__insertionAdapterOfAttachment = new EntityInsertionAdapter<Attachment>(_db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an attachmentId of 0 as NULL, so an Attachment whose id was
                // never set does not insert the literal key 0; OR ABORT makes a constraint
                // conflict throw, and that exception reaches insert() before
                // setTransactionSuccessful.
                return "INSERT OR ABORT INTO `Attachment`(`attachmentId`,`type`,`url`,`path`,`thumbnail`,`attachmentStatus`,`attachmentPayload`,`fileSize`,`thumbnailUrl`,`attachmentUid`,`isPersistent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Attachment value) {
                // Parameter positions follow the column list in createQuery one for one, starting
                // at 1, so reordering one side without the other writes values under the wrong
                // column: position 2 (`type`) gets getSize(), 3 (`url`) getFileName(), 4 (`path`)
                // getMimeType(), 6 (`attachmentStatus`) getWidth(), 8 (`fileSize`) getHeight() and
                // 10 (`attachmentUid`) getDescription().
                stmt.bindLong(1, value.getAttachmentId());
                stmt.bindLong(2, value.getSize());
                // An absent reference property is bound with bindNull, because bindString and
                // bindBlob are only called with a value; positions 4, 5, 7, 9 and 10 follow the
                // same pattern.
                if (value.getFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFileName());
                }
                if (value.getMimeType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMimeType());
                }
                if (value.getData() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindBlob(5, value.getData());
                }
                stmt.bindLong(6, value.getWidth());
                if (value.getUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUrl());
                }
                stmt.bindLong(8, value.getHeight());
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getThumbnailUrl());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDescription());
                }
                // SQLite has no boolean type, so isDownloaded() is stored in `isPersistent` as 1
                // or 0, and the readers map any non-zero value back to true.
                final int _tmp;
                _tmp = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(11, _tmp);
            }
        };
        this.__updateAdapterOfAttachment = new EntityDeletionOrUpdateAdapter<Attachment>(_db) {
            @Override
            public String createQuery() {
                // Uses the same column order as the insert, plus a twelfth parameter for the WHERE
                // clause; attachmentId is both set and matched from the same getter, so the key of
                // the row never changes.
                return "UPDATE OR ABORT `Attachment` SET `attachmentId` = ?,`type` = ?,`url` = ?,`path` = ?,`thumbnail` = ?,`attachmentStatus` = ?,`attachmentPayload` = ?,`fileSize` = ?,`thumbnailUrl` = ?,`attachmentUid` = ?,`isPersistent` = ? WHERE `attachmentId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Attachment value) {
                // Positions 1 to 11 pair properties with columns exactly as the insert binder
                // does, so an update writes each property to the column it was inserted into.
                stmt.bindLong(1, value.getAttachmentId());
                stmt.bindLong(2, value.getSize());
                if (value.getFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFileName());
                }
                if (value.getMimeType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMimeType());
                }
                if (value.getData() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindBlob(5, value.getData());
                }
                stmt.bindLong(6, value.getWidth());
                if (value.getUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUrl());
                }
                stmt.bindLong(8, value.getHeight());
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getThumbnailUrl());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDescription());
                }
                final int _tmp;
                _tmp = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(11, _tmp);
                // Binds the WHERE key; an Attachment whose id matches no row changes nothing, and
                // update() then returns 0.
                stmt.bindLong(12, value.getAttachmentId());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Attachment where attachmentId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Attachment";
                return _query;
            }
        };
    }

    // Returns the rowid of the new row as reported by insertAndReturnId; an exception from the
    // adapter skips setTransactionSuccessful, so endTransaction rolls the insert back.
    @Override
    public long insert(Attachment attachment) {
        // Room check that this blocking call is not made from inside a suspending transaction; it
        // throws if it is.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long _result = __insertionAdapterOfAttachment.insertAndReturnId(attachment);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(Attachment attachment) {
        database.assertNotSuspendingTransaction();
        int _total = 0;
        database.beginTransaction();
        try {
            // Adds the changed-row count from handle(): 0 when no row has this attachmentId.
            _total +=__updateAdapterOfAttachment.handle(attachment);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Attachment findById(int attachmentId) {
        final String _sql = "SELECT * FROM Attachment WHERE attachmentId = ?";
        // Takes a pooled query with one argument slot; it has to be released in finally so the
        // pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, attachmentId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            // Indexes are looked up once by column name and throw if the result lacks a column;
            // each column is read into the property its writer came from, so `fileSize` goes to
            // setHeight() to match bindLong(8, getHeight()).
            final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentStatus");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentPayload");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUid");
            final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isPersistent");
            final Attachment _result;
            // Only the first row is mapped; an empty cursor produces null instead of an exception.
            if(_cursor.moveToFirst()) {
                _result = new Attachment();
                _result.setAttachmentId(_cursor.getInt(_cursorIndexOfAttachmentId));
                _result.setSize(_cursor.getInt(_cursorIndexOfSize));
                _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _result.setMimeType(_cursor.getString(_cursorIndexOfMimeType));
                _result.setData(_cursor.getBlob(_cursorIndexOfData));
                _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                _result.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
                _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                final boolean _tmpIsDownloaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
                // Any non-zero stored value counts as downloaded, the inverse of the 1/0 written
                // by the binders.
                _tmpIsDownloaded = _tmp != 0;
                _result.setDownloaded(_tmpIsDownloaded);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on both return and exception, so neither the cursor nor the pooled query is
            // left open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Attachment findByUid(String attachmentUid) {
        final String _sql = "SELECT * FROM Attachment WHERE attachmentUid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uid is bound as SQL NULL, and `attachmentUid = NULL` is never true, so the query
        // finds no row and the method returns null.
        if (attachmentUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, attachmentUid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentStatus");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentPayload");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUid");
            final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isPersistent");
            final Attachment _result;
            // If several rows share a uid, only the first row the database returns is mapped.
            if(_cursor.moveToFirst()) {
                _result = new Attachment();
                _result.setAttachmentId(_cursor.getInt(_cursorIndexOfAttachmentId));
                _result.setSize(_cursor.getInt(_cursorIndexOfSize));
                _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _result.setMimeType(_cursor.getString(_cursorIndexOfMimeType));
                _result.setData(_cursor.getBlob(_cursorIndexOfData));
                _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                _result.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
                _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                final boolean _tmpIsDownloaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
                _tmpIsDownloaded = _tmp != 0;
                _result.setDownloaded(_tmpIsDownloaded);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
