/*
 * View that receives the GroupInfoPresenter created for the shown user.
 */
package com.galnonix.messaging.userinfo;

import com.galnonix.messaging.userinfo.group.GroupInfoPresenter;

public interface UserInfoView<T> extends BaseView<T> {
    void setupUserInfo(GroupInfoPresenter groupInfoPresenter);
}
