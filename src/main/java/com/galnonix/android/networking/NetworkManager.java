/*
 * Chooses and holds the ApiExecutor that does the actual network work, and forwards every request
 * call to it. The constructor passes a NetworkInitialization to setExecutor, which picks a Cronet
 * or OkHttp executor from its client constant and then stores the initialization. Each execute
 * method calls logRequestEndpoint and then delegates to mExecutor, returning that executor's
 * result unchanged. NetworkInitialization carries the clients for either backend; its Context
 * constructor builds and configures the CronetEngine itself from a CronetInfoProvider. Tests may
 * swap the executor through the VisibleForTesting setter without touching the stored
 * initialization.
 */
package com.galnonix.android.networking;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.galnonix.android.networking.cronet.ApiCronetManager;
import com.galnonix.android.networking.cronet.CronetSslPin;
import com.galnonix.android.networking.mock.ApiMockedHttpManager;
import com.galnonix.android.networking.okhttp.ApiOkHttpManager;
import com.galnonix.android.networking.okhttp.InputStreamWithStatusCode;

import java.io.File;
import java.io.InputStream;

import okhttp3.OkHttpClient;

import org.chromium.net.CronetEngine;

public class NetworkManager implements ApiExecutor {
    public static final String TAG = "ApiNetworkManager";

    /**
     * Set in the constructor and replaced by either setExecutor overload; each execute method
     * calls it with no null check.
     */
    private ApiExecutor mExecutor;

    private NetworkInitialization initialization;

    /**
     * Returns a new mock executor on each call, so callers that need to share one must keep the
     * instance; the lock is the class object.
     */
    public static synchronized ApiMockedHttpManager getMockedExecutor() {
        return new ApiMockedHttpManager();
    }

    public NetworkManager(@NonNull NetworkInitialization initialization) {
        setExecutor(initialization);
    }

    /**
     * Throws IllegalArgumentException for null, or for a client constant other than CRONET_CLIENT
     * or SQUARE_OKHTTP. The CRONET_CLIENT branch reads cronetEngine and cronetInfoProvider, which
     * only the Context constructor of NetworkInitialization fills, so CRONET_CLIENT needs an
     * initialization built by that constructor.
     */
    public void setExecutor(NetworkInitialization initialization) {
        if (initialization == null) {
            throw new IllegalArgumentException("Network Module not initialized");
        }

        switch (initialization.mNetworkClient) {
            case NetworkInitialization.CRONET_CLIENT:
                mExecutor = new ApiCronetManager(initialization.cronetEngine, initialization.cronetInfoProvider.isEnableStetho());
                break;

            case NetworkInitialization.SQUARE_OKHTTP:
                mExecutor = new ApiOkHttpManager(initialization.mClient, initialization.mS3client, initialization.mShortTimeoutClient);
                break;

            default:
                throw new IllegalArgumentException("Network client not supported: " + initialization.mNetworkClient);
        }

        // Stored only after the executor has been built, so a thrown exception leaves both the old
        // executor and the old initialization in place.
        setNetworkInitialization(initialization);
    }

    public void setNetworkInitialization(NetworkInitialization initialization) {
        this.initialization = initialization;
    }

    @VisibleForTesting
    public ApiExecutor getExecutor() {
        return mExecutor;
    }

    @VisibleForTesting
    public void setExecutor(ApiExecutor executor) {
        mExecutor = executor;
    }

    @Override
    public <Response> void execute(Context context, ApiRequest<Response> request, ApiAction<Response> callback) {
        logRequestEndpoint(request);
        mExecutor.execute(context, request, callback);
    }

    @Override
    public <Response> ApiResult<Response> executeSynchronousCall(Context context, ApiRequest<Response> request) {
        logRequestEndpoint(request);
        return mExecutor.executeSynchronousCall(context, request);
    }

    @Override
    public <Response> ApiResult<Response> executeShortTimeoutSynchronousCall(
            Context context,
            ApiRequest<Response> request
    ) {
        logRequestEndpoint(request);
        return mExecutor.executeShortTimeoutSynchronousCall(context, request);
    }

    @Override
    public <Response> InputStream executeDownloadByteStream(
            Context context,
            ApiRequest<Response> request
    ) {
        logRequestEndpoint(request);
        return mExecutor.executeDownloadByteStream(context, request);
    }

    @Override
    public <Response> boolean executeUploadByteStream(
            Context context,
            ApiRequest<Response> request
    ) {
        logRequestEndpoint(request);
        return mExecutor.executeUploadByteStream(context, request);
    }

    @Override
    public <Response> void executeUploadByteStreamAsync(
            Context context,
            ApiRequest<Response> request,
            ApiAction<Response> callback
    ) {
        logRequestEndpoint(request);
        mExecutor.executeUploadByteStreamAsync(context, request, callback);
    }

    @Override
    public <Response> void executeLargeDownload(
            Context context,
            ApiRequest<Response> request,
            ApiAction<Response> callback
    ) {
        logRequestEndpoint(request);
        mExecutor.executeLargeDownload(context, request, callback);
    }

    @Override
    public <Response> InputStreamWithStatusCode executeDownloadByteStreamWithStatusCode(
            Context context,
            ApiRequest<Response> request
    ) {
        logRequestEndpoint(request);
        return mExecutor.executeDownloadByteStreamWithStatusCode(context, request);
    }

