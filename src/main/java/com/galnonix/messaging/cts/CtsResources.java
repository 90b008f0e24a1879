package com.galnonix.messaging.cts;

/**
 * The chat screens' resource ids, as held in R.
 */
public final class CtsResources {

    public static final class StringRes2 {
        public static final int file_deleted_from_storage = R.string.file_deleted_from_storage;
        public static final int typing_status_text = R.string.typing_status_text;
    }
}
