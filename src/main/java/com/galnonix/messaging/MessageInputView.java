/*
 * Lets a view show text input, told whether the user is SMS-restricted.
 */
package com.galnonix.messaging;

public interface MessageInputView {
    void displayTextInput(boolean smsRestrictedUser);
}
