/*
 * Calls the balance repository held by ServiceLocator once per execute and rewraps its result as a
 * String result. The Unit request and the continuation are unused, so the call runs to completion
 * before returning.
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
 * Use case that reads the wallet balance for Home.
 */
public final class GetStoredUserUseCase extends BaseUseCase<Unit, String> {

    /**
     * Passes the balance repository's answer (the balance as the server formats it) through
     * unchanged.
     */
    @Override
    public Object execute(Unit obj, Continuation continuation) {
        Unit request = (Unit) obj;
        UseCaseResult authTokenResult = ServiceLocator.balanceRepository.getBalance();
        // A success needs a non-null value and an error a non-null UseCaseError, else throwNpe
        // raises a NullPointerException. An unknown status throws NoWhenBranchMatchedException.
        switch (authTokenResult.status) {
            case SUCCESS: {
                Object value = authTokenResult.value;
                if (value == null) {
                    Intrinsics.throwNpe();
                }
                return UseCaseResult.ResultFactory2.success(value);
            }
            case ERROR: {
                UseCaseError error = (UseCaseError) authTokenResult.error;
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
