/*
 * Gson reads "EndUserUID" and "Secret" from the response into private fields. The class has
 * getters but no setters, so the values come from parsing.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseCreateEndUser implements ApiResponse {


    @SerializedName("EndUserUID")
    @Expose
    private String endUserUID;

    @SerializedName("Secret")
    @Expose
    private String secret;

    public String getEndUserUID() {
        return endUserUID;
    }

    public String getSecret() {
        return secret;
    }
}
