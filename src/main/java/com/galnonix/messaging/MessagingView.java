package com.galnonix.messaging;

import android.content.Context;

import com.galnonix.messaging.core.MessageModel;

import java.util.List;

/**
 * Views that want to display messages must have a MessagingView interface
 */

public interface MessagingView {
    /**
     * Register view for receiving latest messages
     *
     * @param listener listener
     *                 メッセージを受け取ったときのリスナーになる
     */
    void registerForMessages(MessageListener2 listener);

    /**
     * Register view for sending typing status
     *
     * @param listener listener
     */

    void registerForTypingStatus(TypingStatusListener listener);

    /**
     * Invoke request through the attached Active Presenter to send the message
     *
     * @param context     context of the view which displays messages
     *                    メッセージを表示するコンテキスト
     * @param messageBody message text to send
     */
    void sendMessage(Context context, String messageBody);


    /**
     * Instructs view to display the keyboard for inputting messages
     *
     * @param messageInput view display
     *                     メッセージの入力を表示するメッセージキーボード表示状態を通知
     */
    void shouldDisplayMessageKeyboard(MessageInputView messageInput);

    /**
     * Mark messages as read
     */
    void markMessagesAsRead(List<MessageModel> messages);

    /**
     * View is alerted when message edit text changes
     *
     * @param text current message text
     */
    void messageTextChanged(String text);
    /**
     * grantResults[i] is expected to belong to permissions[i], in the same order as the platform's
     * permission result callback.
     */
    void showPermissionSettingsDialog(Context context, String permissions[], int[] grantResults);
}
