/*
 * Runs group creation and group updates away from the calling code and reports each result on the
 * main thread. A single eagerly built instance holds a GroupService, which must be set through
 * setGroupService before either operation because the background step calls it directly. Each
 * operation is posted with TaskExecutor2.execute, turns the selected users into plain users, calls
 * the service's blocking method, and posts the boolean result back through runOnMainThread to the
 * caller's listener.
 */
package com.galnonix.messaging.groups;

import android.content.Context;

import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.users.SelectedUser;
import com.galnonix.utilitylibrary.TaskExecutor2;

import java.util.ArrayList;
import java.util.List;

public class GroupRepository {
    /**
     * Created when the class loads, so getInstance never returns null; groupService starts out
     * null.
     */
    private static GroupRepository instance = new GroupRepository();
    private GroupService groupService;

    public static GroupRepository getInstance() {
        return instance;
    }

    public void setGroupService(GroupService groupService) {
        this.groupService = groupService;
    }

    public interface OnGroupCreationListener {
        void onGroupCreationFinished(boolean isSuccessful);
    }

    /**
     * Returns immediately; the listener is called later on the main thread with the service's
     * result.
     */
    void createGroup(Context context, String groupName, List<SelectedUser> selectedUsers, OnGroupCreationListener listener) {

        TaskExecutor2.execute(() -> {
            createGroupInBackground(selectedUsers, context, groupName, listener);
        });
    }

    private void createGroupInBackground(List<SelectedUser> selectedUsers, Context context, String groupName, OnGroupCreationListener listener) {
        List<User> users = toUsers(selectedUsers);
        boolean isSuccessful = groupService.createGroup(context, groupName, users);

        TaskExecutor2.runOnMainThread(() -> {
            notifyCreationFinished(listener, isSuccessful);
        });
    }

    private static void notifyCreationFinished(OnGroupCreationListener listener, boolean isSuccessful) {
        listener.onGroupCreationFinished(isSuccessful);

    }

    /**
     * Builds a new list in the same order, one User per SelectedUser; an empty selection gives an
     * empty list.
     */
    private List<User> toUsers(List<SelectedUser> selectedUsers) {
        List<User> users = new ArrayList<>();

        for (SelectedUser selectedUser : selectedUsers) {
            users.add(selectedUser.getUser());
        }
        return users;
    }

    public interface OnGroupModificationListener {
        void onGroupModificationFinished(boolean isSuccessful);
    }

    /**
     * Follows the same flow as creation, with the id telling the service which group to update.
     */
    void modifyGroup(Context context, String id, String name, List<SelectedUser> selectedUsers, OnGroupModificationListener listener) {

        TaskExecutor2.execute(() -> {
            modifyGroupInBackground(selectedUsers, context, id, name, listener);
        });
    }

    private void modifyGroupInBackground(List<SelectedUser> selectedUsers, Context context, String id, String name, OnGroupModificationListener listener) {
        List<User> users = toUsers(selectedUsers);
        boolean isSuccessful = groupService.updateGroup(context, id, name, users);

        TaskExecutor2.runOnMainThread(() -> {
            notifyModificationFinished(listener, isSuccessful);
        });
    }

    private static void notifyModificationFinished(OnGroupModificationListener listener, boolean isSuccessful) {
        listener.onGroupModificationFinished(isSuccessful);

    }
}
