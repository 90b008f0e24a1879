package com.galnonix.oip.dataprovider.calllibrary

import android.content.Context
import android.util.Base64
import com.galnonix.callinitializer.CallInitializer
import com.galnonix.callinitializer.PushMessageHandler
import com.galnonix.callinitializer.ServerDefinition
import com.galnonix.messaging.cts.firebase.CtsFirebaseManager
import com.galnonix.messaging.views.R
import com.galnonix.oip.ServerConfig
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility
import java.nio.charset.StandardCharsets

class CallLibraryInitializer {

    /**
     * Does nothing unless the call library flag is on and a user UID is saved.
     */
    fun initialize(context: Context) {
        // Pull the saved user UID from preferences at this time for use in many of the configs
        val userUid = PreferenceUtility.getEndUserUID(context)

        // If the call library is enabled, and we have a user UID, then initialize the call library
        if (context.resources.getBoolean(R.bool.enable_call_library)
                && !userUid.isNullOrEmpty()) {

            val signalingServerAddress = ServerConfig.instance.signalingServerAddress
            val applicationUID = ServerConfig.instance.applicationUid
            val authToken = PreferenceUtility.getAuthTokenKey(context)
            val serverTenantKey = PreferenceUtility.getTenantKey(context)
            // Each part is UTF-8, Base64 with NO_WRAP so no newlines appear. The order is auth
            // token, application UID, tenant key, joined by colons. Base64 never contains ':', so
            // the parts split cleanly. For example "ab" becomes "YWI=".
            val credentialBase64 = "${Base64.encodeToString(authToken.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)}:${Base64.encodeToString(applicationUID.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)}:${Base64.encodeToString(serverTenantKey.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)}"

            // The same userUid feeds both the user config controller and the server definition.
            CallInitializer.getInstance()
                    .initializeWithConfig(context, OctopusCallController.INSTANCE, OctopusCallNotificationProvider(),
                            OctopusCallUIController(), OctopusUserConfigController(userUid),
                            ServerDefinition(signalingServerAddress, userUid, credentialBase64,
                                                applicationUID))

            // A call wake-up push (CTS push code 50) reaches the call library: its call info is
            // kept for the call's name and chat, and the call is known by its chat uid.
            if (!wakeUpListenerAdded) {
                wakeUpListenerAdded = true
                val appContext = context.applicationContext
                CtsFirebaseManager.getInstance().addListener { callInfo, _, wakeUpType ->
                    OctopusCallController.INSTANCE.addCall(callInfo)
                    PushMessageHandler.getInstance().handleCallWakeUp(appContext, callInfo.channelUid, callInfo.callerUid, wakeUpType)
                }
            }
        }
    }

    private companion object {
        var wakeUpListenerAdded = false
    }
}
