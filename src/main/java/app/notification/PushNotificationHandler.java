/*
 * Turns incoming push data into a posted notification and can later cancel posted ones.
 * showNotification picks a strategy, announces its kind through a LiveData, builds and posts the
 * notification, then records its id. cancelNotifications reads the ids recorded under a storage
 * key, cancels each and empties the set.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.MutableLiveData;

import lib.payment.core.storage.PreferenceHelper;
import lib.payment.core.storage.PreferenceStore;

import com.galnonix.payment.R;
import com.galnonix.utilitylibrary.NotificationHelper;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Set;

public final class PushNotificationHandler {
    /**
     * Must be set before showNotification runs, or before cancelNotifications finds stored ids;
     * otherwise a NullPointerException is thrown.
     */
    public static Context appContext;
    public static final PushNotificationHandler instance = new PushNotificationHandler();
    /**
     * postValue hands the value to the main thread, so observers see it later; if several pushes
     * arrive before delivery, only the last kind is seen.
     */
    public static final MutableLiveData<NotificationType> notificationTypeLiveData = new MutableLiveData<>();

    public final void showNotification(Map<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Data without an alert key is ignored: nothing is posted, saved or announced.
        if (data.containsKey("alert")) {
            NotificationStrategy notificationStrategy;
            Intrinsics.checkParameterIsNotNull(data, "data");
            // A pending payment push carries both a transaction id and an alert text.
            if (!(data.containsKey("TransactionId") && data.containsKey("alert"))) {
                // With alert already present, the choice rests on TransactionId alone: {alert,
                // TransactionId} gives PENDING_PAYMENT and {alert} alone gives DEFAULT.
                notificationTypeLiveData.postValue(NotificationType.DEFAULT);
                notificationStrategy = new DefaultNotification(data);
            } else {
                notificationTypeLiveData.postValue(NotificationType.PENDING_PAYMENT);
                notificationStrategy = new PendingPaymentNotification(data);
            }
            Context it = appContext;
            if (it == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkParameterIsNotNull(it, "context");
            Notification notification = NotificationHelper.createNotificationWithStyle(it, notificationStrategy.getTitle(it), notificationStrategy.getMessage(it), R.drawable.payments_icon, it.getString(R.string.default_notification_channel_id), null, notificationStrategy.createPendingIntent(it), true);
            String channelId = it.getString(R.string.default_notification_channel_id);
            // The id is read once and used for both posting and saving, which matters for
            // DefaultNotification, where each call returns a new random value.
            int notificationId = notificationStrategy.getNotificationId();
            NotificationHelper.notifyDefaultChannel(it, channelId, notificationId, notification);
            notificationStrategy.saveNotificationId(notificationId);
        }
    }

    // Cancels every notification whose id is stored under the key, then clears the stored ids.
    public final void cancelNotifications(String key) {
        Set<String> storedNotifications = PreferenceHelper.getStringSet$default(PreferenceStore.INSTANCE, key, null, 2, null);
        if (!storedNotifications.isEmpty()) {
            Iterable notificationIds = CollectionsKt.toMutableSet(storedNotifications);
            
            Context context = appContext;
            if (context == null) {
                Intrinsics.throwNpe();
            }
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            Intrinsics.checkExpressionValueIsNotNull(notificationManager, "NotificationManagerCompa…rom(applicationContext!!)");
            for (Object element : notificationIds) {
                String it = (String) element;
                // Stored strings come from String.valueOf(int), so they parse back, including
                // negative random ids such as -5.
                notificationManager.cancel(Integer.parseInt(it));
            }
            // Emptying the set after cancelling means a second call with the same key finds
            // nothing and does nothing.
            PreferenceStore.INSTANCE.putStringSet(key, SetsKt.emptySet());
        }
    }

    public enum NotificationType {
        PENDING_PAYMENT,
        DEFAULT;
        
        NotificationType() { }
    }
}
