/*
 * Registers an attachment with the engagement API by POSTing its filename, type, class, size,
 * metadata and thumbnail details as JSON. The engagement UID is passed to ChatEngagementRequest as
 * an empty string, so that class skips its own header. The UID is added instead through the
 * addTenantHeader override, which AuthenticatedRequest calls while it builds the headers.
 */
package com.galnonix.ctsmessaging.request;

import android.content.Context;

import com.galnonix.ctsmessaging.responses.AttachmentUploadResponse;
import com.google.gson.JsonObject;

import java.util.Map;

public class AttachmentUploadRequest extends ChatEngagementRequest<AttachmentUploadResponse> {
    private String pushToken;
    private final String attachmentFilename;
    private final int attachmentType;
    private final int attachmentClass;
    private String engagementUid;
    private final int attachmentFileSize;

    private final String attachmentMetadata;
    private final String thumbnailFilename;
    
    private final int thumbnailFileSize;
    
    public AttachmentUploadRequest(String engagementUid, final String attachmentFilename, final int attachmentType, 
                                   final int attachmentClass, final int fileSize, final String metadata, final String thumbnailFilename,
                                   final int thumbnailSize, final String pushToken) {
        super("/api/v2/eh/attachment", HttpMethod.POST, AttachmentUploadResponse.class, "");

        this.pushToken = pushToken;
        this.attachmentFilename = attachmentFilename;
        this.attachmentType = attachmentType;
        this.attachmentClass = attachmentClass;
        this.attachmentFileSize = fileSize;
        this.attachmentMetadata = metadata;
        this.thumbnailFilename = thumbnailFilename;
        this.thumbnailFileSize = thumbnailSize;
        this.engagementUid = engagementUid;
    }
    
    @Override protected void addRequestParams(Context pContext, JsonObject pJson) {
        pJson.addProperty("PushToken", this.pushToken);
        pJson.addProperty("AttachmentFilename", this.attachmentFilename);
        pJson.addProperty("AttachmentType", this.attachmentType);
        pJson.addProperty("AttachmentClass", this.attachmentClass);
        // Sizes are sent in whole kilobytes using integer division, which rounds down: 1536 bytes
        // gives 1, and anything under 1024 gives 0.
        pJson.addProperty("AttachmentFileSize", this.attachmentFileSize / 1024);
        pJson.addProperty("AttachmentMetadata", this.attachmentMetadata);
        pJson.addProperty("ThumbnailFilename", this.thumbnailFilename);
        pJson.addProperty("ThumbnailFileSize", this.thumbnailFileSize / 1024);
    }

    /**
     * Adds the engagement UID header along with the tenant header
     * @param pContext
     * @param pHeaders
     */
    @Override protected void addTenantHeader(Context pContext, Map<String, String> pHeaders) {
        super.addTenantHeader(pContext, pHeaders);
        // The header is put without any check, unlike in ChatEngagementRequest, which leaves it
        // out when the UID is empty; a null UID is stored here as a null value.
        pHeaders.put("X-ChatEngagementUid", this.engagementUid);
    }
}
