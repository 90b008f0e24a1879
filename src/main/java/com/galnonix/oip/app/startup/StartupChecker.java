package com.galnonix.oip.app.startup;

import android.app.Application;
import android.content.Context;

import com.galnonix.oip.ServerConfig;

/**
 * The last start-up step before the callbacks are registered: the process must run with its
 * Application, and the server settings the SDK was started with must be in place.
 */
public final class StartupChecker {
    public void validateContext(Context context) {
        if (!(context.getApplicationContext() instanceof Application)) {
            throw new IllegalStateException("The app started without its Application");
        }
        // Each getter throws while its value is unset.
        ServerConfig.instance.getOctopusServerAddress();
        ServerConfig.instance.getTenantKey();
        ServerConfig.instance.getApplicationUid();
    }
}
