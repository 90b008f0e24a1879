/*
 * Gson-mapped reply to an attachment upload request: the attachment uid the server assigned, plus
 * the URLs that the file and its thumbnail should be uploaded to.
 */
package com.galnonix.ctsmessaging.responses;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttachmentUploadResponse implements ApiResponse
{
    @SerializedName("AttachmentUID")
    @Expose
    public String attachmentUid;

    @SerializedName("AttachmentUploadURL")
    @Expose
    public String attachmentUploadUrl;

    @SerializedName("ThumbnailUploadURL")
    @Expose
    public String thumbnailUploadUrl;
}
