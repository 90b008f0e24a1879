/*
 * Process-wide UserRepository that forwards each call to a repository injected through
 * setUserRepository. A repository must be injected before any query, because each forwarding
 * method first checks for it and throws IllegalStateException otherwise.
 */
package com.galnonix.messaging.core.users;

import java.util.List;

public class UserRepositoryProvider implements UserRepository {
    private static volatile UserRepositoryProvider instance;

    /**
     * Replaced as a whole by setUserRepository; setting null is accepted and makes later queries
     * throw.
     */
    private UserRepository userRepository;

    public static UserRepositoryProvider getInstance() {
        if (instance == null) {
            synchronized (UserRepositoryProvider.class) {
                if (instance == null) {
                    instance = new UserRepositoryProvider();
                }
            }
        }
        return instance;
    }

    private UserRepositoryProvider() {

    }

    public void setUserRepository(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    /**
     * Throws on any query made while no repository is set; the message text names other methods
     * and classes.
     */
    private void checkInitialized() {
        if (userRepository == null) {
            throw new IllegalStateException("initUserController should be" +
                    "called before start using UserGroupManager");
        }
    }

    //-----------------------------UserRepository------------------------------------------------

    @Override
    public List<User> getAllUsers() {
        checkInitialized();
        return userRepository.getAllUsers();
    }

    @Override
    public List<User> getUsersByGroup(String senderId) {
        checkInitialized();
        return userRepository.getUsersByGroup(senderId);
    }

    @Override
    public List<User> getFavoriteUsers() {
        checkInitialized();
        return userRepository.getFavoriteUsers();
    }
}
