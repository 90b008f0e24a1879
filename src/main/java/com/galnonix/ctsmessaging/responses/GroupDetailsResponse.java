/*
 * Gson fills these fields from the server's group JSON by their SerializedName keys; ChatUser.of
 * turns the result into a group User.
 */
package com.galnonix.ctsmessaging.responses;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A group chat as the chat server keeps it. */
public class GroupDetailsResponse implements ApiResponse {
    @SerializedName("GroupUid")
    public String groupUid;
    @SerializedName("Name")
    public String name;
    @SerializedName("OwnerUserUid")
    public String ownerUserUid;
    @SerializedName("Silenced")
    public boolean silenced;
    @SerializedName("PhotoVersion")
    public String photoVersion;
    /**
     * Each member has the single-user shape; a reply without Members leaves this null.
     */
    @SerializedName("Members")
    public List<UserDetailsResponse> members;
}
