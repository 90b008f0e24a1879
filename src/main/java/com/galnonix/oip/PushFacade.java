/*
 * Routes Firebase push events to two receivers: the shared FirebaseManager and the payment library
 * facade. Token saves and incoming messages go to both, with the manager first. Scheduling and
 * topic subscription go to the manager alone.
 */
package com.galnonix.oip;

import android.content.Context;

import com.galnonix.oip.dataprovider.firebase.FirebaseManager;
import com.galnonix.oip.dataprovider.paymentsdk.PaymentLibFacade;
import com.galnonix.oip.dataprovider.subscription.FirebasePushSubscription;
import com.galnonix.oip.dataprovider.subscription.PushSubscription;
import com.google.firebase.messaging.RemoteMessage;

public class PushFacade {

    /**
     * Created once when the class loads and shared by every static method, as is the subscription
     * that getPushSubscription returns each time.
     */
    private static FirebaseManager firebaseManager = new FirebaseManager();
    private static PushSubscription pushSubscription = new FirebasePushSubscription();

    public static void savePushToken(Context context, String deviceToken) {
        firebaseManager.savePushToken(context, deviceToken);
        // The payment library gets the same device token after the manager has stored it.
        PaymentLibFacade.INSTANCE.savePushToken(deviceToken);
    }

    public static void handlePushMessage(Context context, RemoteMessage remoteMessage) {
        firebaseManager.handleMessageData(context, remoteMessage);
        // The payment library gets only remoteMessage.getData(), after the Firebase manager has handled
        // the full message.
        PaymentLibFacade.INSTANCE.processPushMessage(remoteMessage.getData());
    }

    public static void scheduleFutureTask(RemoteMessage remoteMessage) {
        firebaseManager.scheduleFutureTaskIfNeeded(remoteMessage);
    }

    public static void subscribeToTopics(Context context) {
        firebaseManager.subscribeToTopics(context);
    }

    public static PushSubscription getPushSubscription() {
        return pushSubscription;
    }
}
