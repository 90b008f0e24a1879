/*
 * Callbacks the info screen offers its presenter: setup of the name, favorite, share and user
 * rows, plus results of silencing, member removal and group deletion.
 */
package com.galnonix.messaging.userinfo;

import com.galnonix.messaging.core.users.User;

public interface UserInfoContract {

    interface UserInfoContractView extends BaseView<Presenter> {
        void onGroupDeleted(boolean success);

        void onGroupSilenced(boolean isSilenced);

        void onUserRemovedFromGroup(User group, User removedUser);

        void setupFavoriteStatus();

        void setupGroupName(String name);

        void setupShareButton();

        void setupUser(User user);

        void setupUsername(User user);

        void showEditGroupNameButton();
    }
}
