/*
 * Carries the result of creating an end user: the user's UID, MDN and secret, read from the JSON
 * keys EndUserUID, MDN and Secret.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseNewEndUserCreation implements ApiResponse {
    @SerializedName("EndUserUID")
    @Expose
    public String endUserUid;

    @SerializedName("MDN")
    @Expose
    public String userMdn;

    /**
     * Private, unlike the other two fields, so only getSecretKey exposes it.
     */
    @SerializedName("Secret")
    @Expose
    private String secretKey;

    public String getEndUserUid() { return endUserUid; }

    public String getUserMdn() { return userMdn; }

    public String getSecretKey() {
        return secretKey;
    }
}
