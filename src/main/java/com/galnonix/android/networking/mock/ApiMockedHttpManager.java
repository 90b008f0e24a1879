/*
 * Answers API calls from in-memory maps keyed by the request's concrete class, without touching
 * the network. Most entry points first compare the request body with a registered validation
 * request and then apply any configured failure delay. That delay removes the class's mocked
 * response and blocks the calling thread. Async results are posted to the main looper, and sync
 * calls return an ApiResult, null or a boolean. The maps persist across calls until clear()
 * empties all three.
 */
package com.galnonix.android.networking.mock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.android.networking.ApiExecutor;
import com.galnonix.android.networking.ApiRequest;
import com.galnonix.android.networking.ApiResponse;
import com.galnonix.android.networking.ApiResult;
import com.galnonix.android.networking.okhttp.InputStreamWithStatusCode;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * ApiMockedHttpManager is special network client which can be used for UI testing. By using this
 * manager we don't have access to network layer and we get object which already has mapped{@link ApiRequest}
 * and {@link ApiResponse}
 */
public class ApiMockedHttpManager implements ApiExecutor {

    /**
     * The failure code passed to onFailure when no response is mocked for the request's class.
     */
    private static final int MOCKED_RESPONSE_CODE = 1001;

    /**
     * There is one entry per class, so adding again for the same class replaces the earlier
     * response.
     */
    private final Map<Class, ApiResponse> mockedResponses = new HashMap<>();
    private final Map<Class, Long> failResponsesWithDelay = new HashMap<>();
    private final Map<Class, ApiRequest> validationRequests = new HashMap<>();

    @Override
    public <Response> void execute(Context context, final ApiRequest<Response> request, final ApiAction<Response> action) {
        validateRequests(context, request);
        // Validation runs first, so a mismatched body throws in the caller's thread. The fail
        // check may then remove the mock, in which case the lookup below finds nothing and the
        // failure is posted.
        checkFailResponse(request);

        final ApiResponse mockedResponse = mockedResponses.get(request.getClass());
        if (mockedResponse != null) {
            // The callback is posted even when execute is called on the main thread, so it runs
            // only after execute has returned.
            new Handler(Looper.getMainLooper()).post(()
                    -> action.onSuccess((Response) mockedResponse));
        } else {
            new Handler(Looper.getMainLooper()).post(()
                    -> action.onFailure(MOCKED_RESPONSE_CODE, request.getClass().getSimpleName() + " is not mocked."));
        }
    }

    @Override
    public <T> ApiResult<T> executeSynchronousCall(Context context,
                                                   ApiRequest<T> request) {
        T response = null;
        validateRequests(context, request);
        checkFailResponse(request);
        // An unmocked class gives null here rather than a failure result.
        if (mockedResponses.get(request.getClass()) != null) {
            response = (T) mockedResponses.get(request.getClass());
            return ApiResult.Companion.success(response);
        }
        return null;
    }

    @Override
    public <Response> ApiResult<Response> executeShortTimeoutSynchronousCall(Context context, ApiRequest<Response> apiRequest) {
        return executeSynchronousCall(context, apiRequest);
    }

    @Override
    public <Response> InputStream executeDownloadByteStream(Context context, ApiRequest<Response> apiRequest) {
        // Only validation is applied here, with no fail delay, and the stream is always null.
        validateRequests(context, apiRequest);
        return null;
    }

    @Override
    public <Response> boolean executeUploadByteStream(Context context, ApiRequest<Response> apiRequest) {
        validateRequests(context, apiRequest);
        checkFailResponse(apiRequest);
        // Success is simply whether a response is still mocked for the class after the fail check.
        return mockedResponses.get(apiRequest.getClass()) != null;
    }

    @Override
    public <Response> void executeUploadByteStreamAsync(Context context, ApiRequest<Response> request, ApiAction<Response> action) {
        validateRequests(context, request);
        checkFailResponse(request);

        final ApiResponse mockedResponse = mockedResponses.get(request.getClass());
        if (mockedResponse != null) {
            new Handler(Looper.getMainLooper()).post(()
                    -> action.onSuccess((Response) mockedResponse));
        } else {
            new Handler(Looper.getMainLooper()).post(()
                    -> action.onFailure(MOCKED_RESPONSE_CODE, request.getClass().getSimpleName() + " is not mocked."));
        }
    }

    @Override
    public <Response> void executeLargeDownload(Context context, final ApiRequest<Response> request, final ApiAction<Response> action) {
        execute(context, request, action);
    }

    @Override
    public <Response> InputStreamWithStatusCode executeDownloadByteStreamWithStatusCode(Context context, ApiRequest<Response> apiRequest) {
        validateRequests(context, apiRequest);
        return null;
    }

    /**
     * We use this method to provide mocked response for specific requests. Request is provided here
     * just for the purpose of mapping response to the request.
     *
     * @param request  request for which we want to return mocked data
     * @param response response which will be returned for specific request
     */
    public void addMockedResponse(ApiRequest request, ApiResponse response) {
        // This overload also registers the request for validation, so later requests of that class
        // must carry equal params. The Class overload below skips validation.
        mockedResponses.put(request.getClass(), response);
        validationRequests.put(request.getClass(), request);
    }

    public void addMockedResponse(Class<? extends ApiRequest> request, ApiResponse response) {
        mockedResponses.put(request, response);
    }

    public void addRequestForValidation(ApiRequest request) {
        validationRequests.put(request.getClass(), request);
    }

    public void clear() {
        mockedResponses.clear();
        validationRequests.clear();
        failResponsesWithDelay.clear();
    }

    public void clearFailResponses() {
        failResponsesWithDelay.clear();
    }

    private void validateRequests(Context context, ApiRequest request) {
        String bodyContent = request.getRequestParams(context);
        ApiRequest apiRequest = validationRequests.get(request.getClass());
        // TextUtils.equals treats two nulls as equal, so a null body matches a registered request
        // whose params are also null. A class with no registered request is never checked.
        if (apiRequest != null && !TextUtils.equals(bodyContent, apiRequest.getRequestParams(context))) {
            throw new IllegalArgumentException("Request doesn't match expected validation");
        }
    }

    public void addResponseFailedAfterDelay(Class<? extends ApiRequest> request, Long delayInMillis) {
        failResponsesWithDelay.put(request, delayInMillis);
    }

    /**
     * The removal is permanent: after one delayed failure, later calls for that class also fail
     * until a response is added again, and clearFailResponses does not restore it.
     * SystemClock.sleep blocks whichever thread called the executor.
     */
    private void checkFailResponse(ApiRequest request) {
        if (failResponsesWithDelay.get(request.getClass()) != null) {
            mockedResponses.remove(request.getClass());
            SystemClock.sleep(failResponsesWithDelay.get(request.getClass()));
        }
    }
}
