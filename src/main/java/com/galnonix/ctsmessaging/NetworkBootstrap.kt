/*
 * Holds one process-wide ApiExecutor. initialize builds a Cronet info provider with the given SSL
 * pins and Stetho disabled, wraps it in a NetworkManager, and stores that for later reads through
 * executor. initialize must run before executor is read.
 */
package com.galnonix.ctsmessaging

import android.content.Context
import com.galnonix.android.networking.ApiExecutor
import com.galnonix.android.networking.CronetInfoProvider
import com.galnonix.android.networking.NetworkManager
import com.galnonix.android.networking.cronet.CronetSslPin

object NetworkBootstrap {

    private var _executor: ApiExecutor? = null

    val executor: ApiExecutor
        get() = _executor as ApiExecutor

    fun initialize(context: Context, cronetSslList: List<CronetSslPin>) {
        val cronetInfoProvider = createProvider(cronetSslList)
        val networkInitialization = NetworkManager.NetworkInitialization(context, cronetInfoProvider)
        _executor = NetworkManager(networkInitialization)
    }

    fun createProvider(cronetSSLList: List<CronetSslPin>): CronetInfoProvider {
        return CronetInfoProvider.Builder()
            .disableStetho()
            .setSslPins(cronetSSLList)
            .build()
    }
}
