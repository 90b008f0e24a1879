/*
 * Polls one engagement for new messages, passing every input as a query parameter instead of in a
 * JSON body.
 */
package com.galnonix.ctsmessaging.request;

import android.text.TextUtils;

import com.galnonix.ctsmessaging.responses.MessagesResponse;

import java.util.Locale;

public class MessagesPollRequest extends ChatEngagementRequest<MessagesResponse> {
    public MessagesPollRequest(final String engagementUid, final String lastMessageId,
                               final boolean isAppActive, final String pushToken) {
        // Values are inserted as text. With no last ID, an active app and the token "t", the query
        // is "LastMessageUid=&IsAppActive=true&PushToken=t".
        super(String.format(Locale.getDefault(),"/api/v2/eh/messages?LastMessageUid=%s&IsAppActive=%s&PushToken=%s", 
                            TextUtils.isEmpty(lastMessageId)?"":lastMessageId, isAppActive, pushToken), 
              0, MessagesResponse.class, engagementUid);
    }

}
