/*
 * Returns the currency models from the currency repository: a success keeps the same list as its
 * value, and an error becomes a failure holding that single error.
 */
package app.usecase.wallet;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class GetAccountUseCase extends BaseUseCase<Unit, List<FindCurrencyUseCase.CurrencyModel>> {

    @Override
    public Object execute(Unit io, Continuation<? super UseCaseResult<? extends List<FindCurrencyUseCase.CurrencyModel>, ? extends List<? extends UseCaseError>>> continuation) {
        ServiceLocator sl = ServiceLocator.INSTANCE;

        UseCaseResult<?, UseCaseError> response =
                ServiceLocator.currencyRepository.getCurrencies();

        switch (response.status) {
            case SUCCESS: {
                return UseCaseResult.factory.
                        success(response.value);
            }
            case ERROR: {
                // failure wraps the one error into a list, matching the error-list type the use
                // case promises.
                return failure(response.error);
            }
        }

        throw new NoWhenBranchMatchedException();
    }
}
