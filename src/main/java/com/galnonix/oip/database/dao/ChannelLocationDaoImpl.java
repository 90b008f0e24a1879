/*
 * Implements ChannelLocationDao against a RoomDatabase. Writes use one insertion adapter and one
 * reusable delete statement, each inside a transaction, and the read binds its id to a pooled
 * query and copies each cursor row into a new ChannelLocation.
 */
package com.galnonix.oip.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnonix.oip.database.entity.ChannelLocation;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ChannelLocationDaoImpl implements ChannelLocationDao {
    /**
     * The single database that every statement and transaction here runs on.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the INSERT OR REPLACE for one entity or a list.
     */
    private final EntityInsertionAdapter<ChannelLocation> __insertionAdapterOfChannelLocation;

    /**
     * One compiled DELETE that is reused on each call and must be released after use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteLocationsForChannel;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ChannelLocationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChannelLocation = new EntityInsertionAdapter<ChannelLocation>(__db) {
            @Override
            public String createQuery() {
                // Columns are listed in the same order as the bind indexes below.
                return "INSERT OR REPLACE INTO `ChannelLocation` (`channelId`,`locationId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelLocation value) {
                // SQLite bind indexes start at 1, so channelId is bound first and locationId
                // second.
                stmt.bindLong(1, value.getChannelId());
                stmt.bindLong(2, value.getLocationId());
            }
        };
        this.__preparedStmtOfDeleteLocationsForChannel = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM channelLocation WHERE channelId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ChannelLocation";
                return _query;
            }
        };
    }

    @Override
    public void insertChannelLocation(ChannelLocation item) {
        // Throws if the current thread is in a suspending transaction, where this blocking call
        // would not be allowed.
        __db.assertNotSuspendingTransaction();
        // The transaction also makes a list insert all or nothing; without
        // setTransactionSuccessful the end call rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfChannelLocation.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertChannelLocations(List<ChannelLocation> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChannelLocation.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteLocationsForChannel(int channelId) {
        __db.assertNotSuspendingTransaction();
        // Acquire hands out the shared statement, which must not be used by two callers at once
        // until it is released below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocationsForChannel.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, channelId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The release happens in finally so the statement goes back to the pool even if the
            // delete throws.
            __preparedStmtOfDeleteLocationsForChannel.release(_stmt);
        }
    }

    @Override
    public List<ChannelLocation> getLocationsForChannel(int channelId) {
        final String _sql = "SELECT * FROM channelLocation WHERE channelId = ?";
        // Takes a pooled query with room for one argument; it is returned to the pool in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, channelId);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if the result has no such column, rather than reading a wrong index.
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
            // Sizing the list by the row count avoids growing it; no rows give an empty list.
            final List<ChannelLocation> _result = new ArrayList<ChannelLocation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChannelLocation _item = new ChannelLocation();
                _item.setChannelId(_cursor.getInt(_cursorIndexOfChannelId));
                _item.setLocationId(_cursor.getInt(_cursorIndexOfLocationId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
