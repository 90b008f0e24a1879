/*
 * Concrete conversation fragment that routes sends to the presenter and toggles text input from
 * presenter input events. It uses the partner's uid as the thread title and the partner's username
 * as the getSenderPhotoUrl value.
 */
package com.galnonix.messaging.cts.views;

import android.content.Context;

import com.galnonix.cts.database.message.MessageWithParties;
import com.galnonix.messaging.MessageInputView;
import com.galnonix.messaging.core.MessageModel;

public class CtsMessageThreadFragment extends CtsMessageThreadFragmentBase {

    @Override
    public void shouldDisplayMessageKeyboard(MessageInputView messageInput) {
        // Each event sets input visibility and, when showKeyboard is true, scrolls the message
        // list to its end.
        presenter.observeMessageInput(this, (present, showKeyboard) -> updateKeyboard(messageInput, present, showKeyboard));
    }

    private void updateKeyboard(MessageInputView messageInput, boolean present, boolean showKeyboard) {
        messageInput.displayTextInput(present);
        // Empty here; subclasses can override it to react to each input change.
        handleOneWayChatSnackBarVisibility();
        if (showKeyboard) {
            scrollMessageRecyclerToTheEnd();
        }
    }

    @Override
    public void sendMessage(Context context, String msg) {
        // Unlike the base sendMessage, this one does not call saveDraft after sending.
        presenter.sendText(context, msg);
    }

    @Override
    public void onSendAttachmentMessage(MessageModel... messages) {
        presenter.sendAttachmentMessages(getContext(), messages);
    }

    @Override
    String getThreadTitle(MessageWithParties threadWithPersons) {
        return threadWithPersons.getPartner().getUuId();
    }

    @Override
    String getSenderPhotoUrl(MessageWithParties threadWithPersons) {
        return threadWithPersons.getPartner().getUsername();
    }

    @Override
    void updateToolbarTitle(MessageWithParties threadWithPersons) {
        chatName = getThreadTitle(threadWithPersons);
        setupToolbarTitle(chatName, username);
    }

    public void handleOneWayChatSnackBarVisibility() {}

}
