/*
 * Receives Firebase Cloud Messaging callbacks and hands them to PushFacade. A new token is saved
 * and then topic subscriptions are renewed. An incoming message is logged, handled, and then
 * passed on for any future task it schedules. When the server reports deleted messages, only the
 * topic subscriptions are renewed.
 */
package com.galnonix.oip.app;

import androidx.annotation.NonNull;

import com.galnonix.oip.PushFacade;
import com.galnonix.oip.utility.PushLogger;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebasePushService extends FirebaseMessagingService {
    private static final String LOG_TAG = "FirebasePushService";

    @Override
    public void onNewToken(@NonNull String token) {
        // The token is saved before subscribing, so the subscription step can use the new token.
        PushFacade.savePushToken(getApplicationContext(), token);
        PushFacade.subscribeToTopics(getApplicationContext());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Logger.logDebug(LOG_TAG, remoteMessage.getData().toString());
        PushLogger.INSTANCE.logPushMessageAsync(remoteMessage);
        PushFacade.handlePushMessage(getApplicationContext(), remoteMessage);
        // Scheduling runs after immediate handling, with the same message.
        PushFacade.scheduleFutureTask(remoteMessage);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Logger.logDebug(LOG_TAG, "onDeletedMessages");
        // No attempt is made here to recover the deleted messages; the only step is to subscribe
        // to the topics again.
        PushFacade.subscribeToTopics(this);
    }
}
