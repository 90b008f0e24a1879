/*
 * Holds the two values Gson reads from a storage-object response, the object's UID under the key
 * UID and an upload URL under the key UploadURL, exposed through plain getters and setters.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResponseStorageObject implements ApiResponse {

    @Expose
    @SerializedName("UID")
    private String uuid;

    @Expose
    @SerializedName("UploadURL")
    private String url;

    public final String getUuid() {
        return this.uuid;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

}
