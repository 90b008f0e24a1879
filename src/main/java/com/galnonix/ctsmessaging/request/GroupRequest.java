package com.galnonix.ctsmessaging.request;

import android.content.Context;

import com.galnonix.ctsmessaging.responses.GroupResponse;
import com.galnonix.messaging.core.users.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Creates a group chat (POST groups) or, with the uid of an existing one, renames it and sets its
 * members (PUT groups/{uid}). Members go by their user uids.
 */
public class GroupRequest extends AuthenticatedRequest<GroupResponse> {
    private final String name;
    private final List<User> members;

    public GroupRequest(String groupUid, String name, List<User> members) {
        super(groupUid == null ? "/api/v2/eh/groups" : "/api/v2/eh/groups/" + groupUid, groupUid == null ? HttpMethod.POST : HttpMethod.PUT, GroupResponse.class);
        this.name = name;
        this.members = members;
    }

    @Override
    protected void addRequestParams(Context context, JsonObject json) {
        json.addProperty("Name", name);
        JsonArray uids = new JsonArray();
        for (User member : members) {
            uids.add(member.getUserId());
        }
        json.add("Members", uids);
    }
}
