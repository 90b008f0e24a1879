/*
 * Notification strategy for a push carrying a TransactionId. Its id is derived from that value, so
 * one transaction always maps to the same notification id and tap request code. Tapping opens
 * HomeActivity or LoginActivity by the same visibility test as DefaultNotification, passing true
 * where that class passes false.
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

public final class PendingPaymentNotification extends NotificationStrategy {
    public static final Companion companion = new Companion();

    @Override
    public int getNotificationId() {
        String transactionId = data.get("TransactionId");
        // String.hashCode is fixed for a given string: for TransactionId "12" it is 49*31+50 =
        // 1569, so a repeat push for that transaction reuses 1569. Distinct ids with equal hashes
        // share a value, and a missing TransactionId gives 0.
        return transactionId != null ? transactionId.hashCode() : 0;
    }

    @Override
    public String getStorageKey() {
        // Kept apart from DefaultNotification's key, so pending-payment ids can be cancelled
        // without touching default ones.
        return "pendingPaymentsNotificationIds";
    }

    public PendingPaymentNotification(Map<String, String> data) {
        super(data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public String getTitle(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String title = context.getString(R.string.pending_payments);
        Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.pending_payments)");
        return title;
    }

    @Override
    public String getMessage(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A missing alert gives an empty message rather than null.
        String alert = data.get("alert");
        return alert != null ? alert : "";
    }

    @Override
    public PendingIntent createPendingIntent(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent resultIntent;
        // Same test as DefaultNotification: the home path is taken only if the app is visible and
        // the login screen is not.
        if (PaymentApplicationObserver.INSTANCE.isAppVisible() && !PaymentApplicationObserver.INSTANCE.isActivityVisible(LoginActivity.class)) {
            // true is passed here where DefaultNotification passes false; the same holds for the
            // LoginActivity intent below.
            Intent intent = HomeActivity.Companion.createIntent(context, true);
            if (!PaymentApplicationObserver.INSTANCE.isActivityVisible(HomeActivity.class)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            resultIntent = intent;
        } else {
            Intent loginIntent = LoginActivity.Companion.getIntent(context, true);
            
            loginIntent = loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intrinsics.checkExpressionValueIsNotNull(loginIntent, "resultIntent.addFlags(In…t.FLAG_ACTIVITY_NEW_TASK)");
            resultIntent = loginIntent;
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Intrinsics.checkExpressionValueIsNotNull(stackBuilder, "TaskStackBuilder.create(context)");
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        // The request code is the notification id,
        // so this intent keeps its own extras apart from DefaultNotification's.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent == null) {
            Intrinsics.throwNpe();
        }
        return pendingIntent;
    }

    public static final class Companion {}
}
