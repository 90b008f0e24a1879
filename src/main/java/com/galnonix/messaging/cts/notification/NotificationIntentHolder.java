/*
 * Process-wide holder that implements NotificationIntentProvider by forwarding both calls to a
 * provider installed through setProvider. setProvider must run before either getter, since the
 * forwarding methods dereference provider and throw NullPointerException while it is null.
 */
package com.galnonix.messaging.cts.notification;

import android.app.PendingIntent;
import android.content.Context;

import com.galnonix.ctsmessaging.base.user.CtsUser;

public class NotificationIntentHolder implements NotificationIntentProvider {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile NotificationIntentHolder INSTANCE = null;

    public static NotificationIntentHolder getInstance() {
        if (INSTANCE == null)
            synchronized(NotificationIntentHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NotificationIntentHolder();
                }
            }
        return INSTANCE;
    }

    private NotificationIntentProvider provider;

    private NotificationIntentHolder() {
    }

    /**
     * Replaces any earlier provider; later calls go to the new one.
     */
    public void setProvider(NotificationIntentProvider notificationIntentProvider) {
        this.provider = notificationIntentProvider;
    }

    @Override
    public PendingIntent getMessageThreadIntent(Context context, String ctsThreadUid, String conversationName, CtsUser sender) {
        return provider.getMessageThreadIntent(context, ctsThreadUid, conversationName, sender);
    }

    @Override
    public PendingIntent getInboxThread(Context context, String ctsUid) {
        return provider.getInboxThread(context, ctsUid);
    }
}
