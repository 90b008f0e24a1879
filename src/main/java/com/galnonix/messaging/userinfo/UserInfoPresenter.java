package com.galnonix.messaging.userinfo;

import com.galnonix.messaging.core.service.UserService;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.userinfo.group.GroupInfoPresenter;

/**
 * On the first attach it builds a GroupInfoPresenter, then hands that same instance to every later
 * attached view.
 */
public class UserInfoPresenter implements Presenter {
    private String tag;
    private UserService repository;
    private User user;
    private UserInfoView view;
    private GroupInfoPresenter infoPresenter;

    /**
     * The view must implement UserInfoView, or the cast throws.
     */
    public void attachView(BaseView view) {
        this.view = (UserInfoView) view;
        if (hasInfoPresenter()) {
            pushUserInfo();
        } else {
            initializeAndSetup();
        }
    }

    private boolean hasInfoPresenter() {
        return this.infoPresenter != null;
    }

    private void initializeAndSetup() {
        createInfoPresenter();
        pushUserInfo();
    }

    /**
     * Needs user to be set; the id and group flag are taken from it once.
     */
    private void createInfoPresenter() {
        this.infoPresenter = new GroupInfoPresenter(this.repository, this.user.getUserId(), this.user.isGroup(), this.tag);
    }

    private void pushUserInfo() {
        this.view.setupUserInfo(this.infoPresenter);
    }
}
