/*
 * Fetches the current user from the wallet repository held by ServiceLocator and rewraps its
 * result for the use-case layer. execute ignores its Unit request and its continuation and returns
 * the result directly, with no suspension.
 */
package app.qrcode.data;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

/**
 * Retrieve the current user information, that is username, wallet number and currency.
 */
public final class GetCurrentUserUseCase extends BaseUseCase<Unit, UserInfo> {

    @Override
    public Object execute(Unit obj, Continuation continuation) {
        Unit request = (Unit) obj;
        return getCurrentUser();
    }

    public UseCaseResult getCurrentUser() {
        // No session lookup happens here; the repository decides between a user and an error.
        UseCaseResult userInfoResult = ServiceLocator.walletRepository.getCurrentUser();
        // A success must carry a non-null value and an error a non-null UseCaseError, otherwise
        // throwNpe raises a NullPointerException. Any other status throws
        // NoWhenBranchMatchedException.
        switch (userInfoResult.status) {
            case SUCCESS: {
                Object userInfo = userInfoResult.value;
                if (userInfo == null) {
                    Intrinsics.throwNpe();
                }
                return UseCaseResult.ResultFactory2.success(userInfo);
            }
            case ERROR: {
                UseCaseError error = (UseCaseError) userInfoResult.error;
                if (error == null) {
                    Intrinsics.throwNpe();
                }
                return failure(error);
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
