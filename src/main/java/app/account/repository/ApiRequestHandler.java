package app.account.repository;

import com.galnonix.android.networking.ApiResult;
import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.networking.responses.BaseResponse;
import com.galnonix.utilitylibrary.logging.Logger;

import app.core.result.UseCaseResult;
import app.network.AuthenticatedRequest;
import app.network.NetworkConfig;
import kotlin.jvm.functions.Function1;

/**
 * Base of every wallet repository: sends a request synchronously through NetworkConfig.apiExecutor
 * (call it off the main thread) and turns the answer into a UseCaseResult. A request that never
 * got an HTTP status is NetworkNotAvailable, 401 is AuthenticationExpired, any other failed status
 * or an unreadable body is ServerError, and a body with success false is ApiError with the
 * server's errorMessage. A successful body without data fails with "Data not found."; otherwise
 * the mapper turns the data into the result.
 */
public abstract class ApiRequestHandler {

    private static final String TAG = "ApiRequestHandler";

    public final <Data, Response extends BaseResponse<? extends Data>> UseCaseResult execute(
            AuthenticatedRequest<Data, Response> request, Function1 mapper) {
        ApiResult<Response> result;
        try {
            result = NetworkConfig.apiExecutor.executeSynchronousCall(NetworkConfig.appContext, request);
        } catch (RuntimeException e) {
            Logger.logError(TAG, "Request failed: " + e);
            return UseCaseResult.factory.failure(UseCaseError.NetworkNotAvailable.INSTANCE);
        }
        if (result == null || result.getStatus() == ApiResult.Status.ERROR) {
            int code = result == null || result.getError() == null ? 0 : result.getError().getCode();
            if (code <= 0) {
                return UseCaseResult.factory.failure(UseCaseError.NetworkNotAvailable.INSTANCE);
            }
            return UseCaseResult.factory.failure(code == 401
                    ? UseCaseError.AuthenticationExpired.INSTANCE : UseCaseError.ServerError.INSTANCE);
        }
        Response response = result.getData();
        if (response == null) {
            return UseCaseResult.factory.failure(UseCaseError.ServerError.INSTANCE);
        }
        if (!response.isSuccess()) {
            return UseCaseResult.factory.failure(new UseCaseError.ApiError(response.getError()));
        }
        Object data = response.getResponseData();
        if (data == null) {
            return UseCaseResult.factory.failure(new UseCaseError.ApiError(UseCaseError.NO_DATA_ERROR));
        }
        try {
            return (UseCaseResult) mapper.invoke(data);
        } catch (RuntimeException e) {
            Logger.logError(TAG, "Unexpected response data: " + e);
            return UseCaseResult.factory.failure(UseCaseError.ServerError.INSTANCE);
        }
    }
}
