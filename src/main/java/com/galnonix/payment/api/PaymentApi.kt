/*
 * Sets up the payment library once: pins the server's certificate keys for the network stack,
 * stores the network executor, context and server address, and initializes storage and push
 * handling. After initialize, logout runs the logout use case on the main thread and reports the
 * outcome to an optional listener. Push messages are passed to the notification handler, and new
 * push tokens are saved in preferences.
 */
package com.galnonix.payment.api

import android.content.Context
import com.galnonix.android.networking.CronetInfoProvider
import com.galnonix.android.networking.NetworkManager
import com.galnonix.android.networking.cronet.CronetSslPin
import com.galnonix.payment.lifecycle.PaymentApplicationObserver
import com.galnonix.utilitylibrary.logging.Logger
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.BaseRequest
import app.network.ConfigHelper
import app.network.NetworkConfig
import app.notification.PushNotificationHandler
import app.core.result.UseCaseResult
import lib.payment.core.storage.LocalStore
import lib.payment.core.storage.PreferenceStore
import app.wallet.state.LogoutUseCase as WalletStateHandler

object PaymentApi {

    const val TAG = "PaymentApi"
    const val NEW_PUSH_TOKEN_KEY = "new_push_token_key"

    /**
     * Set only at the end of initialize, so it stays false until initialization finishes.
     */
    var isInLibraryMode = false

    /**
     * JvmOverloads gives Java callers an overload without the flag, which then defaults to true.
     */
    @JvmOverloads
    fun initialize(context: Context, libraryEnabled: Boolean = true) {
        val cronetInfoProviderBuilder =  CronetInfoProvider.Builder()
                .disableStetho()

        val certValues = ConfigHelper.getCertificateValues(context)
        val sslPinValues = hashSetOf<ByteArray>()

        val hostName = ConfigHelper.getServerHost()

        // Starts at the time initialize began, and stays there if no certificate passes the
        // validity check.
        var pinsValidUntil = Date()

        // Pins the SHA-256 hash of the public key of every readable, still valid certificate
        certValues.forEach {
            val x509Certificate = try {
                context.resources.openRawResource(it.resourceId).use { stream ->
                    CertificateFactory.getInstance("X.509").generateCertificate(stream) as X509Certificate
                }
            } catch (e: Exception) {
                Logger.logErrorDetails("CertificateUtility", "Could not read certificate", e)
                null
            }
            // An unreadable certificate is skipped and changes neither the pins nor the expiry
            // date.
            if (x509Certificate == null) return@forEach
            // Keeps the current date unless this certificate is valid, so an expired certificate
            // leaves the previous value in place.
            var validUntil = pinsValidUntil
            try {
                // Throws for an expired or not-yet-valid certificate, so it gets no pin.
                x509Certificate.checkValidity()
                val encodedKey = x509Certificate.publicKey.encoded
                val digest = MessageDigest.getInstance("SHA-256")
                validUntil = x509Certificate.notAfter
                sslPinValues.add(digest.digest(encodedKey))
            } catch (e: Exception) {
                Logger.logErrorDetails("CertificateUtility", "Invalid ssl certificate", e)
            }
            // Ends as the notAfter of the last valid certificate in iteration order, not the
            // latest one: for valid A (notAfter X), then valid B (notAfter Y earlier than X), then
            // expired C, the result is Y.
            pinsValidUntil = validUntil
        }

        // One pin entry for the configured host holds every collected key hash, with the expiry
        // date worked out above.
        val cronetInfoProvider = cronetInfoProviderBuilder
                .setSslPins(arrayListOf(CronetSslPin(hostName, sslPinValues, true, pinsValidUntil)))
                .build()

        val networkInit = NetworkManager.NetworkInitialization(context, cronetInfoProvider)
        NetworkConfig.apiExecutor = NetworkManager(networkInit)

        NetworkConfig.appContext = context.applicationContext
        // Takes the server address from ConfigParameters, while the pinned host comes from
        // ConfigHelper.
        BaseRequest.serverUrl = ConfigParameters.serverAddress

        LocalStore.initialize(context)
        PreferenceStore.initialize(context)

        PushNotificationHandler.appContext = context.applicationContext

        isInLibraryMode = libraryEnabled
    }

    fun logout(listener: PaymentLogoutListener? = null){
        // Returns at once; the listener is called later on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            val logOutResult = WalletStateHandler().loadState()
            // Only SUCCESS and ERROR are handled; any other status leaves the listener uncalled.
            when (logOutResult.status) {
                UseCaseResult.Status.SUCCESS -> {
                    PaymentApplicationObserver.cleanUpActivitiesAfterLogout()
                    listener?.onLogout(true)
                }
                UseCaseResult.Status.ERROR -> {
                    Logger.logDebug(TAG, "Logout failed")
                    listener?.onLogout(false)
                }
            }
        }
    }

    fun processPushMessage(data: Map<String, String>){
        try {
            // Any exception thrown while showing the notification is logged as a foreign message
            // and swallowed.
            PushNotificationHandler.instance.showNotification(data)
        }
        catch(ex: Exception){
            Logger.logDebug(TAG, "Not our message.")
        }
    }

    fun setPushToken(pushToken: String) {
        // Stored under NEW_PUSH_TOKEN_KEY, replacing any earlier token; PreferenceStore is
        // initialized in initialize.
        PreferenceStore.putString(NEW_PUSH_TOKEN_KEY, pushToken)
    }

}
