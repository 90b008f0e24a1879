/*
 * Contract for version-specific notification setup: initialize once, then create builders per
 * notification.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public abstract class NotificationStrategy {
    public abstract void initialize(Context context);

    abstract NotificationCompat.Builder createBuilder(Context context, boolean incoming);
}
