/*
 * Holds the fields of one chat summary: uid, name, avatar URL, last message and timestamp. Only
 * the uid, name and last message have getters.
 */
package com.galnonix.messaging.cts.sync;

public class ChatSummary {

    private String uid;
    private String name;
    private String lastMessage;
    private long timestamp;
    private String avatarUrl;

    /**
     * The argument order differs from the field order: the avatar URL comes third and the last
     * message fourth.
     */
    public ChatSummary(String uid, String name, String avatarUrl, String lastMessage, long timestamp) {
        this.uid = uid;
        this.name = name;
        this.lastMessage = lastMessage;
        this.timestamp = timestamp;
        this.avatarUrl = avatarUrl;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
