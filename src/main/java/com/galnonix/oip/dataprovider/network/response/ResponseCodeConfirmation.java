/*
 * Gson fills two public fields from the response, the "Secret" string and the "User" object parsed
 * as UmsResponseUser, with no conversion.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseCodeConfirmation implements ApiResponse {

    @SerializedName("Secret")
    @Expose
    public String secretKey;
    @SerializedName("User")
    @Expose
    public UmsResponseUser user;
}
