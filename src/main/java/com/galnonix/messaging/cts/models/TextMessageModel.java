/*
 * A MessageModel subclass that can bold a highlight string inside its text. Its nested builder
 * builds a plain MessageModel first and then wraps it. Both create() and build() return this
 * subclass, so callers of the generic create() also get the highlighting type.
 */
package com.galnonix.messaging.cts.models;

import android.text.SpannableString;
import android.text.TextUtils;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.attachment.MessageTextUtils;

/**
 * This class is a wrapper of {@link MessageModel}
 */
public class TextMessageModel extends MessageModel {

    private String highlightText;

    /**
     * Keeps the parent builder's setters. create() is overridden so that code holding only a
     * MessageModelBuilder still gets a TextMessageModel.
     */
    public static class TextMessageModelBuilder extends MessageModel.MessageModelBuilder {

        private String highlightText;

        @Override
        public MessageModel create() {
            return build();
        }

        /**
         * Copies the base model through the wrapping constructor, then applies this builder's
         * highlight text. A null value leaves highlighting off.
         */
        public TextMessageModel build() {
            TextMessageModel textMessageModel = new TextMessageModel(super.build());
            textMessageModel.setHighlightText(highlightText);
            return textMessageModel;
        }
    }

    /**
     * The parameter is an already built MessageModel, not a builder. Its fields are read through
     * getters and passed to the base constructor in this order.
     */
    public TextMessageModel(MessageModel builder) {
        super(builder.getMessageId(), builder.getResentMessageId(), builder.getExternalMessageId(), builder.getConversationId(), builder.getMessage(), builder.getTimestamp(), builder.getStatus(), builder.isSentMessage(),
                builder.isNew(), builder.getSenderPhotoUri(), builder.getSenderId(), builder.getConversationName(), builder.isGroup(), builder.getSystemMessageType(), builder.getSenderName(), builder.getTransferType());
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    /**
     * Works like the attachment model: a null or empty highlight returns the base text, and any
     * other highlight rebuilds it through buildBoldText from its plain string form.
     */
    @Override
    public SpannableString getMessage() {
        SpannableString message = super.getMessage();
        if (!TextUtils.isEmpty(highlightText)) {
            message = MessageTextUtils.buildBoldText(highlightText, message.toString());
        }
        return message;
    }
}
