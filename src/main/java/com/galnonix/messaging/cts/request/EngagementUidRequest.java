/*
 * Gson request body for one engagement uid, serialized as {"EngagementUid":value}; the converter
 * stores it in a message payload.
 */
package com.galnonix.messaging.cts.request;

import com.google.gson.annotations.SerializedName;

public class EngagementUidRequest {

    @SerializedName("EngagementUid")
    public String engagementUid;

    public EngagementUidRequest(String engagementUid) {
        this.engagementUid = engagementUid;
    }
}
