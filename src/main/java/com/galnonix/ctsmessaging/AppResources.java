package com.galnonix.ctsmessaging;

import com.galnonix.messaging.cts.R;

/**
 * The chat library's resource ids, as held in R.
 */
public final class AppResources {

    public static final class Strings {
        public static final int no_internet_connection = R.string.no_internet_connection;
    }
}
