/*
 * Builds one OkHttp request from an ApiRequest and runs it in one of several modes. It can enqueue
 * it and report through the ApiTaskBase hooks callbackSuccess and callbackFail, block and return
 * an ApiResult, or block and return the raw body stream. Every mode first calls prepareRequest,
 * which joins the URL, copies the headers, and picks the HTTP method and body. mRequest and
 * mCallback are state shared with the base class, and only the two-argument constructors set a
 * callback, so the enqueued modes need those. Enqueued transport failures report code -1 with the
 * exception text, while HTTP errors carry the status code and body text.
 */
package com.galnonix.android.networking.okhttp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.android.networking.ApiRequest;
import com.galnonix.android.networking.ApiRequestWithStream;
import com.galnonix.android.networking.ApiResult;
import com.galnonix.android.networking.ApiTaskBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class ApiOkHttpTask<T> extends ApiTaskBase<T> {

    /**
     * The exact status the blocking call treats as success, so other 2xx codes become errors
     * there.
     */
    public static final int RESULT_OK = 200;
    /**
     * Code reported when no HTTP response arrived at all.
     */
    private static final int CALLBACK_FAILED_CODE = -1;

    ApiOkHttpTask(ApiRequest<T> request) {
        super(request);
    }

    ApiOkHttpTask(ApiRequest<T> request, ApiAction<T> callback) {
        super(request, callback);
        // Fields shared with ApiTaskBase, set here as well as passed to super.
        this.mRequest = request;
        this.mCallback = callback;
    }

    /**
     * Accepts stream-parsing requests, which executeLargeDownload needs in order to report
     * success.
     */
    ApiOkHttpTask(ApiRequestWithStream<T> request, ApiAction<T> callback) {
        super(request, callback);
        this.mRequest = request;
        this.mCallback = callback;
    }


    /**
     * Enqueues the call. On a 2xx response the whole body is read as text and parsed by the
     * request; otherwise the status code and body text go to callbackFail.
     */
    void execute(Context context, OkHttpClient client) {
        Request.Builder requestBuilder = new Request.Builder();
        prepareRequest(context, requestBuilder);

        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ApiTaskBase", "Error executing http request: " + e.getMessage(), e);
                callbackFail(CALLBACK_FAILED_CODE, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads and consumes the full body, so it can be read only once.
                    String responseBody = response.body().string();
                    // Parsing runs on OkHttp's callback thread, before the body is closed.
                    callbackSuccess(mRequest.parseNetworkResponse(responseBody));
                    response.body().close();
                } else {
                    callbackFail(response.code(), response.body().string());
                }
            }
        });
    }

    /**
     * Success requires status exactly 200 and a non-empty body. For example, a 204 response, or a
     * 200 with an empty body, yields error(code, message). An IOException returns null rather than
     * an ApiResult.
     */
    ApiResult<T> executeAndContinueOnThisThread(Context context, OkHttpClient client) {
        Request.Builder requestBuilder = new Request.Builder();
        prepareRequest(context, requestBuilder);
        Request request = requestBuilder.build();

        try {
            Response response = client.newCall(request).execute();
            String responseBody = response.body().string();

            if (response.code() == RESULT_OK && !TextUtils.isEmpty(responseBody)) {
                return ApiResult.Companion.success(mRequest.parseNetworkResponse(responseBody));
            } else {
                return ApiResult.Companion.error(response.code(), response.message());
            }
        } catch (IOException e) {
            Log.e("ApiTaskBase", "Error executing http request: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Hands the body as a stream to the request's stream parser instead of reading it as text. If
     * mRequest is not an ApiRequestWithStream, it closes the body and fails with the HTTP code and
     * the text "ApiRequestWithStream", even when the response was successful.
     */
    void executeLargeDownload(Context context, OkHttpClient client) {
        Request.Builder requestBuilder = new Request.Builder();
        prepareRequest(context, requestBuilder);
        client.newCall(requestBuilder.build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("ApiTaskBase", "Error executing http request: " + e.getMessage(), e);
                        callbackFail(CALLBACK_FAILED_CODE, e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (mRequest instanceof ApiRequestWithStream) {
                            //noinspection unchecked
                            ApiRequestWithStream<T> request = (ApiRequestWithStream<T>) mRequest;
                            if (response.isSuccessful()) {
                                // The parser reads the stream before the next line closes the
                                // body, so it must consume the stream synchronously.
                                callbackSuccess(request.parseNetworkResponse(response.body().byteStream()));
                                response.body().close();
                            } else {
                                callbackFail(response.code(), response.body().string());
                            }
                        } else {
                            response.body().close();
                            callbackFail(response.code(), "ApiRequestWithStream");
                        }
                    }
                });
    }

    /**
     * Blocks, logs the response body as a warning, and returns whether the status was 2xx; an
     * IOException returns false. The upload bytes come from the UPLOAD_PUT branch of
     * prepareRequest when the request uses that method.
     */
    boolean executeUploadByteStream(Context context, OkHttpClient client) {
        Request.Builder requestBuilder = new Request.Builder();
        prepareRequest(context, requestBuilder);
        Request request = requestBuilder.build();

        try {
            Response response = client.newCall(request).execute();
            Log.w("ApiTaskBase", response.body().string());
            return response.isSuccessful();
        } catch (IOException e) {
            Log.e("ApiTaskBase", "Error executing http request: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Enqueued counterpart of executeUploadByteStream. Success parses the logged response text
     * through the request, and failures are reported as in execute.
     */
    void executeUploadByteStreamAsync(Context context, OkHttpClient client) {
        Request.Builder requestBuilder = new Request.Builder();
        prepareRequest(context, requestBuilder);
        client.newCall(requestBuilder.build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("ApiTaskBase", "Error executing http request: " + e.getMessage(), e);
                        callbackFail(CALLBACK_FAILED_CODE, e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (response.isSuccessful()) {
                            String body = response.body().string();
                            Log.w("ApiTaskBase", body);
                            callbackSuccess(mRequest.parseNetworkResponse(body));
                            response.body().close();
                        } else {
                            callbackFail(response.code(), response.body().string());
                        }
                    }
                });
    }

    /**
     * Fills the builder in place. The URL is the base and the path concatenated with no separator
     * added, so a base ending in "/api" and a path "/users" give ".../api/users". Headers are
     * added only when the map is non-null.
     */
    private void prepareRequest(Context context, Request.Builder requestBuilder) {
        String url = mRequest.getBaseUrl(context) + mRequest.getRequestUrl();
        requestBuilder.url(url);

        Map<String, String> headerMap = mRequest.getRequestHeaders(context);
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // A null params string becomes empty, so a text body can always be built.
        String paramString = mRequest.getRequestParams(context);
        if (paramString == null) {
            Log.d("ApiTaskBase", "Request params for network call are null");
            paramString = "";
        }

        // One text body is built for every method, but the GET branch ignores it and UPLOAD_PUT
        // replaces it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("UTF-8"), paramString);

        // Apply the HTTP method selected by the request
        switch (mRequest.getRequestHttpMethod()) {
            case ApiRequest.HttpMethod.POST:
                requestBuilder.post(requestBody);
                break;

            case ApiRequest.HttpMethod.DELETE:
                requestBuilder.delete(requestBody);
                break;

            case ApiRequest.HttpMethod.PUT:
                requestBuilder.put(requestBody);
                break;

            case ApiRequest.HttpMethod.UPLOAD_PUT:
                // Raw byte body without an explicit media type
                RequestBody fileRequestBody = RequestBody.create(null, mRequest.getByteArrayData());
                requestBuilder.put(fileRequestBody);
                break;

            case ApiRequest.HttpMethod.PATCH:
                requestBuilder.patch(requestBody);
                break;

            // Any method not listed above, including GET, becomes a bodyless GET.
            default:
                requestBuilder.get();
                break;
        }
    }

    /**
     * Returns the body stream whatever the status code, so an error response body comes back as
     * data. It returns null only on IOException.
     */
    InputStream executeByteStream(Context context, OkHttpClient client) {
        Request.Builder requestBuilder = new Request.Builder();
        prepareRequest(context, requestBuilder);
        Request request = requestBuilder.build();

        try {
            Response response = client.newCall(request).execute();
            return response.body().byteStream();
        } catch (IOException e) {
            Log.e("ApiTaskBase", "Error executing http request: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Like executeByteStream, but pairs the stream with the status code so the caller can tell an
     * error body from content.
     */
    InputStreamWithStatusCode executeByteStreamWithStatusCode(Context context, OkHttpClient client) {
        Request.Builder requestBuilder = new Request.Builder();
        prepareRequest(context, requestBuilder);
        Request request = requestBuilder.build();

        try {
            Response response = client.newCall(request).execute();
            return new InputStreamWithStatusCode(response.body().byteStream(), response.code());
        } catch (IOException e) {
            Log.e("ApiTaskBase", "Error executing http request: " + e.getMessage(), e);
            return null;
        }
    }
}
