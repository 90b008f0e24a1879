/*
 * Declares the operations for showing, updating and dismissing call and missed-call notifications
 * and for exposing the current notification and its id. CallNotificationManager forwards every
 * call to one implementation of this contract, and ForegroundNotificationService reads
 * getNotificationId and getNotification when it starts.
 */
package com.eldetor.pro.callstatepresenter.notifications;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.Nullable;

import com.eldetor.pro.callstatepresenter.call.Call2;

public interface CallNotificationController {

    /**
     * Show a call notification
     */
    void showCallNotification(Context context, String callerName, Call2.CallType callType, boolean incoming);

    /**
     * Show a call notification
     */
    void showCallNotificationAndNotify(Context context, final String number,
                                       Call2.CallType callType,
                                       final boolean incoming,
                                       final NotificationCreatedListener listener);

    void updateCallNotificationAndNotify(Context context, final String number,
                                         Call2.CallType callType,
                                         final boolean incoming,
                                         final NotificationCreatedListener listener);

    void updateCallNotification(Context context, final String number, Call2.CallType callType,
                                final boolean incoming);

    void dismissNotifications(Context context);

    void setNotificationsEnabled(Context context, boolean enabled);

    /**
     * Show the missed call notification for an incoming call that was not answered
     */
    void showMissedCallNotification(Context context, String number, Call2.CallType callType);

    /**
     * May return null, and ForegroundNotificationService passes the result unchecked to
     * startForeground.
     */
    @Nullable
    Notification getNotification();

    /**
     * The id returned here is the one the foreground service passes to startForeground.
     */
    int getNotificationId();
}
