/*
 * Wraps chat message data for the messaging core, built either as a new outgoing message or from a
 * stored Engagement. Any error text is shown as a bold title line above the message body.
 */
package com.galnonix.oip.dataprovider.message.models;

import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.oip.database.entity.custom.Engagement;
import com.galnonix.oip.dataprovider.message.ChatUtility;
import com.galnonix.oip.display.chat.TitledMessage;
import com.galnonix.utilitylibrary.DateTimeUtility;

import java.util.Date;

public class TextMessageModel extends MessageModel {
    private static final String DEFAULT_MESSAGE_UUID = "";
    private static final int DEFAULT_MESSAGE_ID = 0;
    private static final int DEFAULT_STATUS = 0;
    private String mErrorText;

    public TextMessageModel(long conversationId, String messageContent, boolean isFromAgentType,
                            boolean isMessageRead, Uri imageUri, String contentType) {
        // New messages get id 0, an empty UUID, the current time and status 0, which is the same
        // value isSuccessful compares against.
        super(DEFAULT_MESSAGE_ID, DEFAULT_MESSAGE_UUID, String.valueOf(conversationId), SpannableString.valueOf(messageContent),
                DateTimeUtility.formatDate(new Date()), DEFAULT_STATUS, isFromAgentType, isMessageRead, imageUri, contentType);
    }

    public TextMessageModel(Engagement entity) {
        super(entity.getId(), entity.getCategory(), String.valueOf(entity.getOwnerName()), SpannableString.valueOf(new TitledMessage(entity).buildTitledText()),
                DateTimeUtility.formatDate(entity.getStartDate()), entity.getViewCount(), entity.isActive(), entity.isPinned(), Uri.parse(entity.getSummary()),
                entity.getStatus());
    }

    public boolean isSuccessful() {
        return getStatus() == DEFAULT_STATUS;
    }

    public void setErrorText(String errorText) {
        mErrorText = errorText;
    }

    @Override
    public SpannableString getMessage() {
        SpannableString message = super.getMessage();
        if (!TextUtils.isEmpty(mErrorText)) {
            // When error text is set, it becomes the bold first line and the stored message
            // follows after a newline. A new text is built on each call.
            message = ChatUtility.getMessageWithTitle(mErrorText, message.toString());
        }
        return message;
    }

    public int getConversationIdInt() {
        // Integer.parseInt throws NumberFormatException when the stored id text is not a number
        // within the int range. An example is a long id above 2147483647 passed to the first
        // constructor.
        return Integer.parseInt(super.getConversationId());
    }
}
