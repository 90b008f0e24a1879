/*
 * Supplies lists of users; every method is marked to run on a worker thread, not the main thread.
 */
package com.galnonix.messaging.core.users;

import androidx.annotation.WorkerThread;

import java.util.List;

public interface UserRepository {
    @WorkerThread
    List<User> getAllUsers();

    @WorkerThread
    List<User> getUsersByGroup(String senderId);

    @WorkerThread
    List<User> getFavoriteUsers();
}
