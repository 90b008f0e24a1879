/*
 * Lazily creates one shared factory that picks the Oreo or legacy strategy by platform version,
 * initializes it once, and delegates builder creation to it.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.galnonix.utilitylibrary.AndroidVersion;

public class NotificationBuilderFactory {

    private static volatile NotificationBuilderFactory instance = null;

    private NotificationStrategy strategy;

    /**
     * Double-checked locking on a volatile field creates the instance once. Only the first
     * caller's context initializes the strategy; later contexts are not used here.
     */
    public static NotificationBuilderFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationBuilderFactory.class) {
                if (instance == null) {
                    instance = new NotificationBuilderFactory(context);
                }
            }
        }
        return instance;
    }

    private NotificationBuilderFactory(Context context) {
        if (AndroidVersion.isAtLeastOreo()) {
            strategy = new OreoNotificationStrategy();
        } else {
            strategy = new LegacyNotificationStrategy();
        }
        strategy.initialize(context);
    }

    NotificationCompat.Builder createBuilder(Context context, boolean incoming) {
        return strategy.createBuilder(context, incoming);
    }
}
