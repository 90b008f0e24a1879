package com.galnonix.ctsmessaging.responses;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.SerializedName;

/** A chat user: uid, name and whether the user has registered with the chat service. */
public class UserDetailsResponse implements ApiResponse {
    @SerializedName("UserUid")
    public String userUid;
    @SerializedName("Name")
    public String name;
    @SerializedName("Registered")
    public boolean registered;
}
