/*
 * Passes calls from the app to the payment library only when ServerConfig holds a non-empty
 * payment server address. Every method except registerLifecycleCallback checks that address first
 * and silently does nothing when it is empty. initialize hands the address to ConfigParameters
 * before it initializes PaymentApi.
 */
package com.galnonix.oip.dataprovider.paymentsdk

import android.app.Activity
import android.app.Application
import android.content.Context
import com.galnonix.oip.ServerConfig
import com.galnonix.payment.api.ConfigParameters
import com.galnonix.payment.api.PaymentApi
import com.galnonix.payment.api.PaymentLogoutListener
import com.galnonix.payment.lifecycle.PaymentApplicationObserver
import com.galnonix.payment.login.ui.LoginActivity

object PaymentLibFacade {

    fun initialize(context: Context) {
        if (isPaymentLibEnabled()) {
            ConfigParameters.INSTANCE.init(ServerConfig.instance.paymentServerAddress)
            PaymentApi.initialize(context)
        }
    }

    /**
     * The address is read again on every call, so a change in ServerConfig takes effect at the
     * next call.
     */
    private fun isPaymentLibEnabled(): Boolean {
        return ServerConfig.instance.paymentServerAddress.isNotEmpty()
    }

    fun savePushToken(pushToken: String) {
        if (isPaymentLibEnabled()) {
            PaymentApi.setPushToken(pushToken)
        }
    }

    fun processPushMessage(data: Map<String, String>) {
        if (isPaymentLibEnabled()) {
            PaymentApi.processPushMessage(data)
        }
    }

    fun startLoginActivity(activity: Activity) {
        if (isPaymentLibEnabled()) {
            activity.startActivity(LoginActivity.getIntent(activity))
        }
    }

    fun registerLifecycleCallback(application: Application) {
        // Unlike the other methods, this registers the observer even when the payment address is
        // empty.
        application.registerActivityLifecycleCallbacks(PaymentApplicationObserver)
    }

    /**
     * When the library is disabled, PaymentApi.logout is not reached, so the listener is never
     * invoked.
     */
    fun logout(listener: PaymentLogoutListener? = null) {
        if (isPaymentLibEnabled()) {
            PaymentApi.logout(listener)
        }
    }
}
