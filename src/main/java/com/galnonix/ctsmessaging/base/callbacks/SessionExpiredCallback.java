/*
 * App-wide hook, stored in AppSession, that ApiActionBase calls with its Context on a 401
 * response.
 */
package com.galnonix.ctsmessaging.base.callbacks;

import android.content.Context;

public interface SessionExpiredCallback {
    void onSessionExpired(Context context);
}
