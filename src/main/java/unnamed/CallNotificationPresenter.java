/*
 * Builds and posts the ongoing call notification. Every show and update entry point leads into
 * showCallNotificationAndNotify. That method takes the call's name and number, lets the provider
 * fill in the model on TaskExecutor2's background executor, and then posts on the main thread
 * through CallNotificationUtils under the provider's call notification id. The enabled flag gates
 * new posts, and appContext, which is set on each show, is the context getNotification searches
 * with.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.galnonix.utilitylibrary.TaskExecutor2;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.notifications.CallNotificationController;
import com.eldetor.pro.callstatepresenter.notifications.NotificationCreatedListener;
import com.eldetor.pro.callstatepresenter.notifications.CallNotificationModel;
import com.eldetor.pro.callstatepresenter.notifications.NotificationModelProvider;

/**
 * Posts the call notification for the current call. The app's NotificationModelProvider supplies
 * the caller's picture off the main thread and the notification ids.
 */
public class CallNotificationPresenter implements CallNotificationController {
    private final NotificationModelProvider provider;
    /**
     * volatile so that a change made by setNotificationsEnabled on one thread is seen by the next
     * show on another thread.
     */
    private volatile boolean enabled = true;
    private Context appContext;

    public CallNotificationPresenter(NotificationModelProvider provider) {
        this.provider = provider;
    }

    @Override
    public void showCallNotification(Context context, String callId, Call2.CallType callType, boolean notify) {
        showCallNotificationAndNotify(context, callId, callType, notify, null);
    }

    /**
     * The listener hears once the notification is posted, on the main thread.
     */
    @Override
    public void showCallNotificationAndNotify(Context context, String callId, Call2.CallType callType,
                                              boolean notify, NotificationCreatedListener listener) {
        // Stored before the enabled check, so getNotification still works while posting is turned
        // off.
        appContext = context.getApplicationContext();
        if (!enabled) {
            return;
        }
        Call2 call = CallManager.getInstance().getCall(callId);
        // If CallManager no longer knows the id, the model is built with a null name and number
        // but keeps the given type and notify flag.
        CallNotificationModel model = call == null ? new CallNotificationModel(null, null, callType, notify)
                : new CallNotificationModel(call.getDisplayName(), call.getNumber(), callType, notify);
        TaskExecutor2.execute(() -> provider.loadNotificationModelForUser(appContext, model,
                (loadedContext, loaded) -> TaskExecutor2.runOnMainThread(() -> {
                    CallNotificationUtils.updateCallNotification(appContext, notify, getNotificationId(), loaded.getAvatar());
                    if (listener != null) {
                        listener.onNotificationCreated();
                    }
                })));
    }

    @Override
    public void updateCallNotificationAndNotify(Context context, String callId, Call2.CallType callType,
                                                boolean notify, NotificationCreatedListener listener) {
        // Updating is the same as showing: the model is rebuilt and the notification is posted
        // again under the same id.
        showCallNotificationAndNotify(context, callId, callType, notify, listener);
    }

    @Override
    public void updateCallNotification(Context context, String callId, Call2.CallType callType, boolean notify) {
        showCallNotificationAndNotify(context, callId, callType, notify, null);
    }

    @Override
    public void dismissNotifications(Context context) {
        CallNotificationUtils.cancelNotification(context, getNotificationId());
    }

    /**
     * Turning notifications back on posts the current call's notification again.
     */
    @Override
    public void setNotificationsEnabled(Context context, boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            // Posts again straight away with notify false and a null avatar, without going through
            // the provider.
            CallNotificationUtils.updateCallNotification(context, false, getNotificationId(), null);
        } else {
            dismissNotifications(context);
        }
    }

    @Override
    public void showMissedCallNotification(Context context, String number, Call2.CallType callType) {
        // The number fills both the name argument and the number argument; the id comes from the
        // provider's missed-call getter.
        CallNotificationUtils.showMissedCallNotification(context.getApplicationContext(), number, number, callType,
                provider.getMissedCallNotificationId(), null, null);
    }

    /**
     * The call notification currently posted, or null.
     */
    @Override
    public Notification getNotification() {
        if (appContext == null) {
            return null;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Searches the app's active notifications for the provider's call notification id; if none
        // matches, the method returns null.
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            if (posted.getId() == getNotificationId()) {
                return posted.getNotification();
            }
        }
        return null;
    }

    @Override
    public int getNotificationId() {
        // Read from the provider on every call and never cached here.
        return provider.getCallNotificationId();
    }
}
