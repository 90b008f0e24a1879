package com.galnonix.database;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.galnonix.database.callback.ResultMapper;

/**
 * Reference type used to access content from the phone's database.
 */
public class CursorAccessor extends DatabaseAccessor<Cursor> {

    CursorAccessor(UriLoader<Cursor> source) {
        super(source);
    }

    /**
     * Transforms a cursor or returns {@code defaultValue} if the result is null.
     *
     * @param transformer Receives the cursor on the same thread it was queried.
     *                    The cursor gets closed as soon as this callback completes.
     */
    public <Result> Result transformOrDefault(
            Context context,
            Result defaultValue,
            @NonNull ResultMapper<Cursor, Result> transformer) {
        // The default is also returned when the transformer itself returns null, not only when the
        // query yields no cursor.
        Result result = transform(context, transformer);
        if (result != null) {
            return result;
        }
        return defaultValue;
    }

    public <Result> Result query(Context context, Result defaultValue, @NonNull ResultMapper<Cursor, Result> transformer) {
        return transformOrDefault(context, defaultValue, transformer);
    }

}
