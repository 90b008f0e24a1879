/*
 * Gson-mapped reply after a message is sent: the message uid, the message text and the timestamp,
 * which stays a raw string and is never parsed here.
 */
package com.galnonix.ctsmessaging.responses;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageSendResponse implements ApiResponse {

    @SerializedName("MessageUid")
    @Expose
    public String messageUid;

    @SerializedName("Message")
    @Expose
    public String message;

    @SerializedName("Timestamp")
    @Expose
    public String timestamp;
}
