/*
 * Routes each API call to one of three OkHttp clients and wraps it in a fresh ApiOkHttpTask, which
 * builds and runs the request. The general client serves callback-based calls, normal synchronous
 * calls and large streaming downloads. The short-timeout client serves only the short synchronous
 * path. The third client serves every byte-stream download and upload. The manager keeps no
 * per-call state beyond the three clients fixed at construction, and it creates a new task for
 * every call.
 */
package com.galnonix.android.networking.okhttp;

import android.content.Context;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.android.networking.ApiExecutor;
import com.galnonix.android.networking.ApiRequest;
import com.galnonix.android.networking.ApiResult;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class ApiOkHttpManager implements ApiExecutor {

    /**
     * Client for enqueued calls, normal synchronous calls and large downloads.
     */
    private OkHttpClient mClient;
    /**
     * Used for every byte-stream download and upload, blocking or enqueued.
     */
    private OkHttpClient mS3Client;
    /**
     * Read only by executeShortTimeoutSynchronousCall.
     */
    private OkHttpClient mShortTimeout;

    public ApiOkHttpManager(OkHttpClient client, OkHttpClient s3Client, OkHttpClient shortClient) {
        this.mClient = client;
        this.mS3Client = s3Client;
        this.mShortTimeout = shortClient;
    }

    @Override
    public <Response> void execute(Context context, ApiRequest<Response> request, ApiAction<Response> callback) {
        // The two-argument task constructor stores the callback, so the enqueued OkHttp callback
        // can report to it on OkHttp's dispatcher thread.
        new ApiOkHttpTask<Response>(request, callback).execute(context, mClient);
    }

    @Override
    public <Response> ApiResult<Response> executeSynchronousCall(Context context, ApiRequest<Response> request) {
        // Blocks the calling thread and can return null when the network call throws an
        // IOException.
        return new ApiOkHttpTask<Response>(request).executeAndContinueOnThisThread(context, mClient);
    }

    @Override
    public <Response> ApiResult<Response> executeShortTimeoutSynchronousCall(Context context, ApiRequest<Response> request) {
        return new ApiOkHttpTask<Response>(request).
                executeAndContinueOnThisThread(context, mShortTimeout);
    }

    @Override
    public <Response> InputStream executeDownloadByteStream(Context context, ApiRequest<Response> request) {
        // Returns the live response body stream; nothing here closes it, so the caller must.
        return new ApiOkHttpTask<Response>(request).executeByteStream(context, mS3Client);
    }

    @Override
    public <Response> InputStreamWithStatusCode executeDownloadByteStreamWithStatusCode(Context context, ApiRequest<Response> request) {
        return new ApiOkHttpTask<Response>(request).executeByteStreamWithStatusCode(context, mS3Client);
    }

    @Override
    public <Response> boolean executeUploadByteStream(Context context, ApiRequest<Response> request) {
        return new ApiOkHttpTask<Response>(request).executeUploadByteStream(context, mS3Client);
    }

    @Override
    public <Response> void executeUploadByteStreamAsync(Context context, ApiRequest<Response> request, ApiAction<Response> callback) {
        // Needs the callback-taking constructor, because results are reported asynchronously.
        new ApiOkHttpTask<Response>(request, callback).executeUploadByteStreamAsync(context, mS3Client);
    }

    @Override
    public <Response> void executeLargeDownload(Context context, ApiRequest<Response> request, ApiAction<Response> callback) {
        new ApiOkHttpTask<Response>(request, callback).executeLargeDownload(context, mClient);
    }
}
