package com.galnonix.database.callback;

import androidx.annotation.NonNull;

/**
 * The callback used to pass some data from the accessor to the caller.
 * The data passed is released by the accessor afterwards.
 */
public interface ResultCallback<T> {

    /**
     * Called when a value is ready.
     */
    void accept(@NonNull T stream);

}
