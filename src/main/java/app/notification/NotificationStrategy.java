/*
 * Base for push notification kinds: it holds the push data map and leaves title, message, tap
 * intent, id and storage key to subclasses. saveNotificationId records each posted id in a
 * preference string set under the subclass's key.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;

import lib.payment.core.storage.PreferenceHelper;
import lib.payment.core.storage.PreferenceStore;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Set;

public abstract class NotificationStrategy {
    public final Map<String, String> data;

    public abstract PendingIntent createPendingIntent(Context context);

    public abstract String getMessage(Context context);

    public abstract int getNotificationId();

    public abstract String getStorageKey();

    public abstract String getTitle(Context context);

    public NotificationStrategy(Map<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
    }

    // Adds the id to the set of notification ids kept under this strategy's storage key.
    public final void saveNotificationId(int id) {
        String storageKey = getStorageKey();
        Set<String> storedNotifications = PreferenceHelper.getStringSet$default(PreferenceStore.INSTANCE, storageKey, null, 2, null);
        // For an empty store the new set is a read-only one-element set; otherwise it is a fresh
        // mutable copy, so the stored set is not changed in place.
        Set<String> newSet = storedNotifications.isEmpty() ? SetsKt.setOf(String.valueOf(id)) : CollectionsKt.toMutableSet(storedNotifications);
        // This add must stay behind the same test, since adding to the set from setOf would throw
        // UnsupportedOperationException; a duplicate id leaves the set unchanged.
        if (!storedNotifications.isEmpty()) newSet.add(String.valueOf(id));
        PreferenceStore.INSTANCE.putStringSet(storageKey, newSet);
    }
}