    /**
     * True when either field is set. The constructor sets both or throws, so this turns false only
     * if both are later set to null through the setters.
     */
    public boolean isNetworkInitialized() {
        return mExecutor != null || initialization != null;
    }

    protected ApiExecutor getExecutorField() {
        return mExecutor;
    }

    protected NetworkInitialization getInitialization() {
        return initialization;
    }

    private <Response> void logRequestEndpoint(ApiRequest<Response> request) {
    }

    public static class NetworkInitialization {

        /**
         * The three OkHttp clients are handed unchanged to ApiOkHttpManager; they stay null for an
         * initialization made by the Cronet constructor.
         */
        public OkHttpClient mClient;
        public OkHttpClient mS3client;
        public OkHttpClient mShortTimeoutClient;
        /**
         * Multiplied with the Long cache size, so both values unbox and the byte count is computed
         * as a long; for example, 512 KB gives 524288 bytes.
         */
        private static final Integer BYTES_IN_KILOBYTE = 1024;

        private CronetInfoProvider cronetInfoProvider;
        public CronetEngine cronetEngine;
        /**
         * Fixed at construction; setExecutor switches on it to pick the backend.
         */
        private final int mNetworkClient;

        public static final int CRONET_CLIENT = 1;
        public static final int SQUARE_OKHTTP = 0;

        /**
         * Takes the client constant as given and checks nothing here, so an unsupported value
         * fails only later, in setExecutor.
         */
        public NetworkInitialization(int networkClient, OkHttpClient client, OkHttpClient s3client, OkHttpClient shortClient) {
            this.mNetworkClient = networkClient;
            this.mClient = client;
            this.mS3client = s3client;
            this.mShortTimeoutClient = shortClient;
        }

        /**
         * Shorthand for SQUARE_OKHTTP with the same three clients.
         */
        public NetworkInitialization(OkHttpClient client, OkHttpClient s3client, OkHttpClient shortClient) {
            this.mNetworkClient = SQUARE_OKHTTP;
            this.mClient = client;
            this.mS3client = s3client;
            this.mShortTimeoutClient = shortClient;
        }

        /**
         * Builds the CronetEngine at once, so the provider must be non-null. Its getters are read
         * only here, apart from isEnableStetho, which setExecutor reads later.
         */
        public NetworkInitialization(Context context, CronetInfoProvider cronetInfoProvider) {
            this.mNetworkClient = CRONET_CLIENT;
            this.cronetInfoProvider = cronetInfoProvider;

            CronetEngine.Builder builder = new CronetEngine.Builder(context);

            builder.enableHttp2(cronetInfoProvider.isEnableHttp2());
            builder.enableQuic(cronetInfoProvider.isEnableQuic());

            // Caching stays off unless it is enabled, and even then setupCronetCaching enables
            // nothing when the cache size is null.
            if (cronetInfoProvider.isEnableCaching()) {
                setupCronetCaching(cronetInfoProvider, builder);
            }

            // With pinning enabled the bypass is off, so pins apply even to certificates that
            // chain to user-added trust anchors. With pinning disabled, such certificates skip the
            // pin checks.
            builder.enablePublicKeyPinningBypassForLocalTrustAnchors(!cronetInfoProvider.isEnableSslPinning());

            // Each pin adds its host, SHA-256 hashes, subdomain flag and expiry. getSslPins must
            // return a non-null iterable even when pinning is disabled, because the loop always
            // runs.
            for (CronetSslPin pin : cronetInfoProvider.getSslPins()) {
                builder.addPublicKeyPins(
                        pin.getHostName(),
                        pin.getSslPinsSha256(),
                        pin.isIncludeSubdomains(),
                        pin.getExpirationDate()
                );
            }

            cronetEngine = builder.build();

            // Net logging starts right after the engine is built, but only when a log file is
            // given; the false argument leaves cookies, credentials and transferred bytes out of
            // the log.
            File cronetLogFile = cronetInfoProvider.getLogFile();
            if (cronetLogFile != null) {
                cronetEngine.startNetLogToFile(cronetLogFile.toString(), false);
            }
        }

        private void setupCronetCaching(CronetInfoProvider cronetInfoProvider, CronetEngine.Builder builder) {

            Long cacheSize = cronetInfoProvider.getCacheSizeInKb();

            // Disk caching needs the flag, a non-empty path and a size. If only the size is
            // present, an in-memory cache of the same size is used instead, and with no size
            // nothing is enabled.
            if (cronetInfoProvider.isEnableDiskCaching()
                    && !TextUtils.isEmpty(cronetInfoProvider.getDiskCacheFilePath())
                    && cacheSize != null) {

                builder.setStoragePath(cronetInfoProvider.getDiskCacheFilePath());
                // 3: disk cache
                builder.enableHttpCache(
                        3,
                        cacheSize * BYTES_IN_KILOBYTE
                );
            } else if (cacheSize != null) {
                // 1: in-memory cache
                builder.enableHttpCache(
                        1,
                        cacheSize * BYTES_IN_KILOBYTE
                );
            }
        }
    }
}
