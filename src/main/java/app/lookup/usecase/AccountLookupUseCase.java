/*
 * Looks up an account by passing the username and password from a Credentials input to the wallet
 * repository's createAccount, then re-wraps what the repository returns. A repository error
 * becomes this use case's failure, and a repository value becomes a success that carries that same
 * value.
 */
package app.lookup.usecase;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.login.usecases.Credentials;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class AccountLookupUseCase extends BaseUseCase {
    @Override
    public Object execute(Object data, Continuation continuation) {
        Credentials credentials = (Credentials) data;
        // The input must be a Credentials instance; any other type fails the cast with
        // ClassCastException before the repository is called.
        UseCaseResult repoResult = ServiceLocator.walletRepository.createAccount(credentials.username, credentials.password);
        UseCaseResult result;
        // status ordinal: 0 = success, 1 = error
        switch (repoResult.status.ordinal()) {
            case 1:
                Object error = repoResult.error;
                // An error status with no error object throws instead of reporting a null failure.
                if (error == null) {
                    Intrinsics.throwNpe();
                }

                result = this.failure((UseCaseError) error);
                break;
            case 0:
                Object value = repoResult.value;
                if (value == null) {
                    Intrinsics.throwNpe();
                }

                result = UseCaseResult.ResultFactory2.success(value);
                break;
            // Any status other than the two handled ordinals throws instead of returning a result.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }
}
