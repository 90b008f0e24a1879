/*
 * Base class for push actions, giving subclasses a helper that turns a space-separated uid string
 * into a list.
 */
package com.galnonix.oip.dataprovider.subscription;

import kotlin.text.StringsKt;

import java.util.List;

public abstract class PushTopicAction {
    private final String separator = " ";

    public final List<String> generateUidList(String data) {
        // Null input gives null. Splitting on a single space means doubled spaces produce empty
        // entries, so "a  b" gives a, an empty string, and b.
        return data != null ? StringsKt.split(data, new String[]{this.separator}, false, 0) : null;
    }

    public abstract boolean pushAction();
}
