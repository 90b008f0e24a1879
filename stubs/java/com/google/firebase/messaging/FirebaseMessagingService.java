package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging): the
 * service the push client starts with a message or a new token. Google's push backend is not
 * rebuilt, so nothing starts it here but an intent of the two actions below: a message's data
 * comes as the intent's string extras ("from" is its sender), a token as the extra "token".
 */
public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    private final Executor worker = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Each intent is handled off the main thread, on the service's own worker, as the library does. */
    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        worker.execute(() -> {
            if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
                RemoteMessage.Builder builder = new RemoteMessage.Builder(extras.getString("from"));
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    // "from" stays among the entries too: RemoteMessage.getFrom() reads the sender there
                    if (value instanceof String) builder.addData(key, (String) value);
                }
                onMessageReceived(builder.build());
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }
}
