package com.galnonix.messaging.userinfo;

import com.galnonix.messaging.core.service.UserService;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.userinfo.group.GroupInfoPresenter;

/**
 * On the first attach it builds a GroupInfoPresenter, then hands that same instance to every later
 * attached view.
 */
public class UserInfoPresenter implements Presenter {
    private final String tag;
    private final UserService repository;
    private final User user;
    private UserInfoView view;
    private GroupInfoPresenter infoPresenter;

    /**
     * repository does the screen's work (ChatUserService on the chat server), user is the contact
     * or group shown and tag the app user's name, which the member list is compared with.
     */
    public UserInfoPresenter(UserService repository, User user, String tag) {
        this.repository = repository;
        this.user = user;
        this.tag = tag;
    }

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
