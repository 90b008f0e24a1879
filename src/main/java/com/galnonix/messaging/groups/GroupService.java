/*
 * Blocking group operations, marked for worker threads, that create or update a group from a name
 * and members and return whether this succeeded.
 */
package com.galnonix.messaging.groups;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.galnonix.messaging.core.users.User;

import java.util.List;

public interface GroupService {
    @WorkerThread
    boolean updateGroup(Context context, String id, String name, List<User> users);

    @WorkerThread
    boolean createGroup(Context context, String name, List<User> users);
}
