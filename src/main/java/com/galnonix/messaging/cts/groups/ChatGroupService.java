/*
 * Sends group create and edit requests synchronously through the shared network executor and
 * reduces the reply to a boolean.
 */
package com.galnonix.messaging.cts.groups;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.galnonix.android.networking.ApiResult;
import com.galnonix.ctsmessaging.NetworkBootstrap;
import com.galnonix.ctsmessaging.request.GroupRequest;
import com.galnonix.ctsmessaging.responses.GroupResponse;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.groups.GroupService;

import java.util.List;

/**
 * Group chats kept by the chat server: the group screens' create and edit go to it, and report
 * whether the server took them.
 */
public class ChatGroupService implements GroupService {

    @WorkerThread
    @Override
    public boolean updateGroup(Context context, String id, String name, List<User> users) {
        // A non-null id makes GroupRequest send a PUT to that group's path.
        return send(context, new GroupRequest(id, name, users));
    }

    @WorkerThread
    @Override
    public boolean createGroup(Context context, String name, List<User> users) {
        // A null id makes GroupRequest send a POST that creates the group.
        return send(context, new GroupRequest(null, name, users));
    }

    private static boolean send(Context context, GroupRequest request) {
        ApiResult<GroupResponse> result = NetworkBootstrap.INSTANCE.getExecutor().executeSynchronousCall(context, request);
        // Success needs a result, data and a non-empty groupUid; a reply of {"GroupUid":""} gives
        // false, as does a null result.
        return result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().groupUid);
    }
}
