/*
 * Minimal view contract: a context, and a way to close its activity.
 */
package com.galnonix.messaging.userinfo;

import android.content.Context;

public interface BaseView<T> {
    void finishActivity();

    Context getContext();
}
