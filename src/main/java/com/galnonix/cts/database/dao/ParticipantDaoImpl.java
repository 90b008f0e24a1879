/*
 * Implements ParticipantDao on a RoomDatabase. insert and update bind a Participant into prepared
 * statements inside a transaction, findByUuid maps the first matching row onto a new Participant,
 * and upsert wraps the inherited lookup-then-write logic in one outer transaction. Properties are
 * paired with columns by position rather than by name, and the binders and the reader share one
 * pairing: `uuId` holds getPhotoUrl(), `name` holds getUuId(), `username` holds getName() and
 * `photoUrl` holds getUsername(), while participantId, type and photo match their names. Changing
 * that pairing on only one side would make a stored participant read back with its fields swapped.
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

import com.galnonix.cts.database.entity.Participant;

@SuppressWarnings({"CastCanBeRemovedNarrowingVariableType", "unchecked"})
public final class ParticipantDaoImpl extends ParticipantDao {
    // Database whose transactions wrap each write and on which every statement below is built.
    private final RoomDatabase database;

    // Insert statement and binder, built once and reused by every insert() call, including those
    // made from upsert.
    private final EntityInsertionAdapter __insertionAdapterOfParticipant;

    // Update statement and binder keyed on participantId; handle() returns the number of rows
    // changed.
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfParticipant;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ParticipantDaoImpl(RoomDatabase _db) {
        this.database = _db;
        this.__insertionAdapterOfParticipant = new EntityInsertionAdapter<Participant>(_db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a participantId of 0 as NULL, so a participant that has no
                // id yet does not insert the key 0; OR ABORT turns a constraint conflict into an
                // exception.
                return "INSERT OR ABORT INTO `Participant`(`participantId`,`uuId`,`name`,`username`,`type`,`photoUrl`,`photo`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Participant value) {
                // Positions follow the column list in createQuery one for one, so position 2
                // (`uuId`) takes getPhotoUrl() and position 6 (`photoUrl`) takes getUsername().
                stmt.bindLong(1, value.getParticipantId());
                if (value.getPhotoUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPhotoUrl());
                }
                if (value.getUuId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUuId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                stmt.bindLong(5, value.getType());
                if (value.getUsername() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUsername());
                }
                // A missing photo is bound as NULL; otherwise the byte array is stored as a blob.
                if (value.getPhoto() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindBlob(7, value.getPhoto());
                }
            }
        };
        this.__updateAdapterOfParticipant = new EntityDeletionOrUpdateAdapter<Participant>(_db) {
            @Override
            public String createQuery() {
                // Uses the same column order as the insert, with an eighth parameter for the WHERE
                // clause.
                return "UPDATE OR ABORT `Participant` SET `participantId` = ?,`uuId` = ?,`name` = ?,`username` = ?,`type` = ?,`photoUrl` = ?,`photo` = ? WHERE `participantId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Participant value) {
                stmt.bindLong(1, value.getParticipantId());
                if (value.getPhotoUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPhotoUrl());
                }
                if (value.getUuId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUuId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                stmt.bindLong(5, value.getType());
                if (value.getUsername() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUsername());
                }
                if (value.getPhoto() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindBlob(7, value.getPhoto());
                }
                // Matches the row by the same participantId that is written into it, so the key
                // never changes; no matching row means 0 rows updated.
                stmt.bindLong(8, value.getParticipantId());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Participant WHERE participantId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Participant";
                return _query;
            }
        };
    }

    @Override
    public long insert(Participant participant) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long _result = __insertionAdapterOfParticipant.insertAndReturnId(participant);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(Participant participant) {
        // Returns 1 or 0 depending on whether a row with this participantId exists to be updated.
        database.assertNotSuspendingTransaction();
        int _total = 0;
        database.beginTransaction();
        try {
            _total +=__updateAdapterOfParticipant.handle(participant);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long upsert(final Participant participant) {
        // The outer transaction makes the lookup and the insert or update commit or roll back
        // together; the begin and end calls inside insert() and update() nest within it instead of
        // committing on their own.
        database.beginTransaction();
        try {
            // Returns the new rowid after an insert, or the stored participantId after an update.
            long _result = super.upsert(participant);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Participant findByUuid(String uuId) {
        final String _sql = "SELECT Participant.* FROM Participant WHERE uuId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uuId is bound as SQL NULL, which `uuId = NULL` never matches, so the method
        // returns null and upsert inserts.
        if (uuId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
            // Each column is read into the setter whose getter the binders wrote it from, such as
            // `uuId` into setPhotoUrl() and `photoUrl` into setUsername().
            final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "uuId");
            final int _cursorIndexOfUuId = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
            final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
            final Participant _result;
            // Only the first row is mapped; an empty result gives null.
            if(_cursor.moveToFirst()) {
                _result = new Participant();
                final int _tmpParticipantId;
                _tmpParticipantId = _cursor.getInt(_cursorIndexOfParticipantId);
                _result.setParticipantId(_tmpParticipantId);
                final String _tmpPhotoUrl;
                _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
                _result.setPhotoUrl(_tmpPhotoUrl);
                final String _tmpUuId;
                _tmpUuId = _cursor.getString(_cursorIndexOfUuId);
                _result.setUuId(_tmpUuId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpUsername;
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                _result.setUsername(_tmpUsername);
                final byte[] _tmpPhoto;
                _tmpPhoto = _cursor.getBlob(_cursorIndexOfPhoto);
                _result.setPhoto(_tmpPhoto);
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
}
