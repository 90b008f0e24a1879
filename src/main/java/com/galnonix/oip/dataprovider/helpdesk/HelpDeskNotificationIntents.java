/*
 * Builds the pending intents that chat notifications fire: a message notification opens
 * ChatActivity on its thread, and a grouped inbox notification opens ChannelChatsActivity.
 */
package com.galnonix.oip.dataprovider.helpdesk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.messaging.cts.notification.NotificationIntentProvider;
import com.galnonix.oip.display.chat.ChannelChatsActivity;
import com.galnonix.oip.display.chat.ChatActivity;

/**
 * What a chat notification opens: the chat of its thread, or the list of chats for a group of
 * notifications.
 */
public class HelpDeskNotificationIntents implements NotificationIntentProvider {

    @Override
    public PendingIntent getMessageThreadIntent(Context context, String ctsThreadUid, String conversationName, CtsUser sender) {
        Intent intent = ChatActivity.createIntent(context, ctsThreadUid);
        // The thread uid's hash is the request code, so each thread gets its own pending intent,
        // and FLAG_UPDATE_CURRENT refreshes only the one for the same thread.
        return PendingIntent.getActivity(context, ctsThreadUid.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public PendingIntent getInboxThread(Context context, String ctsUid) {
        Intent intent = new Intent(context, ChannelChatsActivity.class);
        // Request code 0 and a bare intent, so every inbox notification shares, and updates, one
        // pending intent.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
