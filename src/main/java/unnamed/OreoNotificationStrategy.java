/*
 * Registers a call notification group and two channels on Oreo and later, then hands out builders
 * bound to one of those channels. Both channels have their sound cleared. The incoming-call
 * channel has high importance, and the missed-or-outgoing channel has default importance.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.galnonix.callinitializer.IconResources;

@RequiresApi(api = Build.VERSION_CODES.O)
public class OreoNotificationStrategy extends NotificationStrategy {

    public OreoNotificationStrategy() {
    }

    /**
     * The group is registered first so it already exists when the channels that name it as their
     * group are created.
     */
    @Override
    public void initialize(Context context) {
        createNotificationGroup(context);
        createMissedCallChannel(context);
        createIncomingCallChannel(context);
    }

    private void createNotificationGroup(Context context) {
        NotificationChannelGroup notificationGroup = new NotificationChannelGroup("OKI_CALL_NOTIFICATION_GROUP_ID", context.getString(IconResources.string.title_calls));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannelGroup(notificationGroup);
        }
    }

    /**
     * incoming true selects the high-importance incoming channel, and false the missed-or-outgoing
     * channel. Importance and sound come from the channel, not from the builder.
     */
    @Override
    public NotificationCompat.Builder createBuilder(Context context, boolean incoming) {
        if (incoming) {
            return new NotificationCompat.Builder(context, "OKI_INCOMING_CALL_NOTIFICATION_CHANNEL");
        }
        return new NotificationCompat.Builder(context, "OKI_MISSED_OUTGOING_CALL_NOTIFICATION_CHANNEL");
    }

    private void createIncomingCallChannel(Context context) {
        String name = context.getString(IconResources.string.notification_channel_incoming_call_name);
        NotificationChannel notificationChannel = new NotificationChannel("OKI_INCOMING_CALL_NOTIFICATION_CHANNEL", name, NotificationManager.IMPORTANCE_HIGH);
        // A null sound makes the channel silent even at high importance.
        notificationChannel.setSound(null, null);
        notificationChannel.setGroup("OKI_CALL_NOTIFICATION_GROUP_ID");
        registerChannel(context, notificationChannel);
    }

    private void createMissedCallChannel(Context context) {
        String name = context.getString(IconResources.string.notification_channel_call_name);
        NotificationChannel notificationChannel = new NotificationChannel("OKI_MISSED_OUTGOING_CALL_NOTIFICATION_CHANNEL", name, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setSound(null, null);
        notificationChannel.setGroup("OKI_CALL_NOTIFICATION_GROUP_ID");
        registerChannel(context, notificationChannel);
    }

    /**
     * Skips registration if the system service is unavailable. Registering an id that already
     * exists updates that channel rather than adding a second one.
     */
    private void registerChannel(Context context, NotificationChannel channel) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }
}
