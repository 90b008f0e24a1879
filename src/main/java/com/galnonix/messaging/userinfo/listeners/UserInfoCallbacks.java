/*
 * Gathers the callbacks a host receives: a user chosen, a user selected (possibly null), done and
 * reset, plus member-click and media-change events inherited from the parent interfaces.
 */
package com.galnonix.messaging.userinfo.listeners;

import androidx.annotation.Nullable;

import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.userinfo.adapters.GroupMembersAdapter;

public interface UserInfoCallbacks extends GroupMembersAdapter.MemberClickListener, UserMediaListener {
    void onUserChosen(User user);

    void onUserSelected(@Nullable User user);

    void onDone();

    void onReset();
}
