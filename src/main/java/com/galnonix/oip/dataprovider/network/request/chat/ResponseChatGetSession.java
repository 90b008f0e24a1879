/*
 * Maps the Status field of a chat thread reply and tells whether the session is still ongoing.
 */
package com.galnonix.oip.dataprovider.network.request.chat;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResponseChatGetSession implements ApiResponse {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SessionStatus {
        int UNDEFINED = 0;
        int UNHANDLED = 1;
        int ACTIVE = 2;
        int FINISHED = 3;
    }

    @SerializedName("Status")
    @Expose
    @SessionStatus
    public int status;

    /**
     * UNHANDLED (1) and ACTIVE (2) both count as active; UNDEFINED, FINISHED or unknown values
     * give false.
     */
    public boolean isSessionActive() {
        return status == SessionStatus.ACTIVE || status == SessionStatus.UNHANDLED;
    }

}
