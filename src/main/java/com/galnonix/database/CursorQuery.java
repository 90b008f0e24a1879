/*
 * Loads a Cursor by querying a content Uri through the application context's content resolver.
 * QueryBuilder collects the query parts and builds an immutable CursorQuery, which it wraps in a
 * CursorAccessor. DatabaseAccessor then calls load to run the query and release to close the
 * cursor once its callback or mapper finishes.
 */
package com.galnonix.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContentResolverCompat;
import androidx.core.os.CancellationSignal;

import java.util.Arrays;

/**
 * Class used to obtain a cursor from the database.
 * Uses the appropriate APIs to issue queries to the database.
 *
 * @see DatabaseAccessor
 */
public class CursorQuery extends UriLoader<Cursor> {

    /**
     * A null projection returns all columns, a null selection all rows, and a null sortOrder the
     * provider's default order.
     */
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;
    private final CancellationSignal cancellationSignal;

    @Override
    public Cursor load(Context context) {
        // May return null when the resolver yields no cursor; DatabaseAccessor treats that as no
        // result.
        return query(context);
    }

    @Override
    void release(@Nullable Cursor resultStream) {
        // Called by DatabaseAccessor after every use, including on a null result or a thrown
        // callback.
        closeCursor(resultStream);
    }

    private CursorQuery(@NonNull Uri uri,
                          @Nullable String[] projection,
                          @Nullable String selection,
                          @Nullable String[] selectionArgs,
                          @Nullable String sortOrder,
                          @Nullable CancellationSignal cancellationSignal) {
        // The superclass keeps the Uri, which query reads as the inherited field.
        super(uri);
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
        this.cancellationSignal = cancellationSignal;
    }

    /**
     * Uses the application context's resolver, so the query does not depend on the lifetime of the
     * calling component.
     */
    public Cursor query(Context context) {
        return ContentResolverCompat.query(
                context.getApplicationContext().getContentResolver(),
                uri,
                this.projection,
                this.selection,
                selectionArgs,
                sortOrder,
                cancellationSignal);
    }

    /**
     * Null-safe and skips closed cursors, so releasing the same cursor twice is harmless.
     */
    void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    public String toString() {
        // Arrays.toString prints null arrays as "null", so an unset projection shows as
        // mProjection=null.
        return "Query{" +
                "mProjection=" + Arrays.toString(projection) +
                ", mSelection='" + selection + '\'' +
                ", mSelectionArgs=" + Arrays.toString(selectionArgs) +
                ", mSortOrder='" + sortOrder + '\'' +
                ", mCancellationSignal=" + cancellationSignal +
                '}';
    }

    public static QueryBuilder builder(Uri uri) {
        return new QueryBuilder(uri);
    }

    public static class QueryBuilder {

        private final Uri uri;

        private String[] projection;
        private String selection;
        private String[] selectionArgs;
        private String sortOrder;
        private CancellationSignal cancellationSignal;

        QueryBuilder(Uri uri) {
            this.uri = uri;
        }

        /**
         * The varargs array is stored as given, not copied. Calling it with no arguments stores an
         * empty array, not null.
         */
        public QueryBuilder setProjection(@NonNull String... projection) {
            this.projection = projection;
            return this;
        }

        public QueryBuilder setSelection(@NonNull String selection) {
            this.selection = selection;
            return this;
        }

        public QueryBuilder setSortOrder(@NonNull String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        /**
         * projection, selection and sortOrder are aliases that delegate to the matching setters.
         */
        public QueryBuilder projection(@NonNull String... projection) {
            return setProjection(projection);
        }

        public QueryBuilder selection(@NonNull String selection) {
            return setSelection(selection);
        }

        public QueryBuilder sortOrder(@NonNull String sortOrder) {
            return setSortOrder(sortOrder);
        }

        /**
         * Each call builds a new CursorQuery from the builder's current values, so the builder can
         * be changed and built again; array fields stay shared with those earlier queries.
         */
        public CursorAccessor build() {
            return new CursorAccessor(
                    new CursorQuery(
                            uri,
                            projection,
                            selection,
                            selectionArgs,
                            sortOrder,
                            cancellationSignal));
        }
    }

}
