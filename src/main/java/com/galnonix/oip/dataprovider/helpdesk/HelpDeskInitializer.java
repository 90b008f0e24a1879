package com.galnonix.oip.dataprovider.helpdesk;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.messaging.cts.CtsConfiguration;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.config.ServerConfig;
import com.galnonix.messaging.views.R;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.display.chat.EngagementMessageHandler;
import com.galnonix.utilitylibrary.TaskExecutor2;

import java.util.Collections;

/**
 * Starts the help-desk chat (CtsSdk) with the chat server of the app's settings, the signed-in
 * user's credentials from the preferences, and that user as the chat's current user; chat
 * notifications open the app's chat screens, and engagements shared in a chat show as the app's
 * engagement messages.
 */
public class HelpDeskInitializer {

    public void initializeCtsLibrary(Context context) {
        com.galnonix.oip.ServerConfig servers = com.galnonix.oip.ServerConfig.instance;
        ServerConfig chatServer = new ServerConfig(servers.getChatServerAddress(),
                PreferenceUtility.getAuthTokenKey(context),
                PreferenceUtility.getTenantKey(context),
                servers.getApplicationUid(),
                PreferenceUtility.getPushToken(context),
                appVersion(context),
                Collections.emptyList());
        String userUid = PreferenceUtility.getEndUserUID(context);
        CtsUser currentUser = null;
        if (userUid != null && !userUid.isEmpty()) {
            User user = new User().initFromPreferences(context);
            // users signed in by phone, Google or Facebook have no e-mail: their number names them
            String username = user.getEmail() != null ? user.getEmail() : user.getPhoneNumber();
            currentUser = new CtsUser(username, user.getName(), userUid, user.getUserPhotoUri());
        }
        CtsConfiguration configuration = new CtsConfiguration(context.getString(R.string.app_name),
                R.drawable.default_avatar_icon, ContextCompat.getColor(context, R.color.main_color),
                currentUser, false);
        CtsSdk.instance.initialize(context, chatServer, configuration);
        CtsSdk.instance.setNotificationIntentProvider(new HelpDeskNotificationIntents());
        CtsSdk.instance.setUserInterface(new EngagementMessageHandler());
    }

    /** Hands the user's new name and photo to the chat; the store is written off the main thread. */
    public void updateUserData(User user) {
        TaskExecutor2.execute(() -> CtsSdk.instance.updateParticipant(user.getName(), user.getEmail(), user.getUserPhotoUri()));
    }

    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
