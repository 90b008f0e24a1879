package com.galnonix.ctsmessaging.request;

import android.content.Context;

import com.galnonix.ctsmessaging.responses.GroupResponse;
import com.google.gson.JsonObject;

/**
 * One change to a group chat on the chat server: deleting it, a member leaving it, silencing it or
 * setting its photo. The server answers with the group's uid when it took the change.
 */
public class GroupChangeRequest extends AuthenticatedRequest<GroupResponse> {
    private final JsonObject params;
    private final byte[] data;

    private GroupChangeRequest(String groupUid, String action, int httpMethod, JsonObject params, byte[] data) {
        super("/api/v2/eh/groups/" + groupUid + action, httpMethod, GroupResponse.class);
        this.params = params;
        this.data = data;
    }

    public static GroupChangeRequest delete(String groupUid) {
        return new GroupChangeRequest(groupUid, "", HttpMethod.DELETE, new JsonObject(), null);
    }

    public static GroupChangeRequest leave(String groupUid, String userUid) {
        JsonObject params = new JsonObject();
        params.addProperty("UserUid", userUid);
        return new GroupChangeRequest(groupUid, "/leave", HttpMethod.POST, params, null);
    }

    public static GroupChangeRequest silence(String groupUid, boolean silenced) {
        JsonObject params = new JsonObject();
        params.addProperty("Silenced", silenced);
        return new GroupChangeRequest(groupUid, "/silenced", HttpMethod.PUT, params, null);
    }

    /** The photo goes as the raw body of a PUT. */
    public static GroupChangeRequest photo(String groupUid, byte[] photo) {
        return new GroupChangeRequest(groupUid, "/photo", HttpMethod.UPLOAD_PUT, null, photo);
    }

    @Override
    protected void addRequestParams(Context context, JsonObject json) {
        if (params != null) {
            for (String key : params.keySet()) {
                json.add(key, params.get(key));
            }
        }
    }

    @Override
    public byte[] getByteArrayData() {
        return data;
    }
}
