package com.galnonix.oip.display.chat;

import android.text.SpannableString;

import com.galnonix.oip.database.entity.custom.ChatMessage;
import com.galnonix.oip.dataprovider.message.ChatUtility;

/**
 * The text a chat message shows: its title in bold on the first line, then its text.
 */
public final class MessageTextBuilder {
    private final ChatMessage message;

    public MessageTextBuilder(ChatMessage message) {
        this.message = message;
    }

    public SpannableString build() {
        return ChatUtility.getMessageWithTitle(message.getTitle(), message.getText());
    }
}
