/*
 * Verifies CallLogUtils.deleteCallLogEntry against a fake call-log content provider registered
 * under the real CallLog authority, so the utility's resolver calls land in an in-memory SQLite
 * table. Each test registers the provider afresh, which seeds three rows, then deletes id 2 and
 * reads the remaining numbers back through CursorQuery, highest id first. The two tests differ
 * only in the granted permissions: with the call-log permissions the middle row goes, and without
 * them all three stay.
 */
package com.galnonix.utilitylibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import com.galnonix.database.CursorQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallLogDeleteTest {

    /** The phone's call log: rows in an in-memory table. */
    public static class CallLogProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so each registration starts from the three
            // seeded rows and nothing persists between tests.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT)");
            // No _id is given, so SQLite assigns 1, 2 and 3 in insertion order, which makes id 2
            // the second number.
            for (String number : new String[]{"+15550001", "+15550002", "+15550003"}) {
                ContentValues values = new ContentValues();
                values.put(CallLog.Calls.NUMBER, number);
                db.insert("calls", null, values);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("calls", projection, selection, args, null, null, sort);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("calls", selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registering under CallLog.AUTHORITY routes CallLog.Calls.CONTENT_URI to this provider
        // for the test's resolver.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
    }

    private List<String> numbers() {
        // Sorting by _id descending yields the numbers newest-first, which is the order the
        // expected lists are written in.
        return CursorQuery.builder(CallLog.Calls.CONTENT_URI)
                .setProjection(CallLog.Calls.NUMBER)
                .setSortOrder(CallLog.Calls._ID + " DESC")
                .build()
                .transformOrDefault(app, new ArrayList<String>(), cursor -> {
                    List<String> numbers = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        numbers.add(cursor.getString(0));
                    }
                    return numbers;
                });
    }

    @Test
    public void anEntryIsDeletedByItsId() {
        // The full set of phone and call-log permissions is granted here; the other test grants
        // only the two phone permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS);

        CallLogUtils.deleteCallLogEntry(app, 2);

        // Rows 3 and 1 remain, in descending id order, so the delete removed _id 2 and nothing
        // else.
        assertEquals(Arrays.asList("+15550003", "+15550001"), numbers());
    }

    @Test
    public void withoutCallLogPermissionNothingIsDeleted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);

        CallLogUtils.deleteCallLogEntry(app, 2);

        // All three rows remain. The delete call itself must also return normally, since an
        // exception would fail this test.
        assertEquals(3, numbers().size());
    }
}
