/*
 * Stores and reads Location rows through Room. insert binds each entity field to an INSERT OR
 * REPLACE statement inside a transaction, and getAll maps every row back into a Location. Two
 * observable queries join location with channellocation (and channel) and are rerun whenever one
 * of those tables changes. deleteOrphanLocations removes rows that no channel and no engagement
 * links to. Every method works on the RoomDatabase given to the constructor, and
 * findByEngagementId hands off to the coupon DAO, which requires that database to be an
 * OctopusDatabase.
 */
package com.galnonix.oip.database.dao;

import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.database.OctopusDatabase;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnonix.oip.database.entity.Location;
import com.galnonix.oip.database.entity.custom.GeoLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of {@link LocationDao}.
 */
public final class LocationDaoImpl implements LocationDao {
    /**
     * Shared by every method here; the adapter and statement below are built against it once, in
     * the constructor.
     */
    private final RoomDatabase database;
    /**
     * Reused for every insert; Room compiles its INSERT statement from createQuery and binds one
     * Location per call through bind.
     */
    private final EntityInsertionAdapter<Location> insertionAdapterOfLocation;
    /**
     * A reusable DELETE FROM Location statement tied to the same database.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public LocationDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Location location) {
                // Position 1 feeds nullif(?, 0), so an id of 0 is inserted as NULL and the key is
                // generated by the table, while an id of 7 writes or replaces the row with id 7.
                statement.bindLong(1, location.getId());
                // Nullable text must go through bindNull, because bindString on an Android SQLite
                // statement rejects a null value; uid, title, address and description all follow
                // this pattern.
                if (location.getUid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, location.getUid());
                }
                // Positions 3 to 5 must stay in step with the column order in createQuery.
                statement.bindDouble(3, location.getLatitude());
                statement.bindDouble(4, location.getLongitude());
                statement.bindDouble(5, location.getRadius());
                if (location.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, location.getTitle());
                }
                if (location.getAddress() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, location.getAddress());
                }
                if (location.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, location.getDescription());
                }
            }

            @Override
            public String createQuery() {
                // The eight placeholders match bind positions 1 to 8 in this column order; adding
                // a column means changing both places together.
                return "INSERT OR REPLACE INTO `Location` (`id`,`uid`,`latitude`,`longitude`,`radius`,`title`,`address`,`description`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Location";
            }
        };
    }

    @Override
    public long insert(Location location) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long insertedId;
        try {
            // Returns the row id of the written row; under REPLACE an existing row with the same
            // key is removed first.
            insertedId = insertionAdapterOfLocation.insertAndReturnId(location);
            database.setTransactionSuccessful();
        } finally {
            // If insertAndReturnId throws, setTransactionSuccessful is skipped, so ending the
            // transaction rolls the insert back and the exception propagates.
            database.endTransaction();
        }
        return insertedId;
    }

    @Override
    public List<Location> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM location", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<Location> list;
        try {
            // Throws if a column is missing, so a renamed column fails at once rather than reading
            // the wrong index.
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int indexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int indexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int indexOfRadius = CursorUtil.getColumnIndexOrThrow(cursor, "radius");
            int indexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            // Sized to the row count; an empty table yields an empty list, never null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Location location = new Location();
                location.setId(cursor.getInt(indexOfId));
                // getString returns null for a NULL column, mirroring the bindNull calls on
                // insert.
                location.setUid(cursor.getString(indexOfUid));
                location.setLatitude(cursor.getDouble(indexOfLatitude));
                location.setLongitude(cursor.getDouble(indexOfLongitude));
                location.setRadius(cursor.getDouble(indexOfRadius));
                location.setTitle(cursor.getString(indexOfTitle));
                location.setAddress(cursor.getString(indexOfAddress));
                location.setDescription(cursor.getString(indexOfDescription));
                list.add(location);
            }
        } finally {
            // The cursor is closed and the query returned to Room's pool even if mapping throws;
            // the query must not be used after release.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public LiveData<List<Location>> findLiveByChannelId(int channelId) {
        // Only locations linked to the given channel through channellocation are returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT location.* FROM location JOIN channellocation ON location.id = channellocation.locationId WHERE channellocation.channelId = ?",
                1);
        query.bindLong(1, channelId);
        // Reruns the callable whenever location or channellocation is invalidated, so observers
        // see edits to either the locations or the links.
        return database.getInvalidationTracker()
                .createLiveData(new String[]{"location", "channellocation"}, false, new Callable<List<Location>>() {
            @Override
            public List<Location> call() {
                // The same bound query is reused on every rerun, so it is not released here; only
                // finalize releases it.
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<Location> list;
                try {
                    int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int indexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int indexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int indexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int indexOfRadius = CursorUtil.getColumnIndexOrThrow(cursor, "radius");
                    int indexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Location location = new Location();
                        location.setId(cursor.getInt(indexOfId));
                        location.setUid(cursor.getString(indexOfUid));
                        location.setLatitude(cursor.getDouble(indexOfLatitude));
                        location.setLongitude(cursor.getDouble(indexOfLongitude));
                        location.setRadius(cursor.getDouble(indexOfRadius));
                        location.setTitle(cursor.getString(indexOfTitle));
                        location.setAddress(cursor.getString(indexOfAddress));
                        location.setDescription(cursor.getString(indexOfDescription));
                        list.add(location);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // Returns the query to Room's pool once this callable is garbage-collected, after
                // no rerun can need it.
                query.release();
            }
        });
    }

    @Override
    public LiveData<List<GeoLocation>> getChannelLocations() {
        // Aliases rename channel columns to the GeoLocation names read below. Only followed
        // channels (isFollowing = 1) are included, and a location linked to two followed channels
        // yields two rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT location.latitude, location.longitude, channel.icon as locationIcon, channel.name as title, channel.description as description, channel.uid as channelUid, location.radius as radius FROM location JOIN channellocation ON location.id = channellocation.locationId JOIN channel ON channellocation.channelId = channel.id WHERE channel.isFollowing = 1 ",
                0);
        return database.getInvalidationTracker()
                .createLiveData(new String[]{"location", "channellocation", "channel"}, false, new Callable<List<GeoLocation>>() {
            @Override
            public List<GeoLocation> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<GeoLocation> list;
                try {
                    int indexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int indexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int indexOfLocationIcon = CursorUtil.getColumnIndexOrThrow(cursor, "locationIcon");
                    int indexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int indexOfChannelUid = CursorUtil.getColumnIndexOrThrow(cursor, "channelUid");
                    int indexOfRadius = CursorUtil.getColumnIndexOrThrow(cursor, "radius");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        GeoLocation geoLocation = new GeoLocation();
                        geoLocation.setLatitude(cursor.getDouble(indexOfLatitude));
                        geoLocation.setLongitude(cursor.getDouble(indexOfLongitude));
                        geoLocation.setLocationIcon(cursor.getString(indexOfLocationIcon));
                        geoLocation.setTitle(cursor.getString(indexOfTitle));
                        geoLocation.setDescription(cursor.getString(indexOfDescription));
                        geoLocation.setChannelUid(cursor.getString(indexOfChannelUid));
                        geoLocation.setRadius(cursor.getInt(indexOfRadius));
                        list.add(geoLocation);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void deleteOrphanLocations() {
        database.assertNotSuspendingTransaction();
        // Compiled for this call only, rather than shared like deleteAllStatement. A location
        // survives if its id appears in ChannelLocation.locationId or in
        // EngagementLocation.locationId.
        final SupportSQLiteStatement statement = database.compileStatement("DELETE FROM Location WHERE id NOT IN (SELECT locationId FROM ChannelLocation) AND id NOT IN (SELECT locationId FROM EngagementLocation)");
        database.beginTransaction();
        try {
            // The count of deleted rows is not used.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Closed after the transaction ends; an IOException from close is ignored, so it
            // cannot hide the outcome of the delete.
            try {
                statement.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public ScheduledEngagement findByEngagementId(final int engagementId) {
        // The cast throws ClassCastException unless the database passed to the constructor is an
        // OctopusDatabase.
        return ((OctopusDatabase) database).getCouponDao().getEngagementDetails(engagementId);
    }
}
