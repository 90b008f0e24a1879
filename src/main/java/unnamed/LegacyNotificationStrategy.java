/*
 * Supplies builders for versions before Oreo. Every builder gets maximum priority and the
 * incoming-call channel id whatever the incoming flag is, and initialization does nothing.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;

class LegacyNotificationStrategy extends NotificationStrategy {

    public LegacyNotificationStrategy() {
    }

    @Override
    NotificationCompat.Builder createBuilder(Context context, boolean incoming) {
        return new NotificationCompat.Builder(context, "OKI_INCOMING_CALL_NOTIFICATION_CHANNEL").setPriority(NotificationCompat.PRIORITY_MAX);
    }

    @Override
    public void initialize(Context context) {
    }
}
