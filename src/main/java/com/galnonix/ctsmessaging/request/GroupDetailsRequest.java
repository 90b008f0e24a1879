package com.galnonix.ctsmessaging.request;

import com.galnonix.ctsmessaging.responses.GroupDetailsResponse;

/** Reads a group chat kept by the chat server: its name, members, owner and notification state. */
public class GroupDetailsRequest extends AuthenticatedRequest<GroupDetailsResponse> {
    public GroupDetailsRequest(String groupUid) {
        super("/api/v2/eh/groups/" + groupUid, HttpMethod.GET, GroupDetailsResponse.class);
    }
}
