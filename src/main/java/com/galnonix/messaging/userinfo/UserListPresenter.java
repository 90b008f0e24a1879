/*
 * Presenter that takes a member list together with one user.
 */
package com.galnonix.messaging.userinfo;

import com.galnonix.messaging.core.users.User;

import java.util.List;

public interface UserListPresenter extends Presenter {
    void setMembers(List<User> list, User user);
}
