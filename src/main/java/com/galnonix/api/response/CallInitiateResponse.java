/*
 * Gson target for the call-initiate reply. The DCCWSResult key fills resultCode, and CallInitiator
 * treats 0 as success.
 */
package com.galnonix.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallInitiateResponse extends BaseApiResponse {
    @SerializedName("DCCWSResult")
    @Expose
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
