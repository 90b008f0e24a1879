/*
 * Single-method callback passed as the listener to showCallNotificationAndNotify and
 * updateCallNotificationAndNotify.
 */
package com.eldetor.pro.callstatepresenter.notifications;

public interface NotificationCreatedListener {

    void onNotificationCreated();
}
