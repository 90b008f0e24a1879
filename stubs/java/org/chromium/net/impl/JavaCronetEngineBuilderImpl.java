// Stand-in for Cronet's engine builder (see JavaCronetProvider): keeps the settings the app's
// NetworkManager gives and builds a JavaCronetEngine from them.
package org.chromium.net.impl;

import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ICronetEngineBuilder;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Set;

import okhttp3.CertificatePinner;

public class JavaCronetEngineBuilderImpl extends ICronetEngineBuilder {
    private static final String DEFAULT_USER_AGENT = "Cronet/" + org.chromium.net.ApiVersion.getCronetVersion();

    boolean http2Enabled = true;
    int httpCacheMode = CronetEngine.Builder.HTTP_CACHE_DISABLED;
    long httpCacheMaxSize;
    String storagePath;
    String userAgent = DEFAULT_USER_AGENT;
    final CertificatePinner.Builder pins = new CertificatePinner.Builder();

    /**
     * Pins of a host take effect until their expiration date; with includeSubdomains they also
     * cover the host's subdomains.
     */
    @Override
    public ICronetEngineBuilder addPublicKeyPins(String hostName, Set<byte[]> pinsSha256,
                                                 boolean includeSubdomains, Date expirationDate) {
        if (expirationDate.after(new Date()) && !pinsSha256.isEmpty()) {
            List<String> hashes = new ArrayList<>();
            for (byte[] pin : pinsSha256) {
                hashes.add("sha256/" + Base64.getEncoder().encodeToString(pin));
            }
            String[] values = hashes.toArray(new String[0]);
            pins.add(hostName, values);
            if (includeSubdomains) {
                pins.add("*." + hostName, values);
            }
        }
        return this;
    }

    @Override
    public ICronetEngineBuilder addQuicHint(String host, int port, int alternatePort) {
        return this;
    }

    @Override
    public ICronetEngineBuilder enableHttp2(boolean value) {
        http2Enabled = value;
        return this;
    }

    /**
     * Disk modes cache under the storage path. OkHttp has no in-memory cache, so the in-memory
     * mode caches nothing.
     */
    @Override
    public ICronetEngineBuilder enableHttpCache(int cacheMode, long maxSize) {
        httpCacheMode = cacheMode;
        httpCacheMaxSize = maxSize;
        return this;
    }

    /** OkHttp cannot tell a local trust anchor from a system one: pins apply to every chain. */
    @Override
    public ICronetEngineBuilder enablePublicKeyPinningBypassForLocalTrustAnchors(boolean value) {
        return this;
    }

    /** QUIC is not available through OkHttp: requests use HTTP/2 or HTTP/1.1. */
    @Override
    public ICronetEngineBuilder enableQuic(boolean value) {
        return this;
    }

    @Override
    public ICronetEngineBuilder enableSdch(boolean value) {
        return this;
    }

    @Override
    public ICronetEngineBuilder setExperimentalOptions(String options) {
        return this;
    }

    @Override
    public ICronetEngineBuilder setLibraryLoader(CronetEngine.Builder.LibraryLoader loader) {
        return this;
    }

    @Override
    public ICronetEngineBuilder setStoragePath(String value) {
        storagePath = value;
        return this;
    }

    @Override
    public ICronetEngineBuilder setUserAgent(String value) {
        userAgent = value;
        return this;
    }

    @Override
    public String getDefaultUserAgent() {
        return DEFAULT_USER_AGENT;
    }

    @Override
    public ExperimentalCronetEngine build() {
        return new JavaCronetEngine(this);
    }
}
