package com.galnonix.messaging.cts.thread;

/**
 * The wake-up sent to a chat partner when a call starts (POST wakeUp through
 * CallNotifier.fetchNetworkThread). The controller reads it as the arguments of
 * MessageRepository.fetchMessagePage: getMessage is the call id, getSenderName the chat engagement
 * uid, getConversationId the call type and getUrl the wake-up type.
 */
public class PushPayload {
    private final String callId;
    private final String chatEngagementUid;
    private final int callType;
    private final int wakeUpType;

    public PushPayload(String callId, String chatEngagementUid, int callType, int wakeUpType) {
        this.callId = callId;
        this.chatEngagementUid = chatEngagementUid;
        this.callType = callType;
        this.wakeUpType = wakeUpType;
    }

    public String getMessage() {
        return callId;
    }

    public String getSenderName() {
        return chatEngagementUid;
    }

    public int getConversationId() {
        return callType;
    }

    public int getUrl() {
        return wakeUpType;
    }
}
