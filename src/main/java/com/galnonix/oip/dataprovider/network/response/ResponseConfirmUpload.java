package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to POST /api/u/storageObject/uploaded: the public URL of the confirmed file.
 */
public final class ResponseConfirmUpload implements ApiResponse {

    @Expose
    @SerializedName("URL")
    private String url;

    public final String getUrl() {
        return this.url;
    }
}
