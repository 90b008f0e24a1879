/*
 * Callback through which a NotificationModelProvider hands back a CallNotificationModel along with
 * a Context.
 */
package com.eldetor.pro.callstatepresenter.notifications;

import android.content.Context;

public interface NotificationModelListener {

    void onNotificationModelLoaded(
            Context context,
            CallNotificationModel model);
}
