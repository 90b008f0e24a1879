/*
 * Reports errors as a string resource id for display.
 */
package com.galnonix.messaging.playback;

import androidx.annotation.StringRes;

public interface ErrorListener {
    void onError(@StringRes int messageId);
}
