/*
 * Requests the status of an engagement's chat thread, parsed into ResponseChatGetSession. It
 * overrides nothing, so its headers and URL come from RequestChatBase.
 */
package com.galnonix.oip.dataprovider.network.request.chat;

public class RequestChatGetSession extends RequestChatBase<ResponseChatGetSession> {

    public RequestChatGetSession(String chatEngagementUid) {
        super("/api/v2/eh/thread/status", 0, ResponseChatGetSession.class, chatEngagementUid);
    }

}
