/*
 * Gson reads "AuthToken" and "EndUserUID" into private fields that only getters expose. authToken
 * starts as an empty string rather than null before parsing.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseCreateDeviceSession implements ApiResponse {


    @SerializedName("AuthToken")
    @Expose
    private String authToken = "";
    @SerializedName("EndUserUID")
    @Expose
    private String endUserUid;

    public String getAuthToken() {
        return authToken;
    }

    public String getEndUserUid() {
        return endUserUid;
    }
}
