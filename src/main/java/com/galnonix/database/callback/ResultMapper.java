package com.galnonix.database.callback;

import androidx.annotation.NonNull;

/**
 * Maps the result type to another type.
 */
public interface ResultMapper<T, R> {

    /**
     * Runs before the source is released, even when this throws.
     */
    R apply(@NonNull T source);

}
