/*
 * Contract for building the PendingIntents that notifications attach, one that opens a message
 * thread and one that opens an inbox thread.
 */
package com.galnonix.messaging.cts.notification;

import android.app.PendingIntent;
import android.content.Context;

import com.galnonix.ctsmessaging.base.user.CtsUser;

public interface NotificationIntentProvider {
    PendingIntent getMessageThreadIntent(Context context, String ctsThreadUid, String conversationName, CtsUser sender);

    PendingIntent getInboxThread(Context context, String ctsUid);
}
