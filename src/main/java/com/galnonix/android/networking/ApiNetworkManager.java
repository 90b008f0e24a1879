/*
 * Deprecated singleton facade that routes every ApiExecutor call to one static executor.
 * Configuration goes through setNetworkInitialization, which only stores the OkHttp clients. The
 * first successful getInstance builds the executor from them unless an executor was already set.
 * Tests can install a different executor with setExecutor(ApiExecutor) or initMockedExecutor. Each
 * forwarding method runs the empty logRequestEndpoint hook and then delegates to whatever
 * mExecutor holds at call time. A replacement executor therefore takes effect even for callers
 * that already hold the instance.
 */
package com.galnonix.android.networking;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.galnonix.android.networking.mock.ApiMockedHttpManager;
import com.galnonix.android.networking.okhttp.ApiOkHttpManager;
import com.galnonix.android.networking.okhttp.InputStreamWithStatusCode;

import java.io.InputStream;

import okhttp3.OkHttpClient;

@Deprecated
public class ApiNetworkManager implements ApiExecutor {

    public static final String TAG = ApiNetworkManager.class.getSimpleName();

    private static ApiNetworkManager sInstance;
    /**
     * Static and shared by every caller; the forwarding methods read it on each call instead of
     * capturing it.
     */
    private static ApiExecutor mExecutor;

    /**
     * Stored configuration used only when getInstance finds no executor set.
     */
    private static NetworkInitialization sInitialization;

    protected ApiNetworkManager() {
    }

    /**
     * @return Singleton instance. To initialize it use {@link ApiNetworkManager#setExecutor(NetworkInitialization)}
     */
    public static synchronized ApiExecutor getInstance() {
        // The executor is built from sInitialization only on the first call that succeeds;
        // setting a new initialization afterwards does not rebuild it. If neither an executor nor
        // an initialization is set, this throws IllegalArgumentException and caches no instance.
        if (sInstance == null) {
            if (mExecutor == null) {
                ApiNetworkManager.setExecutor(sInitialization);
            }
            sInstance = new ApiNetworkManager();
        }
        return sInstance;
    }

    /**
     * Installs a fresh mock executor and returns it so a test can configure its responses.
     */
    public static synchronized ApiMockedHttpManager initMockedExecutor() {
        ApiMockedHttpManager mockedHttpManager = new ApiMockedHttpManager();
        setExecutor(mockedHttpManager);
        return mockedHttpManager;
    }

    /**
     * Builds the real executor from a configuration; null throws IllegalArgumentException before
     * anything is changed.
     */
    public static void setExecutor(NetworkInitialization network) {
        if (network == null) {
            throw new IllegalArgumentException("Network Module not initialized");
        }

        // Only client type 0 is supported, and it builds an ApiOkHttpManager from the main, S3 and
        // short-timeout clients. The three-argument NetworkInitialization constructor sets 0, so
        // it always takes this path; any other value, such as 1, throws.
        switch (network.mNetworkClient) {
            case 0:
                mExecutor = new ApiOkHttpManager(network.mClient, network.mS3client, network.mShortTimeoutClient);
                break;
            default:
                throw new IllegalArgumentException("Network client not supported: " + network.mNetworkClient);
        }
    }

    /**
     * Set executor only for Unit or Instrumentation tests
     */
    @VisibleForTesting
    public static void setExecutor(ApiExecutor executor) {
        // Replaces the executor outright, including with null, and skips the NetworkInitialization
        // check.
        mExecutor = executor;
    }

    /**
     * Set network module
     *
     * @param initialization network initialization
     */
    public static void setNetworkInitialization(NetworkInitialization initialization) {
        // Only stores the configuration; an executor is not built until getInstance needs one.
        sInitialization = initialization;
    }

    @VisibleForTesting
    public static ApiExecutor getExecutor() {
        return mExecutor;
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
    public <Response> ApiResult<Response> executeShortTimeoutSynchronousCall(Context context, ApiRequest<Response> request) {
        logRequestEndpoint(request);
        return mExecutor.executeShortTimeoutSynchronousCall(context, request);
    }


    @Override
    public <Response> InputStream executeDownloadByteStream(Context context, ApiRequest<Response> request) {
        logRequestEndpoint(request);
        return mExecutor.executeDownloadByteStream(context, request);
    }

    @Override
    public <Response> boolean executeUploadByteStream(Context context, ApiRequest<Response> request) {
        logRequestEndpoint(request);
        return mExecutor.executeUploadByteStream(context, request);
    }

    @Override
    public <Response> void executeUploadByteStreamAsync(Context context, ApiRequest<Response> request, ApiAction<Response> callback) {
        logRequestEndpoint(request);
        mExecutor.executeUploadByteStreamAsync(context, request, callback);
    }

    @Override
    public <Response> void executeLargeDownload(Context context, ApiRequest<Response> request, ApiAction<Response> callback) {
        logRequestEndpoint(request);
        mExecutor.executeLargeDownload(context, request, callback);
    }

    @Override
    public <Response> InputStreamWithStatusCode executeDownloadByteStreamWithStatusCode(Context context, ApiRequest<Response> request) {
        logRequestEndpoint(request);

        return mExecutor.executeDownloadByteStreamWithStatusCode(context, request);
    }

    /**
     * Endpoint logging hook; currently does nothing.
     */
    private <Response> void logRequestEndpoint(ApiRequest<Response> request) {

    }

    /**
     * True once either an executor or a configuration is present, even if the configuration names
     * an unsupported client and would fail when built.
     */
    public static boolean isNetworkInitialized() {
        return mExecutor != null || sInitialization != null;
    }

    /**
     * Gives subclasses direct access to the static state without going through getInstance.
     */
    protected static ApiExecutor getExecutorField() {
        return mExecutor;
    }

    protected static NetworkInitialization getInitialization() {
        return sInitialization;
    }

    /**
     * Class that will be needed to initialize the network module.
     */
    public static class NetworkInitialization {
        /**
         * Private, so only the enclosing class reads it when it chooses the executor type.
         */
        private final int mNetworkClient;
        public final OkHttpClient mClient;
        public final OkHttpClient mS3client;
        public final OkHttpClient mShortTimeoutClient;

        public NetworkInitialization(int networkClient, OkHttpClient client, OkHttpClient s3client, OkHttpClient shortTimeoutClient) {
            this.mNetworkClient = networkClient;
            this.mClient = client;
            this.mS3client = s3client;
            this.mShortTimeoutClient = shortTimeoutClient;
        }

        /**
         * Defaults the client type to 0, the OkHttp executor.
         */
        public NetworkInitialization(OkHttpClient client, OkHttpClient s3client, OkHttpClient shortTimeoutClient) {
            this.mNetworkClient = 0;
            this.mClient = client;
            this.mS3client = s3client;
            this.mShortTimeoutClient = shortTimeoutClient;
        }
    }

}
