/*
 * Passes the given wallet number to the currency repository's saveCurrency call and turns its
 * outcome into a result: the value unchanged on success, the error as a one-element list on
 * failure.
 */
package app.usecase.wallet;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class GetWalletUseCase extends BaseUseCase<String, Object> {

    @Override
    public Object execute(String walletNumber,
                          Continuation<? super UseCaseResult<? extends Object,
                                  ? extends List<? extends UseCaseError>>> continuation) {

        ServiceLocator sl = ServiceLocator.INSTANCE;
        // The input string goes to saveCurrency as is, with no checks here, so null or empty
        // values reach the repository.
        var response = ServiceLocator.currencyRepository.saveCurrency(walletNumber);

        switch (response.status) {
            case SUCCESS: {
                return UseCaseResult.factory.success(response.value);
            }
            case ERROR: {
                return failure((UseCaseError) response.error);
            }
        }

        throw new NoWhenBranchMatchedException();
    }
}
