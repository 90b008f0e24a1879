/*
 * Turns one ApiRequest into a Cronet UrlRequest and delivers its outcome in the form each caller
 * needs. Each execute method creates a single-thread executor for Cronet's callbacks and upload
 * reads, builds the request through prepareRequest with an anonymous BaseCronetCallback, and
 * starts it. Callback variants report through ApiTaskBase's callbackSuccess and callbackFail on
 * that thread. Blocking variants wait on a one-count CountDownLatch and carry the result out of
 * the callback in a one-element array, because captured locals must be effectively final.
 * BaseCronetCallback has already routed statuses of 400 or more to onRequestFailed, so the success
 * hooks see only lower statuses.
 */
package com.galnonix.android.networking.cronet;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.android.networking.ApiRequest;
import com.galnonix.android.networking.ApiRequestWithStream;
import com.galnonix.android.networking.ApiResult;
import com.galnonix.android.networking.ApiTaskBase;
import com.galnonix.android.networking.RequestPriority;
import com.galnonix.android.networking.okhttp.InputStreamWithStatusCode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.UploadDataProviders;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

class ApiCronetTask<T> extends ApiTaskBase<T> {

    /**
     * Shared with the BaseCronetCallback of the request this task starts, so one interceptor sees
     * both the request and its response.
     */
    private final CronetStethoInterceptor interceptor;

    /**
     * Failure code reported where the HTTP status is not passed on, as in executeLargeDownload and
     * executeUploadByteStreamAsync.
     */
    private static final int CALLBACK_FAILED_CODE = -1;

    /**
     * Constructor for the blocking calls, which return their result and need no callback.
     */
    ApiCronetTask(ApiRequest<T> request, CronetStethoInterceptor interceptor) {
        super(request);
        this.interceptor = interceptor;
    }

    ApiCronetTask(ApiRequest<T> request, ApiAction<T> callback, CronetStethoInterceptor interceptor) {
        super(request, callback);
        this.mRequest = request;
        this.mCallback = callback;
        this.interceptor = interceptor;
    }

    ApiCronetTask(ApiRequestWithStream<T> request, ApiAction<T> callback, CronetStethoInterceptor interceptor) {
        super(request, callback);
        this.mRequest = request;
        this.mCallback = callback;
        this.interceptor = interceptor;
    }

