/*
 * Partial UserRepository whose list queries all return null rather than an empty list, so callers
 * must null-check the results. It is abstract, so a subclass must be written before it can be
 * used.
 */
package com.galnonix.ctsmessaging.base.callbacks;

import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.core.users.UserRepository;

import java.util.List;

public abstract class NoUsersSource implements UserRepository {
        @Override
        public List<User> getAllUsers() {
            return null;
        }

        @Override
        public List<User> getFavoriteUsers() {
            return null;
        }

        @Override
        public List<User> getUsersByGroup(String filter) {
            return null;
        }
}
