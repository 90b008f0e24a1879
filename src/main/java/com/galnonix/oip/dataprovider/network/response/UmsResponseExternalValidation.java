/*
 * Carries the user UID, person name, user secret and external ID that Gson reads from an external
 * validation response. The fields are public and are read directly.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UmsResponseExternalValidation implements ApiResponse {
    @SerializedName("UserUID")
    @Expose
    public String userUID;

    @SerializedName("PersonName")
    @Expose
    public String personName;

    @SerializedName("UserSecret")
    @Expose
    public String userSecret;

    @SerializedName("ExternalID")
    @Expose
    public String externalID;
}
