/*
 * Static holders for the shared API executor and application context; nothing here assigns them.
 */
package app.network;

import android.content.Context;

import com.galnonix.android.networking.ApiExecutor;

public final class NetworkConfig {
    public static ApiExecutor apiExecutor;
    public static Context appContext;
    public static final NetworkConfig INSTANCE = new NetworkConfig();
}
