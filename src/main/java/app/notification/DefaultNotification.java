/*
 * Notification strategy for a push with an alert but no transaction id: the title is the info
 * string and the message is the alert text. Tapping opens HomeActivity when the app is visible
 * past login, and LoginActivity otherwise. Ids are random, while every tap intent shares one
 * request code.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.galnonix.payment.R;
import com.galnonix.payment.home.ui.HomeActivity;
import com.galnonix.payment.lifecycle.PaymentApplicationObserver;
import com.galnonix.payment.login.ui.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Random;

public final class DefaultNotification extends NotificationStrategy {
    @Override
    public int getNotificationId() {
        // Returns a new random int on each call, possibly negative, so a caller must read it once
        // and reuse that value; PushNotificationHandler does so for both posting and saving.
        return new Random().nextInt();
    }

    @Override
    public String getStorageKey() {
        // saveNotificationId records this strategy's ids under this key, and the same key can be
        // passed to cancelNotifications to clear them.
        return "defaultNotificationIds";
    }

    public DefaultNotification(Map<String, String> data) {
        super(data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public PendingIntent createPendingIntent(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent resultIntent;
        // The home path needs the app visible and LoginActivity not visible; for example, a
        // visible login screen sends the tap to LoginActivity even though the app is in view.
        if (PaymentApplicationObserver.INSTANCE.isAppVisible() && !PaymentApplicationObserver.INSTANCE.isActivityVisible(LoginActivity.class)) {
            Intent intent = HomeActivity.Companion.createIntent(context, false);
            if (!PaymentApplicationObserver.INSTANCE.isActivityVisible(HomeActivity.class)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            resultIntent = intent;
        } else {
            Intent loginIntent = LoginActivity.Companion.getIntent(context, false);

            loginIntent = loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intrinsics.checkExpressionValueIsNotNull(loginIntent, "resultIntent.addFlags(In…t.FLAG_ACTIVITY_NEW_TASK)");
            resultIntent = loginIntent;
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Intrinsics.checkExpressionValueIsNotNull(stackBuilder, "TaskStackBuilder.create(context)");
        // Parent activities declared for the target are placed beneath it, so pressing back from
        // the opened screen goes through them.
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        // Default notifications share request code
        // 258, so an equal intent's PendingIntent takes the newest extras.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(258, PendingIntent.FLAG_UPDATE_CURRENT);
        // getPendingIntent may return null; that is turned into a NullPointerException rather than
        // handed on.
        if (pendingIntent == null) {
            Intrinsics.throwNpe();
        }
        return pendingIntent;
    }

    @Override
    public String getTitle(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String title = context.getString(R.string.info);
        Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.info)");
        return title;
    }

    @Override
    public String getMessage(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String alert = data.get("alert");
        return alert != null ? alert : "";
    }
}
