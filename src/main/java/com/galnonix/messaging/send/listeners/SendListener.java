/*
 * Callbacks for send progress: start, a result carrying NotificationData, or an error text.
 */
package com.galnonix.messaging.send.listeners;

import com.galnonix.messaging.core.notification.NotificationData;

public interface SendListener {

    void onStart();

    void onResult(NotificationData result);

    void onError(String message);
}
