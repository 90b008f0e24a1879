package com.galnonix.ctsmessaging.base.settings;

/**
 * Settings of the chat client. groupCreation is sent as the poll's IsAppActive flag: the app
 * polls while it runs.
 */
public final class MessagingSettings {

    private static final MessagingSettings instance = new MessagingSettings();

    private final boolean groupCreation = true;

    private MessagingSettings() {
    }

    public static MessagingSettings getInstance() {
        return instance;
    }

    public boolean isGroupCreation() {
        return groupCreation;
    }
}
