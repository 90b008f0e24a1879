/*
 * Callback that receives a changed UserMedia value.
 */
package com.galnonix.messaging.userinfo.listeners;

import com.galnonix.messaging.core.users.UserMedia;

public interface UserMediaListener {
    void onUserMediaChanged(UserMedia userMedia);
}
