/*
 * Declares the user operations the messaging core calls on its host: lookup, adding group members,
 * block and favorite flags, registration checks, sending text or files to a list of receivers, and
 * listing a user's media. Only signatures are declared here; what happens on unknown ids is left
 * to implementations.
 */
package com.galnonix.messaging.core.service;

import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.core.users.UserMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface UserService {
    User findUser(String userId);

    boolean addMembers(String userId, ArrayList<User> users);

    boolean isGroup(String userId);

    boolean setBlocked(String userId, boolean status);

    User getUser(String userId);

    boolean setFavorite(String userId, boolean status);

    boolean isRegistered(String senderId);


    boolean sendMessage(String userId, String message, List<? extends User> receivers);

    boolean sendFile(String userId, String url, File file, List<? extends User> receivers);

    List<UserMedia> getUserMedia(String userId, String mimeTypeFolder, int[] of);
}
