/*
 * Gson request body serialized as {"FileName":name}; the attachment sender uses it for upload
 * metadata and the caption.
 */
package com.galnonix.messaging.cts.request;

import com.google.gson.annotations.SerializedName;

public class FileNameRequest {

    @SerializedName("FileName")
    public String fileName;

    public FileNameRequest(String fileName) {
        this.fileName = fileName;
    }

}
