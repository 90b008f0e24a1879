/*
 * Loads a CallNotificationModel through a NotificationModelListener on a worker thread, and
 * supplies the ids for call and missed-call notifications.
 */
package com.eldetor.pro.callstatepresenter.notifications;

import android.content.Context;

import androidx.annotation.WorkerThread;

public interface NotificationModelProvider {

    /**
     * Provide a notification model asynchronously
     */
    @WorkerThread
    void loadNotificationModelForUser(Context context, CallNotificationModel model, NotificationModelListener listener);


    int getCallNotificationId();

    int getMissedCallNotificationId();
}