    void execute(Context context, CronetEngine cronetEngine) {
        // A new executor for each call. Shutting it down inside the final callback lets that
        // callback finish and then ends the thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        UrlRequest cronetRequest = prepareRequest(
                context,
                executorService,
                cronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(UrlRequest request, UrlResponseInfo info) {
                        executorService.shutdown();
                        T apiResponse = mRequest.parseNetworkResponse(getResponseBody());
                        callbackSuccess(apiResponse);
                    }

                    @Override
                    protected void onRequestFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
                        executorService.shutdown();
                        // The status is the real one for a response of 400 or more, or -1 when no
                        // response arrived, because BaseCronetCallback then builds an info with
                        // that code; whatever body was collected goes along as text.
                        callbackFail(info.getHttpStatusCode(), getResponseBody());
                    }

                }
        );
        cronetRequest.start();
    }

    ApiResult<T> executeAndContinueOnThisThread(Context context, CronetEngine cronetEngine) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CountDownLatch countDownLatch = new CountDownLatch(1);

        // One-element arrays let the callback, running on the executor thread, hand its result
        // back. The latch's countDown and await make those writes visible to this thread.
        String[] responseString = new String[]{null};
        Pair[] responseError = new Pair[1];

        UrlRequest cronetRequest = prepareRequest(
                context,
                executorService,
                cronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(UrlRequest request, UrlResponseInfo info) {
                        responseString[0] = getResponseBody();
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onRequestFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
                        // Keeps the status and the exception message; for example, a 404 arrives
                        // here through onSucceeded and becomes error(404, the status-code message
                        // built there).
                        responseError[0] = Pair.create(info.getHttpStatusCode(), error.getMessage());
                        countDownLatch.countDown();
                    }
                }
        );
        cronetRequest.start();

        try {
            // Waits with no timeout, so this thread stays blocked until Cronet calls a final
            // callback.
            countDownLatch.await();
            executorService.shutdown();

            // getResponseBody never yields null, so a success always takes this branch, and a
            // failure always takes the next one; null is returned only when the wait is
            // interrupted.
            if (responseString[0] != null) {
                return ApiResult.Companion.success(mRequest.parseNetworkResponse(responseString[0]));
            } else if (responseError[0] != null) {
                Pair error = responseError[0];
                return ApiResult.Companion.error((Integer) error.first, (String) error.second);
            }

        } catch (InterruptedException e) {
            Log.i("ApiTaskBase", "Countdown latch interrupted", e);
        }

        return null;
    }

    InputStream executeByteStream(Context context, CronetEngine mCronetEngine) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CountDownLatch countDownLatch = new CountDownLatch(1);

        InputStream[] inputStream = new InputStream[1];
        UrlRequest urlRequest = prepareRequest(
                context,
                executorService,
                mCronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(UrlRequest request, UrlResponseInfo info) {
                        // The bytes are copied into a new array, so the returned stream holds the
                        // full body in memory. A failure leaves the slot null, and the method
                        // returns null.
                        inputStream[0] = new ByteArrayInputStream(bytesReceived.toByteArray());
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onRequestFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
                        countDownLatch.countDown();
                    }
                }
        );
        urlRequest.start();

        try {
            countDownLatch.await();
            executorService.shutdown();
            if (inputStream[0] != null) {
                return inputStream[0];
            }

        } catch (InterruptedException e) {
            Log.i("ApiTaskBase", "Countdown latch interrupted", e);
        }

        return null;
    }

    void executeLargeDownload(Context context, CronetEngine cronetEngine) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        UrlRequest cronetRequest = prepareRequest(
                context,
                executorService,
                cronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(UrlRequest request, UrlResponseInfo info) {
                        executorService.shutdown();
                        if (mRequest instanceof ApiRequestWithStream) {
                            ApiRequestWithStream<T> streamRequest = (ApiRequestWithStream<T>) mRequest;
                            // The stream wraps a copy of the whole collected body, not a live
                            // network stream.
                            T feedResponse = streamRequest.parseNetworkResponse(new ByteArrayInputStream(bytesReceived.toByteArray()));
                            callbackSuccess(feedResponse);
                        } else {
                            // A request of any other type fails with the successful response's
                            // status and the type name as its message.
                            callbackFail(info.getHttpStatusCode(), "ApiRequestWithStream");
                        }
                    }

                    @Override
                    protected void onRequestFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
                        executorService.shutdown();
                        // Failures here report -1 rather than the HTTP status, with the
                        // exception's text, so a 404 reaches the callback as -1.
                        callbackFail(CALLBACK_FAILED_CODE, error.toString());
                    }
                });
        cronetRequest.start();
    }

    InputStreamWithStatusCode executeByteStreamWithStatusCode(Context context, CronetEngine mCronetEngine) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CountDownLatch countDownLatch = new CountDownLatch(1);

        InputStreamWithStatusCode[] inputStream = new InputStreamWithStatusCode[1];
        UrlRequest urlRequest = prepareRequest(
                context,
                executorService,
                mCronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(UrlRequest request, UrlResponseInfo info) {
                        // Keeps the success status, such as 200 or 204, beside the fully buffered
                        // body.
                        inputStream[0] = new InputStreamWithStatusCode(new ByteArrayInputStream(bytesReceived.toByteArray()), info.getHttpStatusCode());
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onRequestFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
                        // A refused download still tells its status (no stream), e.g. 404 or 410.
                        if (info != null) {
                            // When no response arrived at all, BaseCronetCallback supplies an info
                            // with status -1, so the result is a null stream with -1.
                            inputStream[0] = new InputStreamWithStatusCode(null, info.getHttpStatusCode());
                        }
                        countDownLatch.countDown();
                    }
                }
        );
        urlRequest.start();

        try {
            countDownLatch.await();
            executorService.shutdown();
            if (inputStream[0] != null) {
                return inputStream[0];
            }

        } catch (InterruptedException e) {
            Log.i("ApiTaskBase", "Countdown latch interrupted", e);
        }

        // Reached when the wait is interrupted or when no status was stored.
        return null;
    }

    void executeUploadByteStreamAsync(Context context, CronetEngine cronetEngine) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        UrlRequest cronetRequest = prepareRequest(
                context,
                executorService,
                cronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(UrlRequest request, UrlResponseInfo info) {
                        executorService.shutdown();
                        T apiResponse = mRequest.parseNetworkResponse(getResponseBody());
                        callbackSuccess(apiResponse);
                    }

                    @Override
                    protected void onRequestFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
                        executorService.shutdown();
                        // As in executeLargeDownload, the failure code is -1 whatever the HTTP
                        // status was.
                        callbackFail(CALLBACK_FAILED_CODE, error.toString());
                    }
                }
        );
        cronetRequest.start();
    }

    boolean executeUploadByteStream(Context context, CronetEngine mCronetEngine) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CountDownLatch countDownLatch = new CountDownLatch(1);

        // Starts false, so only onRequestSucceeded, which is reached for statuses below 400, makes
        // the result true.
        boolean[] success = {false};

        UrlRequest cronetRequest = prepareRequest(
                context,
                executorService,
                mCronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(UrlRequest request, UrlResponseInfo info) {
                        success[0] = true;
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onRequestFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
                        success[0] = false;
                        countDownLatch.countDown();
                    }
                });
        cronetRequest.start();

        try {
            countDownLatch.await();
            executorService.shutdown();
            return success[0];
        } catch (InterruptedException e) {
            Log.i("ApiTaskBase", "Countdown latch interrupted", e);
            // An interrupted wait counts as a failed upload.
            return false;
        }
    }

    /**
     * The given executor runs both Cronet's callbacks and the upload body reads. The priority
     * comes from the request's annotation, the method and body from setupHttpMethod, and the
     * headers from the request, skipped when they are null.
     */
    private UrlRequest prepareRequest(Context context,
                             Executor executor,
                             CronetEngine cronetEngine,
                             UrlRequest.Callback callback) {
        String urlRequest = getRequestUrl(context);
        UrlRequest.Builder ret = cronetEngine.newUrlRequestBuilder(urlRequest, callback, executor);

        int cronetPriority = getPriorityFromApiRequest(mRequest);
        // The annotation's 0 to 4 goes straight to Cronet, whose own priority constants use the
        // same numbers, from idle to highest.
        ret.setPriority(cronetPriority);

        Map<String, String> requestHeaders = mRequest.getRequestHeaders(context);

        setupHttpMethod(ret, context, executor);

        if (requestHeaders != null) {
            for (Map.Entry<String, String> param : requestHeaders.entrySet()) {
                ret.addHeader(param.getKey(), param.getValue());
            }
        }

        return ret.build();
    }

    private void setupHttpMethod(UrlRequest.Builder cronetRequest, Context context, Executor executor) {
        String requestParams = mRequest.getRequestParams(context);
        // A null params string becomes an empty body, so POST, DELETE, PUT and PATCH always get an
        // upload provider.
        if (requestParams == null) {
            Log.d("ApiTaskBase", "Request params for network call are null");
            requestParams = "";
        }

        switch (mRequest.getRequestHttpMethod()) {
            case ApiRequest.HttpMethod.POST:
                cronetRequest.setHttpMethod("POST");
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                cronetRequest.setUploadDataProvider(UploadDataProviders.create(requestParams.getBytes()), executor);
                break;
            case ApiRequest.HttpMethod.DELETE:
                cronetRequest.setHttpMethod("DELETE");
                cronetRequest.setUploadDataProvider(UploadDataProviders.create(requestParams.getBytes()), executor);
                break;
            case ApiRequest.HttpMethod.PUT:
                cronetRequest.setHttpMethod("PUT");
                cronetRequest.setUploadDataProvider(UploadDataProviders.create(requestParams.getBytes()), executor);
                break;
            case ApiRequest.HttpMethod.UPLOAD_PUT:
                // PUT with file or raw byte data as body
                cronetRequest.setHttpMethod("PUT");
                // File data takes precedence; the byte array is used only when no file is given.
                if (mRequest.getFileData() != null) {
                    cronetRequest.setUploadDataProvider(UploadDataProviders.create(mRequest.getFileData()), executor);
                } else {
                    cronetRequest.setUploadDataProvider(UploadDataProviders.create(mRequest.getByteArrayData()), executor);
                }
                break;
            case ApiRequest.HttpMethod.PATCH:
                cronetRequest.setHttpMethod("PATCH");
                cronetRequest.setUploadDataProvider(UploadDataProviders.create(requestParams.getBytes()), executor);
                break;
            default:
                // Any other method, GET included, is sent as GET with no body, and the params are
                // not added to the URL here.
                cronetRequest.setHttpMethod("GET");
                break;
        }
    }

    private String getRequestUrl(Context context) {
        String baseUrl = mRequest.getBaseUrl(context);
        // Plain concatenation, so the base URL and the path must already agree on the slash
        // between them.
        return baseUrl + mRequest.getRequestUrl();
    }

    private int getPriorityFromApiRequest(ApiRequest request) {
        // The runtime class is checked, so an annotation on a request's superclass also counts,
        // through @Inherited.
        if (request.getClass().isAnnotationPresent(RequestPriority.class)) {
            RequestPriority annotation =
                    request.getClass().getAnnotation(RequestPriority.class);
            return annotation.value();
        } else {
            return RequestPriority.MEDIUM;
        }
    }
}
