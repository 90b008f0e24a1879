/*
 * Gson request body for a system message: a type code plus either a SystemMessageValue or a
 * DurationPayload, with each constructor setting only one of them. With Gson's default null
 * handling, the unset field is omitted, and messageRef appears under its field name because it has
 * no SerializedName.
 */
package com.galnonix.messaging.cts.request;

import com.galnonix.ctsmessaging.entity.SystemMessageValue;
import com.galnonix.messaging.calls.DurationPayload;
import com.google.gson.annotations.SerializedName;

public class SystemMessageRequest {

    @SerializedName("SystemMessageType")
    public int systemMessageType;

    @SerializedName("SystemMessageValue")
    public SystemMessageValue systemMessageValue;

    public DurationPayload messageRef;

    public SystemMessageRequest(int systemMessageType, SystemMessageValue systemMessageValue) {
        this.systemMessageType = systemMessageType;
        this.systemMessageValue = systemMessageValue;
    }

    public SystemMessageRequest(int systemMessageType, DurationPayload messageRef) {
        this.messageRef = messageRef;
        this.systemMessageValue = null;
        this.systemMessageType = systemMessageType;
    }
}
