/*
 * Interface for receiving Firebase messages. Defaults holds a static default body that routes each
 * message to the CtsFirebaseManager singleton.
 */
package com.galnonix.messaging.cts.firebase;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public interface FirebaseMessageHandler {

    void onMessageReceived(Context context, RemoteMessage remoteMessage);

    final class Defaults {
        /**
         * The message and context pass unchanged to CtsFirebaseManager.onMessage.
         */
        public static void onMessageReceived(FirebaseMessageHandler _this, Context context,
            RemoteMessage remoteMessage) {
            CtsFirebaseManager.getInstance().onMessage(context, remoteMessage);
        }
    }
}
