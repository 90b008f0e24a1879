package app.notification;

import android.app.PendingIntent;
import android.content.Context;

import app.preference.PreferenceHelper;
import app.preference.PreferenceStore;

import g.a.ae;
import g.a.i_2;
import g.f.b.k;

import java.util.Map;
import java.util.Set;

/**
 * Supplies the title, text, tap action, id and storage key for one kind of push. data is the raw
 * push payload.
 */
public abstract class NotificationStrategy {
    public final Map<String, String> data;

    public abstract PendingIntent createPendingIntent(Context context);

    public abstract String getMessage(Context context);

    public abstract int getNotificationId();

    public abstract String getStorageKey();

    public abstract String getTitle(Context context);

    public NotificationStrategy(Map<String, String> data) {
        k.b(data, "data");
        this.data = data;
    }

    // Adds the id to the set of notification ids kept under this strategy's storage key.
    public final void saveNotificationId(int id) {
        String storageKey = getStorageKey();
        Set<String> storedNotifications = PreferenceHelper.getStringSet$default(PreferenceStore.INSTANCE, storageKey, null, 2, null);
        // Ids are kept as decimal strings in a set, so saving an id already present leaves a
        // single entry. cancelNotifications parses them back with Integer.parseInt.
        Set<String> newSet = storedNotifications.isEmpty() ? ae.a(String.valueOf(id)) : i_2.f(storedNotifications);
        if (!storedNotifications.isEmpty()) newSet.add(String.valueOf(id));
        PreferenceStore.INSTANCE.putStringSet(storageKey, newSet);
    }
}
