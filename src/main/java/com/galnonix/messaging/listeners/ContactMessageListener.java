/*
 * Declares the callbacks a contact message reports to its handler: preview, open and action
 * events, each given the Android Context and the ContactMessageModel involved.
 */
package com.galnonix.messaging.listeners;

import android.content.Context;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.message_models.ContactMessageModel;

public abstract class ContactMessageListener extends MessageListener<ContactMessageModel> {

    public abstract void onPreview(Context context, ContactMessageModel model);
    public abstract void onOpen(Context context, ContactMessageModel model);
    public abstract void onAction(Context context, ContactMessageModel model);
}
