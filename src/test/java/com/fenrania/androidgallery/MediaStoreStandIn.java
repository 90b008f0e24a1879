/*
 * Backs queries on the media store authority during tests with an in-memory SQLite database that
 * holds one table per media kind, all with the same columns. register has Robolectric create the
 * provider and run onCreate, which builds the tables. After that, add and insert write rows into
 * the table named by the URI's second path segment. query, update and delete pass the caller's
 * arguments straight to that table.
 */
package com.fenrania.androidgallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import org.robolectric.Robolectric;

/**
 * The system's media store for the tests: one in-memory table per media kind (images, video,
 * audio), queried with the caller's own projection, selection and order.
 */
public class MediaStoreStandIn extends ContentProvider {

    private SQLiteDatabase database;

    public static MediaStoreStandIn register() {
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // Passing null gives a database that lives only in memory, so every registered provider
        // starts with empty tables.
        database = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video", "audio"}) {
            database.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT,"
                    + " date_modified INTEGER, title TEXT, mime_type TEXT, _size INTEGER, duration INTEGER,"
                    + " is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER, is_music INTEGER)");
        }
        return true;
    }

    /** content://media/external/images/media → images. */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    /**
     * Fills only the path, bucket and modification time, leaving the other columns null, and lets
     * SQLite assign _id through insert.
     */
    public void add(Uri uri, String path, String bucket, long modified) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("bucket_display_name", bucket);
        values.put("date_modified", modified);
        insert(uri, values);
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] args, String order) {
        return database.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // The row id from SQLite is appended to the caller's URI. If the insert fails, SQLite
        // returns -1 and that is appended as it is.
        return ContentUris.withAppendedId(uri, database.insert(table(uri), null, values));
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Only audio URIs report a MIME type; images and video give null.
        return "audio".equals(table(uri)) ? "audio/mp3" : null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] args) {
        return database.delete(table(uri), selection, args);
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] args) {
        return database.update(table(uri), values, selection, args);
    }
}
