package com.galnonix.android.networking;

import android.content.Context;

import com.galnonix.android.networking.okhttp.InputStreamWithStatusCode;

import java.io.InputStream;

/**
 * Network backend contract. ApiNetworkManager forwards every call to one implementation chosen at
 * startup. executeShortTimeoutSynchronousCall returns its result directly, so it blocks the caller
 * like executeSynchronousCall. executeUploadByteStreamAsync is the callback-based form of
 * executeUploadByteStream. executeDownloadByteStreamWithStatusCode also returns the HTTP status.
 */
public interface ApiExecutor {

    /**
     * Executes given request
     *
     * @param request  A request that needs to be executed.
     * @param callback Action that will execute at the end of the networking task.
     */
    <Response> void execute(Context context, ApiRequest<Response> request, ApiAction<Response> callback);

    /**
     * Execute given synchronous request.<br>
     * <b>WARNING!</b> Call on synchronous request only from <b>NOT UI</b> threads.
     *
     * @return {@link ApiResult} object
     */
    <Response> ApiResult<Response> executeSynchronousCall(Context context, ApiRequest<Response> request);

    <Response> ApiResult<Response> executeShortTimeoutSynchronousCall(Context context, ApiRequest<Response> request);

    /**
     * Execute given synchronous request.<br>
     * <b>WARNING!</b> Call on synchronous request only from <b>NOT UI</b> threads.
     *
     * @return Inputstream from body
     */
    <Response> InputStream executeDownloadByteStream(Context context, ApiRequest<Response> request);

    /**
     * Execute given synchronous request.<br>
     * <b>WARNING!</b> Call on synchronous request only from <b>NOT UI</b> threads.
     *
     * @return Boolean if request was successful
     */
    <Response> boolean executeUploadByteStream(Context context, ApiRequest<Response> request);

    <Response> void executeUploadByteStreamAsync(Context context, ApiRequest<Response> request, ApiAction<Response> callback);

    <Response> void executeLargeDownload(Context context, ApiRequest<Response> request, ApiAction<Response> callback);

    <Response> InputStreamWithStatusCode executeDownloadByteStreamWithStatusCode(Context context, ApiRequest<Response> request);
}
