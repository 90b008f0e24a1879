/*
 * Posts a chat message with the sender's full name and push token to the engagement's messages
 * endpoint. It can also link an uploaded attachment by its UID.
 */
package com.galnonix.ctsmessaging.request;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.ctsmessaging.responses.MessageSendResponse;
import com.google.gson.JsonObject;

public class SendMessageRequest extends ChatEngagementRequest<MessageSendResponse> {
    
    private String text;
    private String fullName;
    private String pushToken;
	private String attachmentUid;
    
    public SendMessageRequest(final String pMessageText, final String pFullName, 
                              final String pEngagementUid, final String pAttachmentUid, 
                              final String pushToken) {
        super("/api/v2/eh/messages", HttpMethod.POST, MessageSendResponse.class, pEngagementUid);
        this.fullName = pFullName;
        this.pushToken = pushToken;
        this.text = pMessageText;
		this.attachmentUid = pAttachmentUid;
    }
    
    @Override 
    protected void addRequestParams(final Context pContext, final JsonObject pJson) {
        pJson.addProperty("FullName", this.fullName);
        pJson.addProperty("PushToken", this.pushToken);
        // Gson's addProperty writes a JSON null for a null string, so these three keys are present
        // even when unset.
        pJson.addProperty("Text", this.text);
        
		// The attachment key is left out for a null or empty UID, so a text-only message sends
		// just the three fields.
		if(!TextUtils.isEmpty(this.attachmentUid)) {
			pJson.addProperty("AttachmentUID", this.attachmentUid);
		}
    }
}
