/*
 * Connects the messaging module's shared singletons through one builder. The caller sets the
 * sender, the group service and the user repository, then calls initialize with a Context.
 * initialize passes each one to its manager or repository and creates the notification channels.
 */
package com.galnonix.messaging.setup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galnonix.messaging.core.notification.NotificationHelper;
import com.galnonix.messaging.core.users.UserRepository;
import com.galnonix.messaging.core.users.UserRepositoryProvider;
import com.galnonix.messaging.groups.GroupRepository;
import com.galnonix.messaging.groups.GroupService;
import com.galnonix.messaging.send.MessageSender;
import com.galnonix.messaging.send.SendMessageManager;

public class MessagingSetup {

    public static class Builder {
        private MessageSender sendConfig;
        private UserRepository userInfo;
        private GroupService groupConfig;

        public Builder() {

        }

        public Builder setSendConfig(@NonNull MessageSender SendConfig) {
            this.sendConfig = SendConfig;
            return this;
        }

        public Builder setGroupConfig(@NonNull GroupService groupConfig) {
            this.groupConfig = groupConfig;
            return this;
        }

        public Builder setUserInfo(@NonNull UserRepository userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public void initialize(Context context) {
            // Only the sender and the user repository are required. The group service is not
            // checked, so GroupRepository receives null if setGroupConfig was never called.
            if (sendConfig == null || userInfo == null) {
                throw new IllegalStateException("Missing info for proper configuration");
            }

            SendMessageManager.getInstance().setController(sendConfig);
            GroupRepository.getInstance().setGroupService(groupConfig);
            UserRepositoryProvider.getInstance().setUserRepository(userInfo);
            // Channels are created at setup; from Oreo on, the download notification depends on a
            // channel existing.
            NotificationHelper.getInstance().createChannels(context);
        }
    }
}
