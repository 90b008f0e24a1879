/*
 * Builds an inbox row display model from one thread summary joined with its parties. It picks a
 * plain or attachment message builder, fills in the preview text, names, timestamp and unread
 * count, and sets fixed values for direction, silencing, subtitle and pinning. Subclasses supply
 * the contact, the group rule and the row's unread count. Callers finish the returned builder
 * themselves.
 */
package com.galnonix.messaging.cts.thread2;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.entity.Participant;
import com.galnonix.cts.database.message.MessageWithParties;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.R;
import com.galnonix.messaging.cts.attachment.MessageTextUtils;
import com.galnonix.messaging.display_models.InboxListDisplayModel;

public abstract class InboxItemViewModel extends ViewModel {

    InboxListDisplayModel.InboxListDisplayModelBuilder buildInboxItem(Context context, MessageWithParties threadSummary) {
        InboxListDisplayModel.InboxListDisplayModelBuilder builder = new InboxListDisplayModel.InboxListDisplayModelBuilder();
        final MessageModel.MessageModelBuilder messageModelBuilder;
        // A send state of -1 gives a plain message. Any other value gives an attachment builder
        // that stores the send state as its file size, so 2048 gives a file size of 2048.
        if(threadSummary.getSendState() == -1){
            messageModelBuilder = new MessageModel.MessageModelBuilder();
        }else {
            AttachmentMessageModel.AttachmentMessageModelBuilder attachmentBuilder = new AttachmentMessageModel.AttachmentMessageModelBuilder();
            attachmentBuilder.setFileSize(threadSummary.getSendState());
            messageModelBuilder = attachmentBuilder;
        }

        messageModelBuilder.setConversationId(threadSummary.getExternalId());
        // type 3 shows an app specific text or the engagement status instead of the message text
        if(threadSummary.getAttachmentType() == 3){
            // This is a database read on the calling thread. When a user interface is registered,
            // text is set only if the message row is missing or its retry count is exactly 3. A
            // found row with any other retry count leaves the message text unset.
            Message2 message = DataProvider.getInstance().getDatabase().messageDao().findById(threadSummary.getId());
            if(CtsSdk.instance.getUserInterface() != null) {
                if(message == null || message.getRetryCount() == 3){
                    messageModelBuilder.setMessage(CtsSdk.instance.getUserInterface().getAppSpecificMessageInboxText(context, message));
                }
            }else{
                messageModelBuilder.setMessage(context.getString(R.string.engagement_status));
            }
        }else{
            // For other attachment types, the preview text is the summary's conversation name, or
            // an empty string when that name is null.
            messageModelBuilder.setMessage(new SpannableString((threadSummary.getConversationName() != null) ? threadSummary.getConversationName() : ""));
        }
        final Participant contact = getContact(threadSummary);
        // getContact must not return null, because it is dereferenced here and twice more below.
        // The contact's uuid is shown when it is non-empty, and the name is shown otherwise.
        final String conversationName = TextUtils.isEmpty(contact.getUuId()) ? contact.getName() : contact.getUuId();
        messageModelBuilder.setConversationName(conversationName);
        // A missing timestamp gives an empty string rather than a formatted date.
        messageModelBuilder.setTimestamp(threadSummary.getTimestamp() != null ? MessageTextUtils.formatDate(threadSummary.getTimestamp()) :"");
        messageModelBuilder.setSenderId(getContact(threadSummary).getPhotoUrl());
        messageModelBuilder.setSenderName(conversationName);
        messageModelBuilder.setUnreadCount(threadSummary.getUnreadCount());
        messageModelBuilder.setIsSentMessage(isGroup(threadSummary));

        final String recipient = getContact(threadSummary).getUsername();
        // When the contact's username is null, no sender photo URI is set.
        if(recipient != null){
            messageModelBuilder.setSenderPhotoUri(Uri.parse(recipient));
        }
        // The message model's unread count comes from the summary, while the row's own unread
        // count comes from the subclass's getUnreadCount.
        builder.setMessage(messageModelBuilder.create());
        builder.setOutgoing(false);
        builder.setUnreadCount(getUnreadCount(threadSummary));
        builder.setSilenced(true);
        builder.setSubtitle("0");
        builder.setPinned(false);
        return builder;
    }

    abstract Participant getContact(MessageWithParties item);
    protected abstract boolean isGroup(MessageWithParties item);
    protected abstract int getUnreadCount(MessageWithParties item);
}
