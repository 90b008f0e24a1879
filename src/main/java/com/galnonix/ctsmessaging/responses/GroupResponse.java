package com.galnonix.ctsmessaging.responses;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.SerializedName;

/** The group chat the server created or changed. */
public class GroupResponse implements ApiResponse {
    @SerializedName("GroupUid")
    public String groupUid;
}
