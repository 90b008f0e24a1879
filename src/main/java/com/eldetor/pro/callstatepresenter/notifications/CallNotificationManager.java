/*
 * A process-wide singleton that forwards every CallNotificationController call to a delegate set
 * through setController. Each forwarding method first checks that a delegate exists and throws
 * IllegalStateException otherwise. So setController must run before any notification call,
 * including the getNotification and getNotificationId reads that the foreground service makes on
 * each start command.
 */
package com.eldetor.pro.callstatepresenter.notifications;

import android.app.Notification;
import android.content.Context;

import com.eldetor.pro.callstatepresenter.call.Call2;

public class CallNotificationManager implements CallNotificationController {

    /**
     * Created lazily on the first getInstance call and kept in this static field after that.
     */
    private static CallNotificationManager INSTANCE;

    /**
     * The delegate that does the actual work. It is null until setController is called and can be
     * replaced at any time, with later calls going to the newest one.
     */
    private CallNotificationController controller;

    /**
     * Checks INSTANCE once without a lock and again inside the class lock, so concurrent first
     * calls create only one instance.
     */
    public static CallNotificationManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CallNotificationManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CallNotificationManager();
                }
            }
        }
        return INSTANCE;
    }

    public void setController(CallNotificationController controller) {
        this.controller = controller;
    }

    @Override
    public void showCallNotificationAndNotify(Context context, String number, Call2.CallType callType, boolean incoming, NotificationCreatedListener listener) {
        ensureControllerSet();
        controller.showCallNotificationAndNotify(context, number, callType, incoming, listener);
    }

    @Override
    public void showCallNotification(Context context, String callerName, Call2.CallType callType, boolean incoming) {

        ensureControllerSet();
        controller.showCallNotification(context, callerName, callType, incoming);
    }

    @Override
    public void updateCallNotificationAndNotify(Context context, String number, Call2.CallType callType, boolean incoming, NotificationCreatedListener listener) {
        ensureControllerSet();
        controller.updateCallNotificationAndNotify(context, number, callType, incoming, listener);
    }


    @Override
    public void dismissNotifications(Context context) {
        ensureControllerSet();
        controller.dismissNotifications(context);
    }

    @Override
    public void updateCallNotification(Context context, String number, Call2.CallType callType, boolean incoming) {
        ensureControllerSet();
        controller.updateCallNotification(context, number, callType, incoming);
    }

    @Override
    public void setNotificationsEnabled(Context context, boolean enabled) {
        ensureControllerSet();
        controller.setNotificationsEnabled(context, enabled);
    }

    @Override
    public void showMissedCallNotification(Context context, String number, Call2.CallType callType) {
        ensureControllerSet();
        controller.showMissedCallNotification(context, number, callType);
    }

    @Override
    public Notification getNotification() {
        ensureControllerSet();
        return controller.getNotification();
    }

    @Override
    public int getNotificationId() {
        ensureControllerSet();
        return controller.getNotificationId();
    }

    /**
     * Guards every forwarding method, so a missing delegate fails fast with IllegalStateException
     * rather than a NullPointerException from the delegate call.
     */
    private void ensureControllerSet() {
        if (controller == null) {
            throw new IllegalStateException("CallNotificationController must be provided");
        }
    }
}
