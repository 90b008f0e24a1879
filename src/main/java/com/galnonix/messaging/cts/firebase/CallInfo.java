package com.galnonix.messaging.cts.firebase;

/**
 * A call that woke the app up: the call id, the chat (channel) it belongs to, the partner who
 * calls, and the name and avatar shown for it. Built by the WakeUpDataProvider and handed to the
 * CallWakeUpListeners.
 */
public class CallInfo {
    private final String callId;
    private final String channelUid;
    private final String callerUid;
    private final String name;
    private final String avatarUrl;

    public CallInfo(String callId, String channelUid, String callerUid, String name, String avatarUrl) {
        this.callId = callId;
        this.channelUid = channelUid;
        this.callerUid = callerUid;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getCallId() {
        return callId;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public String getCallerUid() {
        return callerUid;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
