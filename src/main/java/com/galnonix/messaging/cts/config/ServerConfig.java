/*
 * Server connection settings: the base fields go to BaseServerConfig, plus the list of Cronet SSL
 * pins used for certificate pinning.
 */
package com.galnonix.messaging.cts.config;

import com.galnonix.android.networking.cronet.CronetSslPin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class ServerConfig extends BaseServerConfig {
    /**
     * Holds the same list object the caller passed in, so later changes to that list are seen
     * through getCronetSslPins.
     */
    private final List<CronetSslPin> cronetSslPins;

    public ServerConfig(@NotNull String baseServerUrl,
                        @NotNull String authToken,
                        @NotNull String serverTenantKey,
                        @NotNull String applicationId,
                        @NotNull String pushToken,
                        @Nullable String appVersion,
                        @NotNull List<? extends CronetSslPin> cronetSslList) {
        super(baseServerUrl,
                authToken,
                serverTenantKey,
                applicationId,
                pushToken,
                appVersion);

        // The unchecked cast only changes the declared element type from a wildcard to
        // CronetSslPin. The list itself is not copied.
        cronetSslPins = (List<CronetSslPin>) cronetSslList;
    }

    public final List<CronetSslPin> getCronetSslPins() {
        return this.cronetSslPins;
    }
}
