/*
 * Singleton that shows a new-messages notification for an end user by handing the messages to the
 * inherited showNotification. The base is built with a fixed tag string, and each call passes null
 * as the third argument and the constant 901010 as the last.
 */
package com.galnonix.messaging.cts.notification;

import android.content.Context;

import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.messaging.core.MessageModel;

import kotlin.jvm.internal.Intrinsics;

public final class EndUserNotificationManager extends ShowNotificationBase {

    public static final EndUserNotificationManager INSTANCE = new EndUserNotificationManager();
    private EndUserNotificationManager() {
        super("ShowNotificationManagerEndUser");
    }

    public final void showNewMessagesNotification(Context appContext, CtsUser ctsUser, MessageModel[] newMessageModels, boolean vibrate) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(ctsUser, "ctsUser");
        Intrinsics.checkNotNullParameter(newMessageModels, "newMessageModels");
        showNotification(appContext, ctsUser, null, vibrate, newMessageModels, 901010);
    }

}
