/*
 * Runs each ApiExecutor call through Cronet. Every method builds a fresh CronetStethoInterceptor
 * and lets it see the request. It then wraps the request in a new ApiCronetTask that shares that
 * interceptor, and calls the matching task method with the engine. Asynchronous methods return
 * once the request has started and report through the callback; the others block the calling
 * thread until the task finishes.
 */
package com.galnonix.android.networking.cronet;

import android.content.Context;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.android.networking.ApiExecutor;
import com.galnonix.android.networking.ApiRequest;
import com.galnonix.android.networking.ApiResult;
import com.galnonix.android.networking.okhttp.InputStreamWithStatusCode;

import java.io.InputStream;

import org.chromium.net.CronetEngine;

public class ApiCronetManager implements ApiExecutor {

    private final CronetEngine cronetEngine;
    /**
     * Passed to each new interceptor, while the single engine is shared by all calls.
     */
    private final boolean isStethoEnabled;

    public ApiCronetManager(CronetEngine cronetEngine, boolean isStethoEnabled) {
        this.cronetEngine = cronetEngine;
        this.isStethoEnabled = isStethoEnabled;
    }

    @Override
    public <Response> void execute(Context context,
                                   ApiRequest<Response> request,
                                   ApiAction<Response> callback
    ) {
        // The request is inspected before the task is built, and the same interceptor goes into
        // the task so that its callback can report the matching response.
        CronetStethoInterceptor interceptor = new CronetStethoInterceptor(isStethoEnabled);
        interceptor.interceptRequest(request, context);

        ApiCronetTask<Response> apiCronetTask = new ApiCronetTask<>(request, callback, interceptor);
        // Returns right after starting the request; the result arrives through callback, on the
        // task's own executor thread.
        apiCronetTask.execute(context, cronetEngine);
    }

    @Override
    public <Response> ApiResult<Response> executeSynchronousCall(Context context, ApiRequest<Response> request) {
        CronetStethoInterceptor interceptor = new CronetStethoInterceptor(isStethoEnabled);
        interceptor.interceptRequest(request, context);

        ApiCronetTask<Response> apiCronetTask = new ApiCronetTask<>(request, interceptor);
        // Blocks until Cronet reports success or failure, and returns null if the wait is
        // interrupted.
        return apiCronetTask.executeAndContinueOnThisThread(context, cronetEngine);
    }

    /**
     * No separate short timeout exists here. The call runs the same way as a normal synchronous
     * call, with the interceptor built below.
     */
    @Override
    public <Response> ApiResult<Response> executeShortTimeoutSynchronousCall(Context context, ApiRequest<Response> request) {
        CronetStethoInterceptor interceptor = new CronetStethoInterceptor(isStethoEnabled);
        interceptor.interceptRequest(request, context);

        ApiCronetTask<Response> apiCronetTask = new ApiCronetTask<>(request, interceptor);
        return apiCronetTask.executeAndContinueOnThisThread(context, cronetEngine);
    }

    @Override
    public <Response> InputStream executeDownloadByteStream(Context context, ApiRequest<Response> request) {
        CronetStethoInterceptor interceptor = new CronetStethoInterceptor(isStethoEnabled);
        interceptor.interceptRequest(request, context);

        ApiCronetTask<Response> apiCronetTask = new ApiCronetTask<>(request, interceptor);
        // The whole body is buffered in memory before a stream is returned; a failure gives null.
        return apiCronetTask.executeByteStream(context, cronetEngine);
    }

    @Override
    public <Response> boolean executeUploadByteStream(Context context, ApiRequest<Response> request) {
        CronetStethoInterceptor interceptor = new CronetStethoInterceptor(isStethoEnabled);
        interceptor.interceptRequest(request, context);

        ApiCronetTask<Response> apiCronetTask = new ApiCronetTask<>(request, interceptor);
        // True only for a completed response with a status below 400.
        return apiCronetTask.executeUploadByteStream(context, cronetEngine);
    }

    @Override
    public <Response> void executeUploadByteStreamAsync(
            Context context,
            ApiRequest<Response> request,
            ApiAction<Response> callback
    ) {
        CronetStethoInterceptor interceptor = new CronetStethoInterceptor(isStethoEnabled);
        interceptor.interceptRequest(request, context);

        ApiCronetTask<Response> apiCronetTask = new ApiCronetTask<>(request, callback, interceptor);
        apiCronetTask.executeUploadByteStreamAsync(context, cronetEngine);
    }

    @Override
    public <Response> void executeLargeDownload(Context context, ApiRequest<Response> request, ApiAction<Response> callback) {
        CronetStethoInterceptor interceptor = new CronetStethoInterceptor(isStethoEnabled);
        interceptor.interceptRequest(request, context);

        ApiCronetTask<Response> apiCronetTask = new ApiCronetTask<>(request, callback, interceptor);
        // The callback succeeds only when the request is an ApiRequestWithStream, and the body is
        // still collected fully in memory before it is parsed.
        apiCronetTask.executeLargeDownload(context, cronetEngine);
    }

    @Override
    public <Response> InputStreamWithStatusCode executeDownloadByteStreamWithStatusCode(Context context, ApiRequest<Response> request) {
        CronetStethoInterceptor interceptor = new CronetStethoInterceptor(isStethoEnabled);
        interceptor.interceptRequest(request, context);

        ApiCronetTask<Response> apiCronetTask = new ApiCronetTask<>(request, interceptor);
        // Unlike executeDownloadByteStream, a failed response still yields its status, with a null
        // stream.
        return apiCronetTask.executeByteStreamWithStatusCode(context, cronetEngine);
    }
}
