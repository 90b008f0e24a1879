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

import org.chromium.net.c_2;
import org.chromium.net.d_2;
import org.chromium.net.t;
import org.chromium.net.v;
import org.chromium.net.w;

/**
 * One task per request. Asynchronous variants report through the callback. Synchronous variants
 * block the caller on a latch until the callback thread counts down.
 */
class ApiCronetTask<T> extends ApiTaskBase<T> {

    private final CronetStethoInterceptor interceptor;

    /**
     * Reported instead of an HTTP status when Cronet itself fails, as in the async upload and
     * large download variants.
     */
    private static final int CALLBACK_FAILED_CODE = -1;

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

    /**
     * The callback runs on a new single-thread executor. Failures report the response status code
     * together with whatever body was received.
     */
    void execute(Context context, c_2 cronetEngine) {
        v cronetRequest = prepareRequest(
                context,
                Executors.newSingleThreadExecutor(),
                cronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(v request, w info) {
                        T apiResponse = mRequest.parseNetworkResponse(getResponseBody());
                        callbackSuccess(apiResponse);
                    }

                    @Override
                    protected void onRequestFailed(v request, w info, d_2 error) {
                        callbackFail(info.b(), getResponseBody());
                    }

                }
        );
        cronetRequest.a();
    }

    /**
     * Results are passed out through one-element arrays because the anonymous callback can only
     * capture effectively final locals. A successful body is checked first. The method returns
     * null if the wait is interrupted.
     */
    ApiResult<T> executeAndContinueOnThisThread(Context context, c_2 cronetEngine) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CountDownLatch countDownLatch = new CountDownLatch(1);

        String[] responseString = new String[]{null};
        Pair[] responseError = new Pair[1];

        v cronetRequest = prepareRequest(
                context,
                executorService,
                cronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(v request, w info) {
                        responseString[0] = getResponseBody();
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onRequestFailed(v request, w info, d_2 error) {
                        responseError[0] = Pair.create(info.b(), error.getMessage());
                        countDownLatch.countDown();
                    }
                }
        );
        cronetRequest.a();

        try {
            countDownLatch.await();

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

    /**
     * On failure or interruption this returns null rather than a stream. The whole body is
     * buffered in memory before the stream is returned.
     */
    InputStream executeByteStream(Context context, c_2 mCronetEngine) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CountDownLatch countDownLatch = new CountDownLatch(1);

        InputStream[] inputStream = new InputStream[1];
        v urlRequest = prepareRequest(
                context,
                executorService,
                mCronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(v request, w info) {
                        ByteArrayInputStream b = new ByteArrayInputStream(bytesReceived.toByteArray());
                        inputStream[0] = b;
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onRequestFailed(v request, w info, d_2 error) {
                        countDownLatch.countDown();
                    }
                }
        );
        urlRequest.a();

        try {
            countDownLatch.await();
            if (inputStream[0] != null) {
                return inputStream[0];
            }

        } catch (InterruptedException e) {
            Log.i("ApiTaskBase", "Countdown latch interrupted", e);
        }

        return null;
    }

    /**
     * Parses the fully buffered body as a stream. Requests that are not an ApiRequestWithStream
     * fail with the response status code and the type name as the message.
     */
    void executeLargeDownload(Context context, c_2 cronetEngine) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        v cronetRequest = prepareRequest(
                context,
                executorService,
                cronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(v request, w info) {
                        if (mRequest instanceof ApiRequestWithStream) {
                            ApiRequestWithStream<T> streamRequest = (ApiRequestWithStream<T>) mRequest;
                            T feedResponse = streamRequest.parseNetworkResponse(new ByteArrayInputStream(bytesReceived.toByteArray()));
                            callbackSuccess(feedResponse);
                        } else {
                            callbackFail(info.b(), "ApiRequestWithStream");
                        }
                    }

                    @Override
                    protected void onRequestFailed(v request, w info, d_2 error) {
                        callbackFail(CALLBACK_FAILED_CODE, error.toString());
                    }
                });
        cronetRequest.a();
    }

    /**
     * Same as executeByteStream, but the status code is kept with the stream. Failure or
     * interruption returns null.
     */
    InputStreamWithStatusCode executeByteStreamWithStatusCode(Context context, c_2 mCronetEngine) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CountDownLatch countDownLatch = new CountDownLatch(1);

        InputStreamWithStatusCode[] inputStream = new InputStreamWithStatusCode[1];
        v urlRequest = prepareRequest(
                context,
                executorService,
                mCronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(v request, w info) {
                        ByteArrayInputStream b = new ByteArrayInputStream(bytesReceived.toByteArray());
                        inputStream[0] = new InputStreamWithStatusCode(b, info.b());
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onRequestFailed(v request, w info, d_2 error) {
                        countDownLatch.countDown();
                    }
                }
        );
        urlRequest.a();

        try {
            countDownLatch.await();
            if (inputStream[0] != null) {
                return inputStream[0];
            }

        } catch (InterruptedException e) {
            Log.i("ApiTaskBase", "Countdown latch interrupted", e);
        }

        return null;
    }

    void executeUploadByteStreamAsync(Context context, c_2 cronetEngine) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        v cronetRequest = prepareRequest(
                context,
                executorService,
                cronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(v request, w info) {
                        T apiResponse = mRequest.parseNetworkResponse(getResponseBody());
                        callbackSuccess(apiResponse);
                    }

                    @Override
                    protected void onRequestFailed(v request, w info, d_2 error) {
                        callbackFail(CALLBACK_FAILED_CODE, error.toString());
                    }
                }
        );
        cronetRequest.a();
    }

    /**
     * Returns false on a failed request or an interrupted wait. Only success in onRequestSucceeded
     * yields true.
     */
    boolean executeUploadByteStream(Context context, c_2 mCronetEngine) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CountDownLatch countDownLatch = new CountDownLatch(1);

        boolean[] success = {false};

        v cronetRequest = prepareRequest(
                context,
                executorService,
                mCronetEngine,
                new BaseCronetCallback(interceptor) {
                    @Override
                    protected void onRequestSucceeded(v request, w info) {
                        success[0] = true;
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onRequestFailed(v request, w info, d_2 error) {
                        success[0] = false;
                        countDownLatch.countDown();
                    }
                });
        cronetRequest.a();

        try {
            countDownLatch.await();
            return success[0];
        } catch (InterruptedException e) {
            Log.i("ApiTaskBase", "Countdown latch interrupted", e);
            return false;
        }
    }

    /**
     * Priority, HTTP method, body and headers must all be set on the builder before the request is
     * built. Headers are added after the method, and a null header map adds none.
     */
    private v prepareRequest(Context context,
                             Executor executor,
                             c_2 cronetEngine,
                             v.b_2 callback) {
        // Plain concatenation: the base URL has to supply any separator between itself and the
        // path.
        String urlRequest = getRequestUrl(context);
        v.a_2 ret = cronetEngine.a(urlRequest, callback, executor);

        int cronetPriority = getPriorityFromApiRequest(mRequest);
        ret.b(cronetPriority);

        Map<String, String> requestHeaders = mRequest.getRequestHeaders(context);

        setupHttpMethod(ret, context, executor);

        if (requestHeaders != null) {
            for (Map.Entry<String, String> param : requestHeaders.entrySet()) {
                ret.b(param.getKey(), param.getValue());
            }
        }

        return ret.b();
    }

    /**
     * Method codes map as follows: 1 POST, 2 DELETE, 3 PUT, 4 PUT with raw data, 5 PATCH. Any
     * other code sends GET with no body. Null params become an empty body. The bytes use the
     * platform default charset.
     */
    private void setupHttpMethod(v.a_2 cronetRequest, Context context, Executor executor) {
        String requestParams = mRequest.getRequestParams(context);
        if (requestParams == null) {
            Log.d("ApiTaskBase", "Request params for network call are null");
            requestParams = "";
        }

        switch (mRequest.getRequestHttpMethod()) {
            case 1:
                cronetRequest.b("POST");
                cronetRequest.b(t.a(requestParams.getBytes()), executor);
                break;
            case 2:
                cronetRequest.b("DELETE");
                cronetRequest.b(t.a(requestParams.getBytes()), executor);
                break;
            case 3:
                cronetRequest.b("PUT");
                cronetRequest.b(t.a(requestParams.getBytes()), executor);
                break;
            case 4:
                // PUT with file or raw byte data as body
                cronetRequest.b("PUT");
                // File data takes precedence over the byte array when both are set.
                if (mRequest.getFileData() != null) {
                    cronetRequest.b(t.a(mRequest.getFileData()), executor);
                } else {
                    cronetRequest.b(t.a(mRequest.getByteArrayData()), executor);
                }
                break;
            case 5:
                cronetRequest.b("PATCH");
                cronetRequest.b(t.a(requestParams.getBytes()), executor);
                break;
            default:
                cronetRequest.b("GET");
                break;
        }
    }

    private String getRequestUrl(Context context) {
        String baseUrl = mRequest.getBaseUrl(context);
        return baseUrl + mRequest.getRequestUrl();
    }

    private int getPriorityFromApiRequest(ApiRequest request) {
        if (request.getClass().isAnnotationPresent(RequestPriority.class)) {
            RequestPriority annotation =
                    request.getClass().getAnnotation(RequestPriority.class);
            return annotation.value();
        } else {
            return RequestPriority.MEDIUM;
        }
    }
}
